package com.taltalia.qvlib.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class QvRxJavaUtils {

    /**
     * Runs the task on the main thread after the given number of seconds.
     */
    public static Disposable Wait(long seconds, Runnable task) {
        return Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> task.run(), LogUtil::printStackTrace);
    }
}
