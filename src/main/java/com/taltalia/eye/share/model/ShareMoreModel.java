package com.taltalia.eye.share.model;

import com.taltalia.eye.share.contract.ShareMoreContract;
import com.velvelix.mvpart.mvp.BaseModel;

/**
 * The share-more screen builds its QR code and link locally, so its model has no calls.
 */
public class ShareMoreModel extends BaseModel implements ShareMoreContract.Model {
}
