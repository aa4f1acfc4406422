package com.taltalia.eye.publico.entity;

/**
 * Posted when the login state changed.
 */
public class MessageLoginState {
    private final boolean login;

    public MessageLoginState(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
