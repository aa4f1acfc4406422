package com.taltalia.cloud.doorbell;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;

/**
 * Access to cloud doorbells (devices of a licence, reached through the doorbell cloud rather than
 * bound to the account). An app that supports them sets an implementation with
 * QvOpenSDK.setCloudDoorbellCompatManager; without one the SDK treats every device as a normal
 * one (SDKVariates.checkSupportCloudDoorbell()).
 */
public interface QvCloudDoorbellCompatManager {
    /**
     * The device now bound to an entrance of a licence (an entry with an empty umid when the
     * entrance has none any more).
     */
    void getLicenseDeviceDetail(String licenseId, String entranceDeviceId, LoadListener<QvDevice> listener);
}
