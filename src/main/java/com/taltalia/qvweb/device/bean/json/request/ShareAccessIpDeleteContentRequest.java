/*
 * Content for deleting a shared device entry, identified by its id string.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class ShareAccessIpDeleteContentRequest {

    public String id;
}
