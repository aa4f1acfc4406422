package com.taltalia.publico;

import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Device list handling around the cloud's answer.
 */
public class QvDeviceListHelper {

    /**
     * Adds the locally kept devices (added by address, not known to the cloud) to a successful
     * device list answer, unless a device with the same id is already in it.
     */
    public static void dealWithLocalDevice(QvResult<List<QvDevice>> result) {
        if (result == null || !result.retSuccess()) {
            return;
        }
        List<QvDevice> list = result.getResult() == null ? new ArrayList<>() : new ArrayList<>(result.getResult());
        for (QvDevice local : QvVariates.getIpAddDeviceList()) {
            boolean present = false;
            for (QvDevice device : list) {
                if (device.getUmid() != null && device.getUmid().equals(local.getUmid())) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                list.add(local);
            }
        }
        result.setResult(list);
    }
}
