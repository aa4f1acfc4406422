/*
 * This is a request body that sets which sub-devices of one device are visible. It carries the
 * device duid, an int flag under "is-hs-device", and a list of ItemsBean entries. Each entry
 * carries a parent-subcode, a subcode and an int visible. The fields duid, items, subcode and
 * visible have no @SerializedName, so Gson uses the Java field names as JSON keys.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetSubDeviceVisibilityReqContent {

    /**
     * duid : 设备 id
     * is-hs-device : 是否虹识设备
     * items : 子设备可见性列表
     */

    private String duid;
    /**
     * This is a primitive int, so it is always serialized and sends 0 if never set.
     */
    @SerializedName("is-hs-device")
    private int isHsDevice;
    private List<ItemsBean> items;

    public String getDuid() {
        return duid;
    }

    public int getIsHsDevice() {
        return isHsDevice;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setIsHsDevice(int isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * This class is static, so Gson can build and read entries without an enclosing
     * SetSubDeviceVisibilityReqContent instance.
     */
    public static class ItemsBean {
        /**
         * parent-subcode : 父设备 id
         * subcode : 0
         * visible : 1
         */

        @SerializedName("parent-subcode")
        private String parentsubcode;
        private String subcode;
        /**
         * This is a primitive int like isHsDevice, so an unset entry sends visible 0; the doc
         * example shows 1.
         */
        private int visible;

        public String getParentsubcode() {
            return parentsubcode;
        }

        public String getSubcode() {
            return subcode;
        }

        public int getVisible() {
            return visible;
        }

        public void setParentsubcode(String parentsubcode) {
            this.parentsubcode = parentsubcode;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public void setVisible(int visible) {
            this.visible = visible;
        }
    }
}
