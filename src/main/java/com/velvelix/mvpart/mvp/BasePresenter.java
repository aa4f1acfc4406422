package com.velvelix.mvpart.mvp;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the MVP presenters: holds the model, the view and the view's context until onDestroy,
 * and the subscriptions started for the view (disposed in onDestroy).
 */
public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private M mModel;
    private V mView;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public BasePresenter(M model, V view) {
        this.mModel = model;
        this.mView = view;
        if (view != null) {
            mContext = view.getActivity();
        }
    }

    public M getM() {
        return mModel;
    }

    /**
     * The view, or null after onDestroy; check isViewAttached in callbacks that may come late.
     */
    public V getV() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public Context getContext() {
        if (mContext == null && mView != null) {
            mContext = mView.getActivity();
        }
        return mContext;
    }

    public String getString(int resId) {
        Context context = getContext();
        return context == null ? "" : context.getString(resId);
    }

    /**
     * Called once the view has created this presenter (before its first initView).
     */
    public void onStart() {
    }

    /**
     * Ends one subscription of this presenter (nothing when null or already ended).
     */
    protected void cancelDisposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public CompositeDisposable getDisposable() {
        return mDisposable;
    }

    @Override
    public void onDestroy() {
        mDisposable.clear();
        mModel = null;
        mView = null;
        mContext = null;
    }
}
