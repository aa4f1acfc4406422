package com.taltalia.publico.common;

/**
 * Device id helpers of the SDK.
 */
public class SDKUtil {
    /** Separator between a cloud-doorbell device id and its house (license) id. */
    public static final String UID_SPLIT = "\uffe5";

    /**
     * The real device id: a cloud-doorbell id "uid￥house" gives "uid"; other ids are returned
     * unchanged (null stays null).
     */
    public static String checkUidNeedSplit(String uid) {
        if (uid == null) {
            return null;
        }
        int index = uid.indexOf(UID_SPLIT);
        return index < 0 ? uid : uid.substring(0, index);
    }
}
