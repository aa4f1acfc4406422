/*
 * Maps a JSON reply holding a flat list of organization nodes, each with its id, its parent's id
 * and its name, from which the hierarchy can be rebuilt.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

public class OrganizationListResp extends UserAuthComResp {
    public ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        @SerializedName("organization-list")
        public List<OrganizationList> organizationList;

        public static class OrganizationList {
            @SerializedName("organization-node-id")
            public int organizationNodeId;

            /**
             * The parent id is a String while organizationNodeId is an int, so matching a node to
             * its parent needs a conversion of one side.
             */
            @SerializedName("parent-organization-id")
            public String parentOrganizationId;

            @SerializedName("organization-node-name")
            public String organizationNodeName;
        }

    }
}
