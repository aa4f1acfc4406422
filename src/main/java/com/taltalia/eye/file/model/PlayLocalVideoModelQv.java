/*
 * Answers two player-state questions for local playback by comparing the core's state code with
 * fixed values; a null core gives false for both.
 */
package com.taltalia.eye.file.model;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.file.contract.PlayLocalVideoContractQv;
import com.taltalia.eye.sdk.qv.model.QvPlayerCoreBaseModel;

public class PlayLocalVideoModelQv extends QvPlayerCoreBaseModel implements PlayLocalVideoContractQv.Model {

    @Override
    public boolean isPlaying(QvPlayerCore pc) {
        return pc != null && pc.getPlayerState() == 4;
    }

    @Override
    public boolean isPause(QvPlayerCore pc) {
        return pc != null && pc.getPlayerState() == 6;
    }

}
