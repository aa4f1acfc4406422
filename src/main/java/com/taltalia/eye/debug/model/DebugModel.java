package com.taltalia.eye.debug.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.debug.contract.DebugContract;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.util.SpUtil;

/**
 * Model of the debug screen.
 */
public class DebugModel extends BaseModel implements DebugContract.Model {

    /**
     * After a server or id change the stored account and the server address found for it belong
     * to the old server: both are forgotten, so the restarted app signs in afresh.
     */
    @Override
    public void resetAppInfo() {
        SpUtil.getInstance().setLastServerAddress("");
        AppInfo.getInstance().clearAppInfo();
    }
}
