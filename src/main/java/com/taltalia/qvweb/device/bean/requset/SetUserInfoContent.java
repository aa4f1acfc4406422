/*
 * Carries a password change request: the caller fills a User through its setters and hands it to
 * the constructor, which wraps it as the single field of the content.
 */
package com.taltalia.qvweb.device.bean.requset;

/**
 * A password change of a user of a device (old and new password encrypted with the nonce nc).
 */
public class SetUserInfoContent {
    private User user;

    /**
     * The only way to set the user; the outer class offers no setter or getter.
     */
    public SetUserInfoContent(User user) {
        this.user = user;
    }



    /**
     * Every field starts null and is set one by one, so a request missing a setter call goes out
     * without that value.
     */
    public static class User {
        private String username;
        /**
         * Nonce that password and newpassword are encrypted with; it has to match the one used to
         * encrypt them.
         */
        private String nc;
        private String password;
        private String newpassword;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNc() {
            return nc;
        }

        public void setNc(String nc) {
            this.nc = nc;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getNewpassword() {
            return newpassword;
        }

        public void setNewpassword(String newpassword) {
            this.newpassword = newpassword;
        }
    }
}
