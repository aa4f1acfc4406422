/*
 * Sends a parent organization id under "parent-organization-id", defaulting to 0.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class OrganizationListReqContent {
    /**
     * 父组织id
     */

    @SerializedName("parent-organization-id")
    public Integer id = 0;
}
