/*
 * Request body of public int fields: a mode plus indexes sent as transfer-index and
 * reception-index, each 0 unless set.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class TransferenceListBeanContent {
    public int mode;
    @SerializedName("transfer-index")
    public int transferIndex;
    @SerializedName("reception-index")
    public int receptionIndex;
}
