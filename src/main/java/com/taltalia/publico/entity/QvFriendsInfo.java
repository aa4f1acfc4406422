package com.taltalia.publico.entity;

import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.List;

/**
 * The friends of the account (users that shares go to).
 */
public class QvFriendsInfo {
    private List<QvUser> userList;

    public List<QvUser> getUserList() {
        return userList;
    }

    public void setUserList(List<QvUser> userList) {
        this.userList = userList;
    }

}
