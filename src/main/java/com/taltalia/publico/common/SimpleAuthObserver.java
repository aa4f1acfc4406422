package com.taltalia.publico.common;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an auth-server request that reports a failure to the request's callback: an error
 * whose message is a number gives that code, any other error (timeout, I/O) gives -1.
 */
public abstract class SimpleAuthObserver<T> implements Observer<T> {
    private final QvUserAuthCore.BaseCallBack callBack;

    public SimpleAuthObserver(QvUserAuthCore.BaseCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        int code = -1;
        try {
            code = Integer.parseInt(e.getMessage());
        } catch (NumberFormatException ex) {
            LogUtil.printStackTrace(e);
        }
        if (callBack != null) {
            callBack.onFail(code);
        }
    }

    @Override
    public void onComplete() {
    }
}
