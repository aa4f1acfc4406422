/*
 * Holds the parsed JSON reply of a two-factor verification account query. Gson fills the top-level
 * content object with the account's email, mobile, uuid, nickname and guest flag. It also fills
 * two nested objects, one for the verification settings and one for client data. Every class in
 * the tree implements Serializable, so a whole parsed reply can go through Java serialization as
 * one object graph.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.io.Serializable;

public class AccountTwoVerifyDataResp extends UserAuthComResp implements Serializable {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        @SerializedName("email")
        private String email;

        @SerializedName("mobile")
        private String mobile;

        @SerializedName("uuid")
        private String uuid;

        /**
         * The hyphenated key can only be bound through this annotation, and its JSON object is
         * read into TwoVerifyInfo.
         */
        @SerializedName("two-factor-authentication")
        private TwoVerifyInfo twoVerifyInfo;

        @SerializedName("nick")
        private String nick;

        /**
         * This is a primitive int, so when the key is missing Gson leaves 0, which cannot be told
         * apart from an explicit 0.
         */
        @SerializedName("is-guest")
        private int isGuest;

        @SerializedName("client")
        private Client client;

        public Client getClient() {
            return client;
        }

        public String getEmail() {
            return email;
        }

        public int getIsGuest() {
            return isGuest;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNick() {
            return nick;
        }

        public TwoVerifyInfo getTwoVerifyInfo() {
            return twoVerifyInfo;
        }

        public void setClient(Client client) {
            this.client = client;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIsGuest(int isGuest) {
            this.isGuest = isGuest;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setTwoVerifyInfo(TwoVerifyInfo twoVerifyInfo) {
            this.twoVerifyInfo = twoVerifyInfo;
        }

        public static class Client implements Serializable {
            /**
             * ttl is a boxed Integer, so an absent value stays null and must be checked before
             * unboxing.
             */
            @SerializedName("ttl")
            public Integer ttl;
        }

        public static class TwoVerifyInfo implements Serializable {

            /**
             * verifyTime is boxed and stays null when absent, while verifyWay below is a primitive
             * that falls back to 0.
             */
            @SerializedName("verify-time")
            public Integer verifyTime;

            @SerializedName("verify-way")
            public int verifyWay;
        }
    }
}
