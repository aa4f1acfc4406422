/*
 * Unchecked exception type raised for an HttpResult, so callers need not declare it.
 */
package com.taltalia.eye.publico.data.retrofit;

import com.taltalia.eye.publico.data.httpData.HttpResult;

public class ApiException extends RuntimeException {
    public ApiException(HttpResult httpResult) {

    }
}
