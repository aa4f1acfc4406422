/*
 * Player model that hands a device callback to a player core and turns device hang-up types into
 * play state error codes.
 */
package com.taltalia.eye.play.model;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.contract.PlayWindowBaseContractQv;
import com.taltalia.eye.sdk.qv.model.QvPlayerCoreBaseModel;

public class PlayWindowBaseModelQv extends QvPlayerCoreBaseModel implements PlayWindowBaseContractQv.Model {
    @Override
    public void setDeviceCallback(QvPlayerCore playerCore, QvPlayerCore.DeviceCallBackImp mDeviceCallBack) {
        // A null core is skipped, so no callback is registered.
        if (playerCore != null) playerCore.setDeviceCallBack(mDeviceCallBack);
    }

    // Maps a device hang-up type to the matching play state error code.
    @Override
    public int convertHangUpTypeToPlayStateError(int hangUpType) {
        return switch (hangUpType) {
            case 1, 3 -> -27;
            case 4 -> -40;
            case 5 -> -43;
            case 6 -> -2;
            case 7 -> -45;
            case 8 -> -46;
            case 9 -> -44;
            // Any unlisted type, such as 0 or 2, gets 3, the only positive result.
            default -> 3;
        };
    }
}
