/*
 * Response envelope read by Simple XML with strict = false, so elements it does not map are
 * skipped; its optional content element carries one redirect region id, which the nested Content
 * class also names for Gson.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class UserPswResetResp extends UserAuthComResp {
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * When the element is missing, this int stays 0.
         */
        @Element(name = "redirect-region-id", required = false)
        @SerializedName("redirect-region-id")
        private int redirectRegionId;

        public int getRedirectRegionId() {
            return redirectRegionId;
        }

        public void setRedirectRegionId(int redirectRegionId) {
            this.redirectRegionId = redirectRegionId;
        }

    }
}
