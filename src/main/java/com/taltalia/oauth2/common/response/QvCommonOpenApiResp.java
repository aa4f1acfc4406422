package com.taltalia.oauth2.common.response;

/**
 * Reply of the open API: code 0 is success, data the answer.
 */
public class QvCommonOpenApiResp<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
