package com.taltalia.publico.common;

/**
 * Receives the result code (0 = success) of an asynchronous SDK call that returns no data.
 */
public interface SimpleLoadListener {
    void onResult(int code);
}
