/*
 * Response listing share applications: it extends UserAuthComResp and adds a Content object whose
 * data list holds one DataBean per application. Each DataBean names the device by duid and
 * device-name and the asking user by uuid and account. It also carries the same apply-message and
 * apply-days fields that SendShareRequestContent sends, plus an apply-time. Callers reach the
 * entries through getContent().getData().
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.ArrayList;
import java.util.List;

public class GetShareApplyDeviceListResp extends UserAuthComResp {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * Starts empty, so a reply without a data key gives an empty list; a missing content key,
         * however, leaves the outer content field null, so check that first.
         */
        private List<DataBean> data = new ArrayList<>();

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String duid;
            @SerializedName("device-name")
            private String deviceName;
            /**
             * Kept as a string here, while some request beans hold user ids as int.
             */
            private String uuid;
            private String account;
            @SerializedName("apply-message")
            private String applyMessage;
            @SerializedName("apply-days")
            private int applyDays;
            /**
             * Kept as the raw string from the reply; it is not parsed into a date here.
             */
            @SerializedName("apply-time")
            private String applyTime;

            public String getDuid() {
                return duid;
            }

            public void setDuid(String duid) {
                this.duid = duid;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getApplyMessage() {
                return applyMessage;
            }

            public void setApplyMessage(String applyMessage) {
                this.applyMessage = applyMessage;
            }

            public int getApplyDays() {
                return applyDays;
            }

            public void setApplyDays(int applyDays) {
                this.applyDays = applyDays;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }

        }
    }
}
