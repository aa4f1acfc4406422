/*
 * Response listing users involved in transfers: each entry gives a friend-uuid, a friend-memo and
 * an int type, plus a transfer-code list whose items pair a code with a duid-count.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.ArrayList;
import java.util.List;

public class TransferenceUserListBeanResp extends UserAuthComResp {
    public ContentBean content;

    public static class ContentBean {
        @SerializedName("transference-user-list")
        public List<TransferenceUserList> transferenceUserList = new ArrayList<>();

        public static class TransferenceUserList {
            @SerializedName("friend-uuid")
            public int friendUuid;
            @SerializedName("friend-memo")
            public String friendMemo;
            public int type;
            /**
             * Starts empty; the key transfer-code names a list of objects here, not a single code
             * string.
             */
            @SerializedName("transfer-code")
            public List<TransferCode> transferCode = new ArrayList<>();

            public static class TransferCode {
                /**
                 * Read from duid-count; an absent key leaves it at 0.
                 */
                @SerializedName("duid-count")
                public int duidCount;
                public String code;
            }
        }
    }
}
