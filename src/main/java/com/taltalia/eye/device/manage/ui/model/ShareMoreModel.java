package com.taltalia.eye.device.manage.ui.model;

import com.taltalia.eye.device.manage.ui.contract.ShareMoreContract;
import com.velvelix.mvpart.mvp.BaseModel;

/**
 * The share-more screen builds its QR code and link locally, so its model has no calls.
 */
public class ShareMoreModel extends BaseModel implements ShareMoreContract.Model {
}
