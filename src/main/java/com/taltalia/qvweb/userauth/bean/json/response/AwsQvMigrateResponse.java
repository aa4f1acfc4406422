/*
 * Response whose only content is a status string, null if the reply omits it.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

public class AwsQvMigrateResponse {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
