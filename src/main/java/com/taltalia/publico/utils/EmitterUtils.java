package com.taltalia.publico.utils;

import io.reactivex.ObservableEmitter;

/**
 * Ends an emitter with an {@link ExtError} carrying the SDK error code, unless the emitter is
 * already disposed. The error's message is the code, so callers may also read it back with
 * Integer.parseInt(e.getMessage()).
 */
public class EmitterUtils {

    /**
     * An SDK error code travelling through an observable's onError.
     */
    public static class ExtError extends Exception {
        private final int code;

        public ExtError(int code) {
            super(String.valueOf(code));
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static void onError(ObservableEmitter<?> emitter, int code) {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onError(new ExtError(code));
        }
    }
}
