/*
 * Carries the name of the user to remove from a device, wrapped in a User inside the content
 * object.
 */
package com.taltalia.qvweb.device.bean.requset;

/**
 * The user to delete from a device.
 */
public class SetUserDeleteInfoContent {
    private User user;

    /**
     * The content is fixed here; the outer class has no setter or getter, so the User must be
     * filled before or after this call through its own setter.
     */
    public SetUserDeleteInfoContent(User user) {
        this.user = user;
    }



    /**
     * Holds only the username; it starts null until setUsername is called.
     */
    public static class User {
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
