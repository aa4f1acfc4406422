/*
 * Wraps one User in the payload for changing an existing user on a device. It has the same shape
 * as the add-user bean: a constructor-only outer field, plus User, AuthorityList and Authority
 * beans with full getters and setters. Its User, however, carries both a current and a new name
 * and an account-disable flag, and it has no password fields. Callers build the User and its
 * authority list, then pass it to the constructor.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.List;

/**
 * Changes to a user of a device: new name, memo, group and authorities.
 */
public class SetUserAuthInfoContent {
    private User user;

    /**
     * The outer field has no getter or setter, so this call fixes it, and there is no no-argument
     * constructor.
     */
    public SetUserAuthInfoContent(User user) {
        this.user = user;
    }



    public static class User {
        /**
         * The name the user has now, kept apart from newusername. Both are plain strings, and
         * nothing checks that they differ.
         */
        private String username;
        private String newusername;
        private String usermemo;
        private String groupname;
        private boolean reuseable;
        /**
         * A primitive, so it reads false unless setDisableaccount(true) is called.
         */
        private boolean disableaccount;
        /**
         * A distinct type from the add-user AuthorityList even though the fields match, so entries
         * cannot be shared between the two beans without copying.
         */
        private AuthorityList authoritylist;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNewusername() {
            return newusername;
        }

        public void setNewusername(String newusername) {
            this.newusername = newusername;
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

        public boolean getReuseable() {
            return reuseable;
        }

        public void setReuseable(boolean reuseable) {
            this.reuseable = reuseable;
        }

        public boolean getDisableaccount() {
            return disableaccount;
        }

        public void setDisableaccount(boolean disableaccount) {
            this.disableaccount = disableaccount;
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
         * The getter returns the stored list itself, so edits to it change this bean, and an unset
         * list is null.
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
         * An authority left unset reads false, the same as an explicit false.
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
