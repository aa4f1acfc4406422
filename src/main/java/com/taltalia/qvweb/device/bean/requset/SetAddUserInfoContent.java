/*
 * Wraps one User in the payload for adding a user to a device. The outer object takes the User in
 * its constructor and has no accessor for it, while User, AuthorityList and Authority are plain
 * beans with a getter and setter for every field. A caller builds the User, sets its fields and an
 * AuthorityList of Authority entries, and then passes it to the constructor.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.List;

/**
 * A new user of a device: name, memo, group, its password (encrypted with the nonce nc) and
 * authorities.
 */
public class SetAddUserInfoContent {
    private User user;

    /**
     * Declaring this constructor removes the implicit no-argument one, so each instance is built
     * with a User. A null argument is stored as it is.
     */
    public SetAddUserInfoContent(User user) {
        this.user = user;
    }



    public static class User {
        private String username;
        private String usermemo;
        private String groupname;
        /**
         * No encoding happens here; the string given to setPassword is kept exactly as passed.
         */
        private String password;
        private String nc;
        /**
         * A primitive, so it reads false unless setReuseable(true) is called.
         */
        private boolean reuseable;
        /**
         * AuthorityList wraps the list, so the full path is getAuthoritylist().getAuthoritylist().
         * The same name on both levels is easy to mix up.
         */
        private AuthorityList authoritylist;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsermemo() {
            return usermemo;
        }

        public void setUsermemo(String usermemo) {
            this.usermemo = usermemo;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getNc() {
            return nc;
        }

        public void setNc(String nc) {
            this.nc = nc;
        }

        public boolean getReuseable() {
            return reuseable;
        }

        public void setReuseable(boolean reuseable) {
            this.reuseable = reuseable;
        }

        public AuthorityList getAuthoritylist() {
            return authoritylist;
        }

        public void setAuthoritylist(AuthorityList authoritylist) {
            this.authoritylist = authoritylist;
        }
    }

    public static class AuthorityList {
        /**
         * The getter returns the stored list itself, so adding entries to it changes this bean. An
         * unset list is null, not empty.
         */
        private List<Authority> authoritylist;

        public List<Authority> getAuthoritylist() {
            return authoritylist;
        }

        public void setAuthoritylist(List<Authority> authoritylist) {
            this.authoritylist = authoritylist;
        }
    }

    public static class Authority {
        private String authorityname;
        /**
         * A primitive boolean, so an authority left unset reads false, the same as an explicit
         * false.
         */
        private boolean enable;

        public String getAuthorityname() {
            return authorityname;
        }

        public void setAuthorityname(String authorityname) {
            this.authorityname = authorityname;
        }

        public boolean getEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
