/*
 * Reads both start flags from SpUtil: the app-lock switch as stored, and the skip-guide flag
 * negated for isAppIsStarted.
 */
package com.taltalia.core.start;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.publico.util.SpUtil;

public class StartModel extends BaseModel implements StartContract.Model {

    @Override
    public boolean isPwdProtect() {
        return SpUtil.getInstance().getPasswordProtect();
    }

    @Override
    public boolean isAppIsStarted() {
        return !SpUtil.getInstance().getSkipGuide();
    }
}
