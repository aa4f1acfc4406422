package com.taltalia.eye.publico.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.velvelix.mvpart.base.QvFragment;
import com.velvelix.mvpart.mvp.IPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's MVP fragments. Like {@link BaseActivity}, a fragment gives either a view
 * binding ({@link #getViewBinding(LayoutInflater, ViewGroup)}) or a layout id whose ButterKnife
 * fields are bound with the view.
 */
public abstract class BaseFragment<T extends ViewBinding, P extends IPresenter> extends QvFragment<P> {

    /**
     * The inflated view binding; null for fragments that give a layout id instead.
     */
    protected T binding;

    private Unbinder mUnbinder;

    /**
     * Inflates the fragment's view binding into container (not attached). Fragments with a layout
     * id keep this default, which returns null.
     */
    protected T getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public T getBinding() {
        return binding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fills the fragment's @Autowired fields (services, route parameters), as BaseActivity does.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // QvFragment keeps and reuses rootView; the binding's root is handed to it the first time.
        if (rootView == null && getLayoutId() <= 0) {
            binding = getViewBinding(inflater, container);
            if (binding != null) {
                rootView = binding.getRoot();
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLayoutComplete(View rootView) {
        super.onLayoutComplete(rootView);
        if (getLayoutId() > 0 && rootView != null && mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this, rootView);
        }
    }

    @Override
    public void showResult(int code) {
        showMessage(QvSdkErrorUtil.getSdkResult(code));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
