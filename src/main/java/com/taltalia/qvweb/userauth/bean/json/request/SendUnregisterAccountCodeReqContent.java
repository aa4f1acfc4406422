/*
 * Request body holding one string field, way, written under its own field name because no key
 * renaming is declared.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

public class SendUnregisterAccountCodeReqContent {
    private String way;

    public SendUnregisterAccountCodeReqContent() {
    }

    public SendUnregisterAccountCodeReqContent(String way) {
        this.way = way;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

}
