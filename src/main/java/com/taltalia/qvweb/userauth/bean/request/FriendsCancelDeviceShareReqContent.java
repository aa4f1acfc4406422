/*
 * Request body holding a list of friends, each with accountId and account strings, wrapped in a
 * FriendsContent object.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.ArrayList;
import java.util.List;

public class FriendsCancelDeviceShareReqContent {
    /**
     * Null on a new instance, so set a FriendsContent first; that object's own list starts empty
     * and is returned live, so callers can add to it in place.
     */
    private FriendsContent friends;

    public FriendsContent getFriends() {
        return friends;
    }

    public void setFriends(FriendsContent friends) {
        this.friends = friends;
    }

    public static class FriendsContent {
        private List<Friend> friendList = new ArrayList<>();

        public List<Friend> getFriendList() {
            return friendList;
        }

        public void setFriendList(List<Friend> friendList) {
            this.friendList = friendList;
        }

    }

    public static class Friend {
        private String accountId;
        private String account;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

    }
}
