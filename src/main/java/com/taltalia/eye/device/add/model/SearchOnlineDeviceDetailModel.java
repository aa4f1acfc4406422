/*
 * Model of the online-device detail contract; it declares no members beyond BaseModel's.
 */
package com.taltalia.eye.device.add.model;

import com.taltalia.eye.device.add.contract.SearchOnlineDeviceDetailContract;
import com.velvelix.mvpart.mvp.BaseModel;

public class SearchOnlineDeviceDetailModel extends BaseModel implements SearchOnlineDeviceDetailContract.Model {
}
