/*
 * Subclasses override the empty onMy hooks. Each of onNext, onError and onComplete first hides the
 * loading dialog, then calls its hook. The view is looked up again on each event, so a screen
 * closed meanwhile is skipped rather than touched.
 */
package com.taltalia.eye.publico.util;

import android.text.TextUtils;

import com.taltalia.eye.publico.App;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.velvelix.mvpart.mvp.IView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The observer of the device-add presenters: its subscription joins the given CompositeDisposable
 * (so it ends with the screen); with a presenter it may show the loading dialog and, on failure, a
 * message. Results go to onMyNext; failures to onMyError (with the SDK's ExtError when there is
 * one) or, without network, to onNetworkUnavailable.
 */
public class MyObserver<T> implements Observer<T> {
    private final CompositeDisposable disposable;
    private final BasePresenter<?, ?> presenter;
    private final boolean showLoading;
    private final boolean showErrorMsg;
    private final String errorMsg;

    /**
     * Without a presenter, no loading dialog or message is ever shown.
     */
    public MyObserver(CompositeDisposable disposable) {
        this(disposable, null, false, false, null);
    }

    public MyObserver(CompositeDisposable disposable, BasePresenter<?, ?> presenter) {
        this(disposable, presenter, false, false, null);
    }

    public MyObserver(CompositeDisposable disposable, BasePresenter<?, ?> presenter, boolean showLoading, boolean showErrorMsg, String errorMsg) {
        this.disposable = disposable;
        this.presenter = presenter;
        this.showLoading = showLoading;
        this.showErrorMsg = showErrorMsg;
        this.errorMsg = errorMsg;
    }

    /**
     * Null when there is no presenter or its view is detached; every UI call below checks for
     * that.
     */
    private IView view() {
        return presenter != null && presenter.isViewAttached() ? presenter.getV() : null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (disposable != null) {
            // Once added, disposing the composite cancels this subscription; a null composite
            // leaves it unmanaged.
            disposable.add(d);
        }
        IView v = view();
        if (showLoading && v != null) {
            v.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        // Loading is hidden on each item, so for a stream of several items the dialog goes after
        // the first one.
        hideLoading();
        onMyNext(t);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        LogUtil.e("MyObserver onError: " + e);
        // An SDK ExtError goes to its own hook without the network check. Other errors are checked
        // against the app's network state first, so an offline failure reaches only
        // onNetworkUnavailable, not onMyError.
        if (e instanceof EmitterUtils.ExtError) {
            onMyError((EmitterUtils.ExtError) e);
        } else if (!QvNetUtil.isNetworkConnected(App.getInstance())) {
            onNetworkUnavailable();
        } else {
            onMyError(e);
        }
        IView v = view();
        // The fixed message is shown after the hooks, in every failure case including offline.
        if (showErrorMsg && v != null && !TextUtils.isEmpty(errorMsg)) {
            v.showMessage(errorMsg);
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
        onMyComplete();
    }

    private void hideLoading() {
        IView v = view();
        if (showLoading && v != null) {
            v.hideLoading();
        }
    }

    /**
     * The default hooks do nothing, so a subclass overrides only those it needs.
     */
    public void onMyNext(T t) {
    }

    public void onMyError(Throwable e) {
    }

    public void onMyError(EmitterUtils.ExtError error) {
    }

    public void onNetworkUnavailable() {
    }

    public void onMyComplete() {
    }
}
