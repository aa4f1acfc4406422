/*
 * Wraps the SDK's two listener kinds so that core calls can report through them: a
 * SimpleLoadListener takes a bare int code, and a LoadListener takes a QvResult. The
 * doRxJavaFunction pair subscribes an Observable on the io scheduler and delivers its items and
 * errors on the Android main thread. The QvUserAuthCore callbacks are passed through on whatever
 * thread the core uses to call them. Rx errors become codes through getErrorCode, which both
 * Observer adapters share.
 */
package com.taltalia.openapi.base;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.entity.QvRespHeader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Adapters of the API implementations: they turn the callbacks and Observables of the cores into
 * the SDK's listeners, on the main thread. An Observable error carries its code as its message;
 * any other error becomes -1.
 */
public class QvBaseImpl {

    /**
     * Reads the error's message as a decimal code, so a message "-2" gives -2. A null or
     * non-numeric message makes parseInt throw, and the error is then logged and reported as -1.
     */
    protected static int getErrorCode(Throwable e) {
        try {
            return Integer.parseInt(e.getMessage());
        } catch (Exception ignored) {
            LogUtil.e(e.toString());
            return -1;
        }
    }

    /**
     * The code is wrapped in a QvResult that carries no data.
     */
    protected <T> void dealWithError(Throwable e, LoadListener<T> listener) {
        listener.onResult(new QvResult<>(getErrorCode(e)));
    }

    /**
     * The result of the reply's header, or the failure code.
     */
    protected QvUserAuthCore.CallBack dealWithCommonResult(SimpleLoadListener listener) {
        return new QvUserAuthCore.CallBack() {
            @Override
            public void onSuccess(QvRespHeader header) {
                // The success path passes on the header's own result code, not a fixed success
                // value.
                listener.onResult(header.getResult());
            }

            @Override
            public void onFail(int error) {
                // Failure codes from the core reach the listener unchanged.
                listener.onResult(error);
            }
        };
    }

    protected QvUserAuthCore.ResponseCallBack dealWithCommonResult2(SimpleLoadListener listener) {
        return new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onResult(int result) {
                listener.onResult(result);
            }

            @Override
            public void onFail(int error) {
                listener.onResult(error);
            }
        };
    }

    /**
     * Each emitted Integer goes to the listener as its code, so an Observable that emits twice
     * calls the listener twice.
     */
    protected Observer<Integer> dealWithResult(SimpleLoadListener listener) {
        return new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer integer) {
                listener.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                listener.onResult(getErrorCode(e));
            }

            // Completion sends nothing; the listener hears only from onNext or onError.
            @Override
            public void onComplete() {
            }
        };
    }

    protected void doRxJavaFunction(SimpleLoadListener listener, Observable<Integer> observable) {
        // The work runs on the io scheduler and the result is observed on the main looper, so
        // listeners can touch the UI directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dealWithResult(listener));
    }

    protected <T> void doRxJavaFunction(LoadListener<T> listener, Observable<T> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        // Each emitted item is wrapped as a QvResult that carries data.
                        listener.onResult(new QvResult<>(t));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go through getErrorCode, so a numeric message becomes the
                        // result's code and anything else becomes -1.
                        dealWithError(e, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
