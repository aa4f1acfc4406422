/*
 * Pairs an account string with an int groupId. The no-arg constructor leaves account null and
 * groupId 0; the other constructor sets both.
 */
package com.taltalia.qvweb.publico.entity;

public class QvAccountInfo {
    private String account;
    private int groupId;

    public QvAccountInfo() {
    }

    public QvAccountInfo(String account, int groupId) {
        this.account = account;
        this.groupId = groupId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

}
