/*
 * Maps the envelope reply that lists the friends a device is shared with. The path is content,
 * then friends, then friend entries placed directly inside friends. Each entry gives the friend's
 * account id, account and memo name, the share's powers, weekdays and periods as raw strings, and
 * an Integer share-state. Hyphenated keys are repeated in SerializedName so Gson reads the same
 * names as Simple XML.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class FriendsDeviceSharedListResp extends UserAuthComResp {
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
         * Null when content has no friends element.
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
         * Inline, so friend elements sit directly under friends. The list starts empty, so a
         * Friends created in code returns an empty list rather than null.
         */
        @ElementList(entry = "friend", inline = true, required = false)
        @SerializedName("friend")
        private List<Item> friendsList = new ArrayList<>();

        public List<Item> getFriendsList() {
            return friendsList;
        }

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
        @Element(name = "memo-name", required = false)
        @SerializedName("memo-name")
        private String memoName;
        /**
         * powers, weekdays and periods are kept as the text of the reply; nothing here splits or
         * checks them.
         */
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "periods", required = false)
        private String periods;
        /**
         * An Integer with no default, so a missing share-state stays null here.
         * DeviceListResp.Item instead turns it into -1, so callers must handle null themselves.
         */
        @Element(name = "share-state", required = false)
        @SerializedName("share-state")
        private Integer shareState;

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

        public String getMemoName() {
            return memoName;
        }

        public void setMemoName(String memoName) {
            this.memoName = memoName;
        }

        public String getPowers() {
            return powers;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public Integer getShareState() {
            return shareState;
        }

        public void setShareState(Integer shareState) {
            this.shareState = shareState;
        }

    }
}
