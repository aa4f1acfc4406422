/*
 * Request content read and written by Simple XML as a content element holding one duid element;
 * strict = false skips unknown child elements when reading.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class ShareAccessGetSwitchReqContent {
    /**
     * 设备所属的duid
     */
    @Element(name = "duid")
    public String duid;
}
