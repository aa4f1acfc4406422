// Stand-in for Huawei Scan Kit (com.huawei.hms:scanplus, not served here): a decoded code and the scan-type
// constants.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;

    private final String originalValue;

    public HmsScanBase(String originalValue) {
        this.originalValue = originalValue;
    }

    /** The code's text. */
    public String getOriginalValue() {
        return originalValue;
    }
}
