package com.taltalia.eye.publico.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Delayed work on the main thread.
 */
public class RxJavaUtils {
    private RxJavaUtils() {
    }

    /**
     * Runs action on the main thread after delayMillis milliseconds.
     */
    public static void Wait(long delayMillis, Runnable action) {
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> action.run(), Throwable::printStackTrace);
    }
}
