/*
 * Carries a failure as an int code and a message string; both are set at construction and can be
 * changed later through the setters.
 */
package com.taltalia.qvweb.publico.entity;

public class FailInfo {
    private int code;
    private String msg;

    public FailInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
