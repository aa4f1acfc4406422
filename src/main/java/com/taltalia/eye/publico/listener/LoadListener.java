package com.taltalia.eye.publico.listener;

/**
 * The end of a load: its data, or its error.
 */
public interface LoadListener<T, E> {
    void onSuccess(T data);

    void onFail(E error);
}
