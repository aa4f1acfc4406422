/*
 * Builds the XML content block of an alarm settings request through Simple XML. It carries a
 * device id, share and push flags, a channel number, and either a numeric detail or a text
 * detailplus. The four constructors differ only in which detail form they set and whether they
 * include subcode. The hsid value is filled only through its setter.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmSettingsReqContent {
    @Element(name = "devid", required = false)
    private String devID;
    @Element(name = "hsid", required = false)
    private String hsid;
    /**
     * ifShare and ifpush are primitives, so they are always written, as 0 when never set. The
     * nullable fields with required=false are omitted when null.
     */
    @Element(name = "ifshare", required = false)
    private int ifShare;
    @Element(name = "ifpush", required = false)
    private int ifpush;
    /**
     * The Long detail and the String detailplus are separate elements. Each constructor sets one
     * and leaves the other null, so a constructed object writes only one of them.
     */
    @Element(name = "detail", required = false)
    private Long detail;
    @Element(name = "detailplus", required = false)
    private String detailplus;
    @Element(name = "chno", required = false)
    private Integer channel;
    @Element(name = "ifhsdev", required = false)
    private Integer isHsDevice;
    /**
     * subcode has no getter or setter here, so it can be set only through the seven-argument
     * constructors.
     */
    @Element(name = "subcode", required = false)
    private String subcode;

    public AlarmSettingsReqContent() {
    }

    /**
     * The Long and String overloads have the same number of parameters, so passing a bare null as
     * the fourth argument does not compile; cast it to Long or String to choose one.
     */
    public AlarmSettingsReqContent(String devID, int ifShare, int ifpush, Long detail, Integer channel, Integer isHsDevice) {
        this.devID = devID;
        this.ifShare = ifShare;
        this.ifpush = ifpush;
        this.detail = detail;
        this.channel = channel;
        this.isHsDevice = isHsDevice;
    }

    public AlarmSettingsReqContent(String devID, int ifShare, int ifpush, String detailplus, Integer channel, Integer isHsDevice) {
        this.devID = devID;
        this.ifShare = ifShare;
        this.ifpush = ifpush;
        this.detailplus = detailplus;
        this.channel = channel;
        this.isHsDevice = isHsDevice;
    }

    public AlarmSettingsReqContent(String devID, int ifShare, int ifpush, Long detail, Integer channel, Integer isHsDevice, String subcode) {
        this.devID = devID;
        this.ifShare = ifShare;
        this.ifpush = ifpush;
        this.detail = detail;
        this.channel = channel;
        this.isHsDevice = isHsDevice;
        this.subcode = subcode;
    }

    public AlarmSettingsReqContent(String devID, int ifShare, int ifpush, String detailplus, Integer channel, Integer isHsDevice, String subcode) {
        this.devID = devID;
        this.ifShare = ifShare;
        this.ifpush = ifpush;
        this.detailplus = detailplus;
        this.channel = channel;
        this.subcode = subcode;
        this.isHsDevice = isHsDevice;
    }

    public Integer getChannel() {
        return channel;
    }

    public Long getDetail() {
        return detail;
    }

    public String getDetailPlus() {
        return detailplus;
    }

    public String getDevID() {
        return devID;
    }

    public String getHsid() {
        return hsid;
    }

    public int getIfShare() {
        return ifShare;
    }

    public int getIfpush() {
        return ifpush;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setDetail(Long detail) {
        this.detail = detail;
    }

    public void setDetailPlus(String detailplus) {this.detailplus = detailplus;}

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public void setHsid(String hsid) {
        this.hsid = hsid;
    }

    public void setIfShare(int ifShare) {
        this.ifShare = ifShare;
    }

    public void setIfpush(int ifpush) {
        this.ifpush = ifpush;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

}
