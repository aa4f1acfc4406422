package com.taltalia.eye.publico.data.httpData;

/**
 * Envelope of a web API response; an ApiException is built from a failed one.
 */
public class HttpResult {
}
