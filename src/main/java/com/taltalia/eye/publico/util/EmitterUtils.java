package com.taltalia.eye.publico.util;

import io.reactivex.ObservableEmitter;

/**
 * Ends an emitter with an error, unless it is already disposed.
 */
public class EmitterUtils {
    private EmitterUtils() {
    }

    public static void onError(ObservableEmitter<?> emitter, String message) {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onError(new Exception(message));
        }
    }

    /**
     * Ends the emitter with the SDK error code (an ExtError).
     */
    public static void onError(ObservableEmitter<?> emitter, int code) {
        com.taltalia.publico.utils.EmitterUtils.onError(emitter, code);
    }
}
