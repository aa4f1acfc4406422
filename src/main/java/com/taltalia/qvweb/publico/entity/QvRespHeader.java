/*
 * Carries a response header's command, integer result and extcode and extmsg strings, with plain
 * accessors and no checks.
 */
package com.taltalia.qvweb.publico.entity;

public class QvRespHeader {
    private String command;
    /**
     * Primitive, so a header without a result reads 0, the same as a reported 0.
     */
    private int result;
    private String extcode;
    private String extmsg;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getExtcode() {
        return extcode;
    }

    public void setExtcode(String extcode) {
        this.extcode = extcode;
    }

    public String getExtmsg() {
        return extmsg;
    }

    public void setExtmsg(String extmsg) {
        this.extmsg = extmsg;
    }

}
