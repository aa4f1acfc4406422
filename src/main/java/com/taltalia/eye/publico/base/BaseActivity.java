package com.taltalia.eye.publico.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.core.export.RouterService;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.velvelix.mvpart.base.QvActivity;
import com.velvelix.mvpart.mvp.IPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the app's MVP activities.
 * <p>
 * A screen gives its layout in one of two ways: a view binding ({@link #getViewBinding()}), which
 * becomes the content view and stays in {@link #binding}, or a layout id ({@link #getLayoutId()},
 * the older screens), whose {@code @BindView} fields are then filled by ButterKnife.
 */
public abstract class BaseActivity<T extends ViewBinding, P extends IPresenter> extends QvActivity<P> {

    /**
     * The inflated view binding; null for screens that give a layout id instead.
     */
    protected T binding;

    private Unbinder mUnbinder;

    /**
     * Inflates the screen's view binding (with {@link #getInflater()}). Screens that return a
     * layout id from {@link #getLayoutId()} keep this default, which returns null.
     */
    protected T getViewBinding() {
        return null;
    }

    /**
     * 0 means the layout comes from {@link #getViewBinding()}.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    public LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    public T getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation is fixed before the window is built, so the first layout pass already
        // uses it.
        initActivityOrientation();
        // Fills the screen's @Autowired fields (services, route parameters) before it is set up.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called by QvActivity after onPreStart and before it sets a layout id: a screen without a
     * layout id gets its view binding inflated here and set as the content view, so the binding
     * exists before createPresenter and initView run.
     */
    @Override
    protected boolean isInitSuccess() {
        if (getLayoutId() <= 0 && binding == null) {
            binding = getViewBinding();
            if (binding != null) {
                setContentView(binding.getRoot());
                onLayoutComplete(binding.getRoot());
            }
        }
        return true;
    }

    @Override
    public void onLayoutComplete(View rootView) {
        super.onLayoutComplete(rootView);
        // Layout-id screens are the ButterKnife ones: bind their fields and @OnClick handlers now,
        // before initView reads them.
        if (getLayoutId() > 0 && mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Screens with no listeners of their own to set keep this empty default.
     */
    @Override
    public void setListener() {
    }

    /**
     * Screens with no start-up work of their own keep this empty default.
     */
    @Override
    public void processLogic() {
    }

    /**
     * Sets the screen orientation; by default the app-wide rule (phone portrait, pad landscape).
     */
    protected void initActivityOrientation() {
        AppConfig.configDefaultActivityOrientation(this);
    }

    @Override
    protected boolean isDarkFont() {
        return AppConfig.IS_WHITE_BG;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.colorPrimary;
    }

    /**
     * Shows the text for an SDK result code.
     */
    @Override
    public void showResult(int code) {
        showMessage(QvSdkErrorUtil.getSdkResult(code));
    }

    /**
     * This screen as a context (Kotlin screens write {@code context}).
     */
    public Context getContext() {
        return this;
    }

    /**
     * Builds the intent for clazz and hands it to the callback, which fills it in and starts it
     * its own way (e.g. through an activity-result launcher); goTo itself starts nothing.
     */
    public void goTo(Class<? extends Activity> clazz, IntentCallBack callBack) {
        callBack.onStart(createIntent(clazz));
    }

    /**
     * Puts the text on the clipboard.
     */
    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Leaves the current flow for the main screen and closes this one.
     */
    protected void backToMain() {
        RouterCenter.INSTANCE.navigationActivity(this, "/main/MainActivity");
        finish();
    }

    /**
     * Like {@link #backToMain()}; the caller first fills the intent that opens the main screen
     * (extras for it).
     */
    protected void backToMain(Function1<Intent, Unit> intent) {
        RouterService.Main(service -> service.backMain(this, intent));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
