/*
 * Maps a paged JSON reply of accounts that have access. Each AccountList entry pairs a device duid
 * with an account uuid and account name, and Content holds the paging values next to the list.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

public class MultiAccessAccountResp extends UserAuthComResp {
    public Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * total and count carry no annotation, so Gson matches them to the keys total and count by
         * field name.
         */
        public int total;

        public int count;

        @SerializedName("page-index")
        public int pageIndex;

        @SerializedName("page-size")
        public int pageSize;

        @SerializedName("page-count")
        public int pageCount;

        @SerializedName("account-list")
        public List<AccountList> accountList;
    }

    public static class AccountList {
        public String duid;

        public String uuid;

        public String account;
    }
}
