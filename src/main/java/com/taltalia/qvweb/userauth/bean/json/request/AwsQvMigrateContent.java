/*
 * Mutable bean holding a single email string, set through the constructor or setEmail; it is null
 * when built empty.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

public class AwsQvMigrateContent {
    private String email;

    public AwsQvMigrateContent() {
    }

    public AwsQvMigrateContent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
