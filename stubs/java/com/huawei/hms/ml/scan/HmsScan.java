// Stand-in for Huawei Scan Kit (com.huawei.hms:scanplus, not served here): one decoded code.
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {

    public HmsScan(String originalValue) {
        super(originalValue);
    }
}
