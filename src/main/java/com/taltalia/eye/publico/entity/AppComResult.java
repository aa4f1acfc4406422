package com.taltalia.eye.publico.entity;

/**
 * The result of an app-level operation: a local result code (0 success, negative app errors such
 * as -100001 no network or -200011 still loading), a message for the user, and the data.
 */
public class AppComResult<T> {
    public static final int RET_SUCCESS = 0;

    private int localRet;
    private String retMsg;
    private T respData;

    public AppComResult() {
    }

    public AppComResult(int localRet) {
        this.localRet = localRet;
    }

    public AppComResult(int localRet, String retMsg, T respData) {
        this.localRet = localRet;
        this.retMsg = retMsg;
        this.respData = respData;
    }

    public boolean bRetSuccess() {
        return localRet == RET_SUCCESS;
    }

    public boolean retSuccess() {
        return bRetSuccess();
    }

    public int getLocalRet() {
        return localRet;
    }

    public void setLocalRet(int localRet) {
        this.localRet = localRet;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public T getRespData() {
        return respData;
    }

    public void setRespData(T respData) {
        this.respData = respData;
    }
}
