/*
 * Response with public fields: content holds transference-device-list, whose entries give a duid,
 * an int dev-type and a name.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.ArrayList;
import java.util.List;

public class TransferenceDeviceListBeanResp extends UserAuthComResp {
    public ContentBean content;

    public static class ContentBean {
        /**
         * Empty by default, but callers still need content itself to be non-null before reaching
         * this list.
         */
        @SerializedName("transference-device-list")
        public List<TransferenceDeviceList> transferenceDeviceList = new ArrayList<>();

        public static class TransferenceDeviceList {
            public String duid;
            @SerializedName("dev-type")
            public int devType;
            public String name;
        }
    }
}
