/*
 * Builds the XML content block for an alarm settings state query through Simple XML, naming a
 * device, its channel, and the share and detail flags.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmSettingsStateQueryReqContent {
    @Element(name = "devid", required = false)
    private String devID;
    /**
     * ifShare and ifDetail are primitives, so both are always written, as 0 when unset. Channel,
     * ifhsdev and subcode are omitted when null.
     */
    @Element(name = "ifshare", required = false)
    private int ifShare;
    @Element(name = "ifdetail", required = false)
    private int ifDetail;
    @Element(name = "chno", required = false)
    private Integer channel;
    @Element(name = "ifhsdev", required = false)
    private Integer ifhsdev;
    /**
     * subcode is set only by the five-argument constructor, and ifhsdev only by its setter,
     * because no constructor takes it.
     */
    @Element(name = "subcode", required = false)
    private String subcode;

    public AlarmSettingsStateQueryReqContent() {
    }

    /**
     * This four-argument form leaves both subcode and ifhsdev null, so neither is written.
     */
    public AlarmSettingsStateQueryReqContent(String devID, int ifShare, int ifDetail, Integer channel) {
        this.devID = devID;
        this.ifShare = ifShare;
        this.ifDetail = ifDetail;
        this.channel = channel;
    }

    public AlarmSettingsStateQueryReqContent(String devID, int ifShare, int ifDetail, Integer channel, String subcode) {
        this.devID = devID;
        this.ifShare = ifShare;
        this.ifDetail = ifDetail;
        this.channel = channel;
        this.subcode = subcode;
    }

    public Integer getChannel() {
        return channel;
    }

    public String getDevID() {
        return devID;
    }

    public int getIfDetail() {
        return ifDetail;
    }

    public int getIfShare() {
        return ifShare;
    }

    public Integer getIfhsdev() {
        return ifhsdev;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public void setIfDetail(int detail) {
        this.ifDetail = detail;
    }

    public void setIfShare(int ifShare) {
        this.ifShare = ifShare;
    }

    public void setIfhsdev(Integer ifhsdev) {
        this.ifhsdev = ifhsdev;
    }
}
