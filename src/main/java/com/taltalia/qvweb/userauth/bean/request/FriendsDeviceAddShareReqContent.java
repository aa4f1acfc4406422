/*
 * Request body sharing one device, named by deviceId, with a list of friends; each Item gives the
 * friend's account, a memo name, and the powers, weekdays and periods strings also found on the
 * sub-device and multi-device share beans.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.ArrayList;
import java.util.List;

public class FriendsDeviceAddShareReqContent {
    private String deviceId;
    /**
     * Unlike the other friend beans, there is no wrapper object here: the list sits directly on
     * the body, starts empty, and its getter returns the live list for in-place adds.
     */
    private List<Item> friendList = new ArrayList<>();

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<Item> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<Item> friendList) {
        this.friendList = friendList;
    }

    public static class Item {
        private String account;
        private String memoName;
        private String powers;
        private String weekdays;
        private String periods;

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

    }
}
