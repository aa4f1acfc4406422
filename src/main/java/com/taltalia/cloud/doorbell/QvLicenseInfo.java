package com.taltalia.cloud.doorbell;

import java.io.Serializable;

/**
 * A cloud-doorbell licence (one house / entrance group) the account holds; cloud-doorbell devices
 * belong to one (QvDevice.getBelongToLicense). id is the licence id the cloud knows it by.
 */
public class QvLicenseInfo implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
