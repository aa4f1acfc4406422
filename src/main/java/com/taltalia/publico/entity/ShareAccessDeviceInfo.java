package com.taltalia.publico.entity;

/**
 * Device data of a share-access device as the sharing account provided it (stored as JSON by
 * QvVariates.saveShareAccessDeviceInfo and read back with Gson).
 */
public class ShareAccessDeviceInfo {
}
