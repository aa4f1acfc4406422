package com.taltalia.publico.common;

/**
 * Receives each item of a stream of results (e.g. one found device of a LAN search).
 */
public interface Callback<T> {
    void onCallback(T result);
}
