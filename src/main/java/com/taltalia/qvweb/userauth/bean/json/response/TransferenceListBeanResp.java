/*
 * Response listing transfer records. Each TransferenceList entry has a code, an int state, and a
 * user-info object naming the other user by friend-uuid, friend-memo and account. It also has a
 * dev-info-array list of devices, each with a duid, a name and a dev-type.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransferenceListBeanResp extends UserAuthComResp {
    public ContentBean content;

    public static class ContentBean {
        @SerializedName("transference-list")
        public List<TransferenceList> transferenceList = new ArrayList<>();

        /**
         * This entry and its nested UserInfo and DevInfoArray types implement Serializable, and
         * their fields are strings, ints, these types or lists of them, so one entry can be
         * written with Java serialization apart from the response.
         */
        public static class TransferenceList implements Serializable {
            public String code;
            public int state;
            @SerializedName("user-info")
            public UserInfo userInfo;
            @SerializedName("dev-info-array")
            public List<DevInfoArray> devInfoArray = new ArrayList<>();

            public static class UserInfo implements Serializable {
                @SerializedName("friend-uuid")
                public int friendUuid;
                @SerializedName("friend-memo")
                public String friendMemo;
                public String account;
            }

            public static class DevInfoArray implements Serializable {
                public String duid;
                public String name;
                @SerializedName("dev-type")
                public int devType;
            }
        }
    }
}
