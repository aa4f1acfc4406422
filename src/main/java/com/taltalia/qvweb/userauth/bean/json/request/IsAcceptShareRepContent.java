/*
 * Mutable bean wrapping a list of ItemsBean entries, each holding a duid, an account, an int audit
 * and a powers string.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import java.util.ArrayList;
import java.util.List;

public class IsAcceptShareRepContent {
    /**
     * Starts as an empty ArrayList, so getItems does not return null on a new instance unless
     * setItems has been given null.
     */
    private List<ItemsBean> items = new ArrayList<>();

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        private String duid;
        private String account;
        /**
         * The only int in ItemsBean, so it reads 0 when never set.
         */
        private int audit;
        private String powers;

        public String getDuid() {
            return duid;
        }

        public void setDuid(String duid) {
            this.duid = duid;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getAudit() {
            return audit;
        }

        public void setAudit(int audit) {
            this.audit = audit;
        }

        public String getPowers() {
            return powers;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

    }
}
