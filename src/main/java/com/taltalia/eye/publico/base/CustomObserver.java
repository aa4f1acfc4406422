package com.taltalia.eye.publico.base;

import android.text.TextUtils;

import com.taltalia.qvlib.util.LogUtil;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.velvelix.mvpart.mvp.IView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer the presenters subscribe with. It ties the subscription to the presenter (disposed
 * with it), shows the view's loading dialog while the request runs, and, when it fails, shows the
 * error's message. Subclasses handle the result in {@link #onCustomNext} and may add to the error
 * handling in {@link #onCustomError} (calling super keeps the message).
 */
public abstract class CustomObserver<T> implements Observer<T> {

    private final BasePresenter<?, ?> mPresenter;
    private final boolean mShowLoading;
    private final boolean mShowErrorMsg;
    private final String mSuccessMsg;

    /**
     * Shows the loading dialog and the error message.
     */
    public CustomObserver(BasePresenter<?, ?> presenter) {
        this(presenter, true, true, null);
    }

    public CustomObserver(BasePresenter<?, ?> presenter, boolean showLoading) {
        this(presenter, showLoading, true, null);
    }

    public CustomObserver(BasePresenter<?, ?> presenter, boolean showLoading, boolean showErrorMsg) {
        this(presenter, showLoading, showErrorMsg, null);
    }

    /**
     * Shows the loading dialog, the error message, and successMsg once the result arrives.
     */
    public CustomObserver(BasePresenter<?, ?> presenter, String successMsg) {
        this(presenter, true, true, successMsg);
    }

    private CustomObserver(BasePresenter<?, ?> presenter, boolean showLoading, boolean showErrorMsg, String successMsg) {
        this.mPresenter = presenter;
        this.mShowLoading = showLoading;
        this.mShowErrorMsg = showErrorMsg;
        this.mSuccessMsg = successMsg;
    }

    private IView view() {
        return mPresenter != null && mPresenter.isViewAttached() ? mPresenter.getV() : null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mPresenter != null) {
            mPresenter.getDisposable().add(d);
        }
        IView v = view();
        if (mShowLoading && v != null) {
            v.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        hideLoading();
        onCustomNext(t);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        onCustomError(e);
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    /**
     * The result; by default shows the success message when one was given.
     */
    public void onCustomNext(T t) {
        IView v = view();
        if (!TextUtils.isEmpty(mSuccessMsg) && v != null) {
            v.showMessage(mSuccessMsg);
        }
    }

    /**
     * The failure; by default logs it and shows its message.
     */
    public void onCustomError(Throwable e) {
        LogUtil.e("CustomObserver onError: " + e);
        IView v = view();
        if (mShowErrorMsg && v != null && e != null && !TextUtils.isEmpty(e.getMessage())) {
            v.showMessage(e.getMessage());
        }
    }

    private void hideLoading() {
        IView v = view();
        if (mShowLoading && v != null) {
            v.hideLoading();
        }
    }
}
