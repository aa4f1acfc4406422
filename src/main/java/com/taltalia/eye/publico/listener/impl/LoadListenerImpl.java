package com.taltalia.eye.publico.listener.impl;

import com.taltalia.eye.publico.listener.LoadListener;

/**
 * LoadListener that does nothing; override only what is needed. onFail() stands for a failure
 * without an error value.
 */
public class LoadListenerImpl<T, E> implements LoadListener<T, E> {
    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onFail(E error) {
    }

    public void onFail() {
    }

    /**
     * A partial result delivered before the end of the load.
     */
    public void onLittleData(Object data) {
    }
}
