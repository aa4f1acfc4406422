package com.taltalia.qvweb.publico.common;

import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * An Observer for callers that only care about some of the events: subscription and completion
 * are ignored and an error is logged.
 */
public abstract class QvSimpleObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogUtil.e(e.toString());
    }

    @Override
    public void onComplete() {
    }
}
