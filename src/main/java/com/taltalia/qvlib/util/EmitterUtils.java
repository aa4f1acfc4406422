package com.taltalia.qvlib.util;

import io.reactivex.ObservableEmitter;

/**
 * Ends an emitter with an error carrying a result code, unless it is already disposed.
 */
public class EmitterUtils {

    public static <T> void onError(ObservableEmitter<T> emitter, int code) {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onError(new Exception(String.valueOf(code)));
        }
    }
}
