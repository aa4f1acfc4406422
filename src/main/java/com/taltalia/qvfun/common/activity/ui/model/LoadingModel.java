/*
 * Model for the loading screen; it adds no behaviour to BaseModel.
 */
package com.taltalia.qvfun.common.activity.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.common.activity.ui.contract.LoadingContract;

public class LoadingModel extends BaseModel implements LoadingContract.Model {
}
