/*
 * Maps the envelope reply that lists friend applications. The path is content, then friends, then
 * friend entries placed directly inside friends. Each entry gives the other account's id, account,
 * nick and memo name, an int status, the apply message and an is-read int. Missing string elements
 * read as null, missing ints as 0. Hyphenated keys are repeated in SerializedName so Gson uses the
 * same names as the XML.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class FriendsApplyListResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Null when content has no friends element, so check both levels before reading the list.
         */
        @Element(name = "friends", required = false)
        private Friends friends;

        public Friends getFriends() {
            return friends;
        }

        public void setFriends(Friends friends) {
            this.friends = friends;
        }

    }

    @Root(name = "friends", strict = false)
    public static class Friends {
        /**
         * inline = true means the friend elements are direct children of friends, with no extra
         * wrapper. The list starts empty, so a Friends created in code returns an empty list
         * rather than null.
         */
        @ElementList(entry = "friend", inline = true, required = false)
        @SerializedName("friend")
        private List<Item> friendsList = new ArrayList<>();

        public List<Item> getFriendsList() {
            return friendsList;
        }

        /**
         * Replaces the whole list; nothing stops a null from being stored.
         */
        public void setFriendsList(List<Item> friendsList) {
            this.friendsList = friendsList;
        }

    }

    @Root(name = "friend", strict = false)
    public static class Item {
        @Element(name = "account-id", required = false)
        @SerializedName("account-id")
        private String accountId;
        @Element(name = "account", required = false)
        private String account;
        @Element(name = "nick", required = false)
        private String nick;
        @Element(name = "memo-name", required = false)
        @SerializedName("memo-name")
        private String memoName;
        /**
         * status and isRead are primitive ints, so a missing element reads as 0. Nothing in this
         * class says what their values mean.
         */
        @Element(name = "status", required = false)
        private int status;
        @Element(name = "apply-message", required = false)
        @SerializedName("apply-message")
        private String applyMessage;
        @Element(name = "is-read", required = false)
        @SerializedName("is-read")
        private int isRead;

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

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getMemoName() {
            return memoName;
        }

        public void setMemoName(String memoName) {
            this.memoName = memoName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getApplyMessage() {
            return applyMessage;
        }

        public void setApplyMessage(String applyMessage) {
            this.applyMessage = applyMessage;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

    }
}
