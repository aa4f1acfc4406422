package com.taltalia.eye.publico.listener;

/**
 * Hands one result back.
 */
public interface CallBackListener<T> {
    void onResult(T result);
}
