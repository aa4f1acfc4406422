package com.taltalia.publico.common;

import com.taltalia.publico.entity.QvResult;

/**
 * Receives the result (code and data) of an asynchronous SDK call.
 */
public interface LoadListener<T> {
    void onResult(QvResult<T> result);
}
