/*
 * Base fragment for MVP screens. It keeps rootView across view recreations: onCreateView inflates
 * it only once and later just detaches it from its old parent. onActivityCreated runs initData,
 * which registers with EventBus, creates and starts the presenter, then calls initView,
 * setListener and processLogic. onDestroyView releases the presenter, the dialog and mContext, so
 * each view cycle gets a fresh presenter while reusing the same root view. Launch helpers build
 * intents from mContext, fragment helpers use the child fragment manager, and back presses go
 * through QvHandleBackUtil.
 */
package com.velvelix.mvpart.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velvelix.mvpart.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.qvlib.util.QvHandleBackUtil;
import com.taltalia.qvlib.util.QvToastUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class QvFragment<P extends IPresenter> extends Fragment implements IFragment<P>, IView, QvHandleBackUtil.HandleBackInterface {
    /**
     * Lives for one view cycle: created in initData and destroyed and nulled in onDestroyView.
     */
    private P mPresenter;
    /**
     * Not cleared in onDestroyView, so the next onCreateView returns the same view tree.
     */
    protected View rootView;
    public Context mContext;
    private ProgressDialog mProgressDialog;
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Saved on every onCreateView.
     */
    protected LayoutInflater mInflater;

    /**
     * 是否启用事件总线
     *
     * @return bool
     */
    @Override
    public boolean useEventBus() {
        // Default false. An override must return the same value in initData and in onDestroyView.
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        this.mContext = getContext();
        // There are three outcomes. With no cached root and a positive layout id, the layout is
        // inflated with a null parent, so the root's XML layout params are not applied. A cached
        // root is removed from its previous parent, because a view can have only one parent and
        // the container will attach it again. With no cached root and no layout id, null is
        // returned.
        if (rootView == null && getLayoutId() > 0 ) {
            rootView = inflater.inflate(getLayoutId(), null);
        }else if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every view creation, including with the reused root, so overrides must tolerate
        // repeated calls and a null root.
        onLayoutComplete(rootView);
        return rootView;
    }

    @Override
    public void onLayoutComplete(View rootView) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mContext is available for the first view creation.
        this.mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs for every view cycle, so initView and the other setup steps run again on the reused
        // rootView.
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        // The dialog is built on this cycle's mContext, so it is dropped here and showLoading
        // builds a new one later.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        mContext = null;
    }

    /**
     * 根据是否用事件总线 初始化
     *
     * @param savedInstanceState state
     */
    private void initData(Bundle savedInstanceState) {
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        mPresenter = createPresenter();
        // Only BasePresenter instances get onStart, right after creation and before initView;
        // other IPresenter implementations skip that step.
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<?, ?>) mPresenter).onStart();
        }
        initView(savedInstanceState);
        setListener();
        processLogic();
    }

    /**
     * 获取P
     */
    public P getP() {
        // Null before onActivityCreated and after onDestroyView.
        return mPresenter;
    }

    @Override
    public void showMessage(String message) {
        QvToastUtil.showS(message);
    }


    @Override
    public void showMessage(int messageResId) {
        QvToastUtil.showS(getString(messageResId));
    }


    @Override
    public void showError(int errorCode, int messageResId) {
        // Resolves the resource and delegates to the String overload of showError.
        showError(errorCode, getString(messageResId));
    }

    public void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        startActivity(clazz, bundle, false);
    }

    public void startActivity(Class<? extends Activity> clazz, Bundle bundle, boolean clazzActivityFinish) {
        // Without a host activity, nothing is launched and the method returns silently.
        if (getActivity() == null) {
            return;
        }
        Intent intent = createIntent(clazz);
        if (null != bundle) {
            // Uses the activity's key, so a receiving screen reads the bundle the same way
            // whichever base started it.
            intent.putExtra(QvActivity.BASE_INTENT, bundle);
        }
        startActivity(intent);
        if (clazzActivityFinish) {
            // Finishes the host activity, not just this fragment.
            getActivity().finish();
        }
    }

    protected Intent createIntent(Class clazz) {
        // mContext is set in onAttach and onCreateView and cleared in onDestroyView, so these helpers need the view
        // to exist.
        return new Intent(mContext, clazz);
    }

    /**
     * Takes QvActivity.IntentCallBack, which can fill in the intent before the launch.
     */
    public void startActivity(Class clazz, QvActivity.IntentCallBack callBack) {
        Intent intent = createIntent(clazz);
        callBack.onStart(intent);
        startActivity(intent);
    }

    public void startActivityForResult(Class clazz, int requestCode) {
        startActivityForResult(createIntent(clazz), requestCode);
    }

    public void startActivityForResult(Class clazz, int requestCode, QvActivity.IntentCallBack callBack) {
        Intent intent = createIntent(clazz);
        callBack.onStart(intent);
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class clazz) {
        startActivity(createIntent(clazz));
    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        showLoading(false);
    }

    @Override
    public void showLoading(boolean isCanCancel) {

        initProgressDialog();
        // If the dialog is already showing, the call changes nothing. The custom layout is set
        // after show.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setCancelable(isCanCancel);
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        // Only dismisses the dialog; it is kept for reuse until onDestroyView.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void initProgressDialog() {
        if (mProgressDialog == null) {
            // Requires a non-null mContext, and is built at most once per view cycle.
            mProgressDialog = new ProgressDialog(mContext, R.style.CustomDialog);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * Hides the soft keyboard of the hosting screen, if it shows.
     */
    protected void hideSoftInput() {
        Activity activity = getActivity();
        // Returns quietly when the fragment is not attached to an activity.
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    protected void startTargetActivity(Class<?> cls) {
        // Builds the intent from mContext directly instead of through createIntent, so an override
        // of createIntent does not apply here.
        startActivity(new Intent(mContext, cls));
    }

    public interface IntentCallBack {

        void onStart(Intent intent);

    }

    @Override
    public boolean onBackPressed() {
        // Returns whether QvHandleBackUtil handled the press; false lets the host continue its own
        // back handling.
        return QvHandleBackUtil.handleBackPress(this);
    }

    protected void showFragment(int containerViewId, Fragment fragment) {
        if (fragment != null) {
            // Works on the child fragment manager, so containerViewId must belong to this
            // fragment's view. Adds with a class-name tag or re-shows as in the activity version.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(containerViewId, fragment, fragment.getClass().getSimpleName());
            }
            transaction.commitAllowingStateLoss();
        }
    }
}
