package com.taltalia.eye.publico.listener;

/**
 * Hands back a path together with a second value (for example the view to show it over).
 */
public interface CallBackListener1<T> {
    void onResult(String path, T value);
}
