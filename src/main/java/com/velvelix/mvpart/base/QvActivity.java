/*
 * Base screen for MVP activities. onCreate gates startup through onPreStart and isInitSuccess,
 * then registers the screen with QvBaseApp, inflates getLayoutId, hands the layout root to
 * onLayoutComplete and installs the back callback. initData then runs the fixed sequence: EventBus
 * registration, createPresenter, initView, setListener, processLogic. onDestroy undoes that setup
 * in the same order, and clears mContext, which isViewAttached and the progress dialog depend on.
 * The class also caps the font scale at 1.5 in attachBaseContext, manages bar styling through
 * ImmersionBar and system UI flags, and offers helpers for intents, a lazily built loading dialog
 * and fragment transactions.
 */
package com.velvelix.mvpart.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.velvelix.mvpart.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvHandleBackUtil;
import com.taltalia.qvlib.util.QvToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用泛型可以帮我们省略一些强转
 * 以便实现复用
 */
public abstract class QvActivity<P extends IPresenter> extends AppCompatActivity implements IActivity<P>, IView {

    /**
     * Set by initData and destroyed and nulled in onDestroy. It stays null if onCreate returns
     * early, so getP can return null.
     */
    protected P mPresenter;
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Extra key under which startActivity(clazz, bundle) nests the bundle; the receiving screen
     * must read it with this same key.
     */
    public static final String BASE_INTENT = "BASE_INTENT_BUNDLE";
    /**
     * Read only when onResume first builds the bar, so setDarkFont has an effect only if it is
     * called before the first onResume.
     */
    private boolean isDarkFont;
    /**
     * Only consulted by onConfigurationChanged; setting it does not restyle the bars by itself.
     */
    private boolean isFullScreenMode;
    /**
     * Set at the very start of onCreate, even when onPreStart fails, and cleared in onDestroy.
     * isViewAttached reads it and initProgressDialog builds the dialog with it.
     */
    public Activity mContext;
    /**
     * Stays null until the first onResume, so a configuration change before then leaves the bars
     * untouched.
     */
    private ImmersionBar immersionBar;
    /**
     * Created on first use by initProgressDialog and reused by every later show call.
     */
    protected ProgressDialog mProgressDialog;

    /**
     * 是否启用分栏EventBus
     *
     * @return boolean
     */
    @Override
    public boolean useEventBus() {
        // Default false. An override must return the same value in initData and in onDestroy,
        // because the registration and unregistration both check it.
        return false;
    }

    /**
     * Checked only on API 35 and above, where onLayoutComplete applies the system bar insets as
     * margins.
     */
    protected boolean useEdgeToEdge() {
        return true;
    }

    /**
     * Only takes effect on SDK 36 and above, where checkBackPressedCallBack registers the
     * dispatcher callback.
     */
    protected boolean useMyOnHandleOnBackPressed() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A false result from onPreStart finishes the activity before the layout, QvBaseApp
        // registration and presenter exist.
        if (!onPreStart()) {
            finish();
            return;
        }
        // On failure the activity is not finished here: onInitFail(1) decides what happens, and
        // neither the layout nor the presenter is set up.
        if (!isInitSuccess()) {
            LogUtil.i("init fail, close");
            onInitFail(1);
            return;
        }
        QvBaseApp.addActivity(this);
        // A layout id of 0 or below skips both setContentView and onLayoutComplete, leaving the
        // subclass to build its own content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            View view = this.findViewById(android.R.id.content);
            if (view != null) {
                // The first child of android.R.id.content is the root view inflated from
                // getLayoutId.
                onLayoutComplete(((ViewGroup) view).getChildAt(0));
            } else {
                onLayoutComplete(null);
            }
        }
        // Registered after the layout and before initData, so it is already in place when the
        // subclass logic runs.
        checkBackPressedCallBack();
        initData(savedInstanceState);
    }

    private void checkBackPressedCallBack() {
        // Below SDK 36, or when the subclass has not opted in, back presses go only through the
        // onBackPressed override below.
        if (Build.VERSION.SDK_INT >= 36 && useMyOnHandleOnBackPressed()) {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // When myOnHandleOnBackPressed returns true, the press is consumed. Otherwise
                    // this callback disables itself and re-dispatches, so the next handler or the
                    // default behavior runs instead of this callback again. It then re-enables
                    // itself for the next press.
                    if (myOnHandleOnBackPressed()) {
                        return;
                    }
                    this.setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    this.setEnabled(true);
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        //如果子类处理了顶部返回事件，那么就不执行下面的顶部返回事件
        if (QvHandleBackUtil.handleBackPress(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Default false, so the dispatcher callback always passes the press on.
     */
    protected boolean myOnHandleOnBackPressed() {
        return false;
    }


    /**
     * 配置改变时在全屏模式下重新设置沉浸式状态栏
     *
     * @param newConfig configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Does nothing outside full-screen mode or before onResume has built the bar.
        if (!isFullScreenMode || immersionBar == null) {
            return;
        }
        final int ori = newConfig.orientation;//获取屏幕方向
        //noinspection SwitchStatementWithTooFewBranches
        switch (ori) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                immersionBar.transparentBar().init();
                break;
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                immersionBar.statusBarColor(getStatusBarColor())
                        .navigationBarColor(android.R.color.black)
                        .init();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar is built only once per instance, styled for the orientation at the first resume.
        // Later resumes reuse it unchanged.
        if (immersionBar == null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                immersionBar = ImmersionBar.with(this).transparentBar();
            } else {
                immersionBar = ImmersionBar.with(this)
                        .navigationBarColor(android.R.color.black);
            }
            // Applies the dark font flag with 0.2f and the adjust-resize keyboard mode on top of
            // the orientation-specific settings above.
            immersionBar.statusBarDarkFont(isDarkFont, 0.2f)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init();
        }
    }

    /**
     * 初始化失败
     * 子类继承执行相关操作
     */
    protected void onInitFail(int type) {

    }

    /**
     * 是否初始化成功继续往下走
     */
    protected boolean isInitSuccess() {
        // Default lets onCreate continue to layout and initData.
        return true;
    }

    /**
     * 根据是否使用eventbus 初始化
     *
     * @param savedInstanceState state
     */
    private void initData(@Nullable Bundle savedInstanceState) {
        // createPresenter runs before initView, setListener and processLogic, so all three can use
        // mPresenter and getP.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        mPresenter = createPresenter();
        initView(savedInstanceState);
        setListener();
        processLogic();
    }

    /**
     * 初始化之前调用
     * 返回true,继续往下走
     *
     * @return boolean
     */
    protected boolean onPreStart() {
        // Default true, so onCreate proceeds.
        return true;
    }

    /**
     * 获取P
     */
    public P getP() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors the registration in initData through the same useEventBus check.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // The presenter gets onDestroy before the reference is dropped, so later getP calls return
        // null.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        // Clearing mContext makes isViewAttached return false from here on.
        mContext = null;
        QvBaseApp.removeActivity(this);
    }

    @Override
    public void showMessage(String message) {
        // Both showMessage overloads end in a short toast via QvToastUtil.showS.
        QvToastUtil.showS(message);
    }

    @Override
    public void showMessage(int messageResId) {
        QvToastUtil.showS(getString(messageResId));
    }

    @Override
    public void showError(int errorCode, int messageResId) {
        // Resolves the resource to a string and delegates to the String overload of showError.
        showError(errorCode, getString(messageResId));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When exactly one fragment entry is on the back stack, the back key finishes the whole
        // activity and is consumed. With zero or two or more entries, the default handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode && getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLayoutComplete(View rootView) {
        // Null arrives when android.R.id.content was not found.
        if (rootView == null) {
            return;
        }
        // On API 35 and above with useEdgeToEdge, the root's left, bottom and right margins track
        // the system bar insets; the top margin is not changed. For example, a 48 px bottom inset
        // gives bottomMargin 48. Returning CONSUMED stops the insets from reaching child views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && useEdgeToEdge()) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                mlp.leftMargin = systemInsets.left;
                mlp.bottomMargin = systemInsets.bottom;
                mlp.rightMargin = systemInsets.right;
                v.setLayoutParams(mlp);
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    @Override
    public Activity getActivity() {
        // Satisfies IView by returning this activity itself.
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        startActivity(clazz, bundle, false);
    }

    /**
     * A non-null bundle is nested under BASE_INTENT. When clazzActivityFinish is true, this
     * activity finishes right after the launch.
     */
    public void startActivity(Class<? extends Activity> clazz, Bundle bundle, boolean clazzActivityFinish) {
        Intent intent = createIntent(clazz);
        if (null != bundle) {
            intent.putExtra(BASE_INTENT, bundle);
        }
        startActivity(intent);
        if (clazzActivityFinish) {
            finish();
        }
    }

    /**
     * Every launch helper builds its intent here, so an override can add extras or flags for all
     * of them at once.
     */
    protected Intent createIntent(Class clazz) {
        return new Intent(this, clazz);
    }

    /**
     * callBack must be non-null; it can fill in the intent before the launch.
     */
    public void startActivity(Class clazz, IntentCallBack callBack) {
        Intent intent = createIntent(clazz);
        callBack.onStart(intent);
        startActivity(intent);
    }

    public void startActivityForResult(Class clazz, int requestCode) {
        startActivityForResult(createIntent(clazz), requestCode);
    }

    public void startActivityForResult(Class clazz, int requestCode, IntentCallBack callBack) {
        Intent intent = createIntent(clazz);
        callBack.onStart(intent);
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class clazz) {
        startActivity(createIntent(clazz));
    }

    /**
     * 切换全屏显示
     *
     * @param fullScreenMode 是否全屏
     */
    public void setFullScreenMode(boolean fullScreenMode) {
        // Takes effect at the next configuration change, not immediately.
        isFullScreenMode = fullScreenMode;
    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        // The plain variant makes the dialog non-cancelable.
        showLoading(false);
    }

    @Override
    public void showLoading(boolean isCanCancel) {
        initProgressDialog();
        // If the dialog is already showing, the call changes nothing, including the cancelable
        // flag. The custom layout is set after show.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setCancelable(isCanCancel);
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }
    }

    public int progressStatus() {
        // Assumes the dialog already exists, i.e. initProgressDialog has run.
        return this.mProgressDialog.getProgress();
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        // Dismisses the dialog only if it is showing, but always clears the immersive flags on its
        // window, undoing showFullScreenLoading.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // 隐藏loading的时候 取消加载框窗口的全屏状态
        if (mProgressDialog != null) {
            Window window = mProgressDialog.getWindow();
            if (window == null) {
                LogUtil.e("window is null!");
                return;
            }

            setFullScreenViewState(window.getDecorView(), false);
        }
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the activity decor view's window token with flags 0.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    protected void initProgressDialog() {
        // Built once with mContext and the CustomDialog style. A touch outside never dismisses it.
        // mContext must be non-null here, which holds between onCreate and onDestroy.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext, R.style.CustomDialog);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * 全屏显示
     * 避免loading显示时影响全屏效果
     */
    protected void showFullScreenLoading() {
        // The window stays non-focusable while it is shown and given the immersive flags, and is
        // then made focusable again. This keeps the full-screen effect the method's comment asks
        // for. If there is no window, it falls back to the plain showLoading.
        initProgressDialog();
        Window window = mProgressDialog.getWindow();
        if (window == null) {
            LogUtil.e("window is null!");
            showLoading();
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Unlike showLoading, this does not set the cancelable flag; whatever the last showLoading
        // call set stays in effect.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }
        setFullScreenViewState(window.getDecorView(), true);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 限制字体缩放比例最大为1.5
     */
    private static Context getConfigurationContext(Context context) {
        // A null context is passed through as null. A fontScale of 2.0 becomes 1.5, while 1.3 is
        // kept as is.
        if (context == null) {
            return null;
        }
        Configuration conf = context.getResources().getConfiguration();
        if (conf.fontScale > 1.5f) {
            conf.fontScale = 1.5f;
        }
        return context.createConfigurationContext(conf);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applied before any resources of this activity are used, so every inflated text sees the
        // capped scale.
        super.attachBaseContext(getConfigurationContext(newBase));
    }

    protected abstract boolean isDarkFont();

    public void setDarkFont(boolean darkFont) {
        isDarkFont = darkFont;
    }

    /**
     * Used only by the portrait branch of onConfigurationChanged.
     */
    protected abstract int getStatusBarColor();

    /**
     * 显示NavigationBar
     */
    protected void showNavigationBar(@Nullable CallBack callBack) {
        LogUtil.i("showNavigationBar");
        // Clears the immersive flags on the activity decor. A non-null callback is posted on that
        // view to run 300 ms later.
        View v = getWindow().getDecorView();
        setFullScreenViewState(v, false);
        if (callBack != null) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callBack.onComplete();
                }
            }, 300);
        }
    }

    /**
     * 隐藏NavigationBar
     */
    public void hideNavigationBar(@Nullable CallBack callBack) {
        LogUtil.i("hideNavigationBar");
        // Sets the immersive flags on the activity decor and posts a non-null callback to run 300
        // ms later.
        View v = getWindow().getDecorView();
        setFullScreenViewState(v, true);
        if (callBack != null) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callBack.onComplete();
                }
            }, 300);
        }
    }

    public interface CallBack {
        void onComplete();
    }

    /**
     * 设置全屏状态（隐藏导航栏）
     *
     * @param view 布局
     */
    private void setFullScreenViewState(View view, boolean isShow) {
        // Read-modify-write that keeps all other flags. isShow true adds IMMERSIVE_STICKY and
        // HIDE_NAVIGATION; false clears just those two.
        int flag = view.getSystemUiVisibility();
        if (isShow) {
            flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            flag &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            flag &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        view.setSystemUiVisibility(flag);
    }

    public interface IntentCallBack {
        void onStart(Intent intent);
    }

    /**
     * 移除Fragment
     */
    @Deprecated
    protected void removeFragment() {
        // With two or more back stack entries it pops the top one; with one or none it finishes
        // the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    protected void showFragment(int containerViewId, Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment that is already added is only shown again. Otherwise it is added and
            // tagged with its simple class name, so two fragments of the same class share a tag.
            // commitAllowingStateLoss does not throw after state is saved, but the change can be
            // lost on restore.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(containerViewId, fragment, fragment.getClass().getSimpleName());
            }
            transaction.commitAllowingStateLoss();
        }
    }

    protected void hideFragment(Fragment fragment) {
        // Hides the fragment only if it is added; null or unattached fragments are ignored.
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    protected void replaceFragment(int containerViewId, Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Replacing drops every fragment currently in the container; the new one is tagged
            // with its simple class name.
            transaction.replace(containerViewId, fragment, fragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    public boolean isViewAttached() {
        // True from the start of onCreate until onDestroy clears mContext.
        return mContext != null;
    }
}
