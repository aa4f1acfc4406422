/*
 * Helpers that move work between RxJava's io scheduler and the Android main thread. RunOnSubThread
 * runs a callback on an io thread and reports 0 or -1 to an optional listener on the main thread.
 * The Wait family runs a callback on the main thread after a delay and returns a QvObservable
 * whose stop flag or stored Disposable can cancel it. The int overloads count seconds and the long
 * overloads count milliseconds, so the literal's type picks the unit.
 */
package com.taltalia.qvweb.publico.utils;

import android.annotation.SuppressLint;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.common.QvSimpleObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 实现延时操作
 */

public class RxJavaUtils {

    /**
     * May throw; the exception escapes the emitter lambda, becomes onError and is reported as -1.
     */
    public interface RunCallback {
        void onRun() throws InterruptedException;
    }

    public static void RunOnSubThread(final RunCallback callback) {
        RunOnSubThread(null, callback);
    }

    /**
     * The listener may be null. Otherwise it gets one call on the main thread: 0 after a normal
     * run, or -1 after the stack trace of a thrown exception is logged.
     */
    public static void RunOnSubThread(SimpleLoadListener listener, RunCallback callback) {
        final SimpleLoadListener mListener = listener;
        Observable.<Integer>create(emitter -> {
                    // 在io线程执行任务
                    callback.onRun();
                    emitter.onNext(0);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 接收到结果后切换至main线程
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        if (mListener!=null) {
                            mListener.onResult(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.printStackTrace(e);
                        if (mListener!=null) {
                            mListener.onResult(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface WaitCallBack {
        void onWait();
    }

    /**
     * Counts seconds. Wait(2, cb) waits two seconds, while Wait(2L, cb) resolves to the long
     * overload and waits two milliseconds.
     */
    public static void Wait(int second, WaitCallBack callback) {
        WaitEx(second, callback);
    }

    public static void Wait(long millisecond, WaitCallBack callback) {
        WaitEx2(millisecond, callback);
    }

    /**
     * Literal 0 is an int, so this picks the seconds overload and WaitEx's immediate path, which
     * posts the callback through the main-thread scheduler instead of calling it directly.
     */
    public static void RunOnMainThread(WaitCallBack callback) {
        Wait(0, callback);
    }

    public static void Wait2(long millisecond, WaitCallBack callback) {
        WaitEx2(millisecond, callback);
    }

    /**
     * Non-positive seconds skip the timer. That path never stores a Disposable, so the returned
     * QvObservable cannot cancel it. Otherwise the timer's Disposable is stored on subscribe,
     * onNext skips the callback once the observable is stopped, and errors are only logged.
     */
    @SuppressLint("CheckResult")
    public static QvObservable WaitEx(int second, WaitCallBack callback) {
        final QvObservable observable = new QvObservable();
        if (second <= 0) {
            Observable.just(0)
                    .observeOn(AndroidSchedulers.mainThread()) // 接收到结果后切换至main线程
                    .subscribe(new QvSimpleObserver<Integer>() {
                        @Override
                        public void onNext(@NonNull Integer integer) {
                            callback.onWait();
                        }
                    });
        } else {
            Observable.timer(second, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()) // 接收到结果后切换至main线程
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            observable.setDisposable(d);
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            if (!observable.isStop()) {
                                callback.onWait();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.e("onError " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        return observable;
    }

    /**
     * Unlike WaitEx, a zero delay still goes through the io timer, and the Disposable is stored in
     * every case, so the wait can be cancelled.
     */
    public static QvObservable WaitEx2(long millisecond, WaitCallBack callback) {
        final QvObservable observable = new QvObservable();
        Observable.timer(millisecond, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 接收到结果后切换至main线程
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        observable.setDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (!observable.isStop()) {
                            callback.onWait();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e("onError " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return observable;
    }
}
