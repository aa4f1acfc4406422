/*
 * Parses XML replies from a user-auth service with Android's pull parser. getCommonResp reads only
 * the reply header into a UserAuthComResp and stops at the header's closing tag. getDeviceList
 * walks the whole document and builds QvDevice objects, with their authorised channels and
 * share-access settings. It appends them to a list and set that the caller supplies, and returns
 * the page count. Neither method throws on bad input; each reports failure with -10038, in the
 * header's result or as the return value. The two methods share no state, and each creates its own
 * parser per call.
 */
package com.taltalia.qvweb.userauth;

import android.util.Xml;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.ShareAccess;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.userauth.bean.response.RespHeader;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stateless holder of static parse routines; nothing needs to be set up or called first.
 */
public class QvAuthXmlParsing {

    /**
     * Returns at the first end tag named header, so anything after it is never read; without that
     * tag it reads to the end of the document. Field tags are matched by name at any depth before
     * that point, without checking that they sit inside the header.
     */
    public static UserAuthComResp getCommonResp(String xmlData) {
        UserAuthComResp comResp = new UserAuthComResp();
        RespHeader header = new RespHeader();
        // The header is attached before parsing starts, so a failed parse still hands back a
        // non-null header whose result the catch block can overwrite.
        comResp.setHeader(header);
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // A null xmlData makes the StringReader constructor throw, which the catch below turns
            // into result -10038.
            xmlPullParser.setInput(new StringReader(xmlData));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events, so the name is only switched on
                // under START_TAG, where a switch on a null String would otherwise throw.
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        switch (nodeName) {
                            case "flag":
                                // nextText moves the parser onto the element's END_TAG, so the
                                // next() at the bottom of the loop steps past that element.
                                header.setFlag(xmlPullParser.nextText());
                                break;
                            case "version":
                                header.setVersion(xmlPullParser.nextText());
                                break;
                            case "command":
                                header.setCommand(xmlPullParser.nextText());
                                break;
                            case "seq":
                                // Empty or non-numeric seq or result text throws
                                // NumberFormatException, which ends the parse; fields read before
                                // that point stay set.
                                header.setSeq(Integer.parseInt(xmlPullParser.nextText()));
                                break;
                            case "result":
                                header.setResult(Integer.parseInt(xmlPullParser.nextText()));
                                break;
                            case "userdata":
                                header.setUserData(xmlPullParser.nextText());
                                break;
                            case "extcode":
                                header.setExtcode(xmlPullParser.nextText());
                                break;
                            case "extmsg":
                                header.setExtmsg(xmlPullParser.nextText());
                                break;
                            default:
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The end tag is compared without regard to case, while the field tags
                        // above must match case exactly.
                        if ("header".equalsIgnoreCase(nodeName)) {
                            return comResp;
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            // Overwrites any result value parsed before the failure, so callers see -10038 however
            // far parsing got.
            header.setResult(-10038);
        }
        return comResp;
    }

    /**
     * Acts as a small state machine: a start tag opens dev, channelList, channel or share, and the
     * matching end tag attaches that object to its parent and clears it. Devices are appended as
     * each device element closes, so deviceList and umids already hold earlier devices if a later
     * one fails to parse. Returns the page-count value, or -10038 on any exception.
     */
    public static int getDeviceList(String xmlString, List<QvDevice> deviceList, Set<String> umids) {
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlString));
            int eventType = xmlPullParser.getEventType();
            // Stays 0 when the reply has no page-count element.
            int maxPage = 0;
            QvDevice dev = null;
            String nodeName;
            ShareAccess share = null;
            QvDevice.Channel channel = null;
            List<QvDevice.Channel> channelList = null;
            // share-state and is-hs-device are held here and applied only when the device closes,
            // so their position within the device element does not matter; both are reset for each
            // device.
            Integer currentShareState = null;
            Integer currentIsHsDevice = null;
            // Read from total but used only in the log line at the end.
            int totalNum = 0;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        switch (nodeName) {
                            case "result":
                                Integer.parseInt(xmlPullParser.nextText()); // 结果
                                break;
                            case "total":
                                totalNum = Integer.parseInt(xmlPullParser.nextText());
                                break;
                            case "page-count":
                                maxPage = Integer.parseInt(xmlPullParser.nextText());
                                break;
                            case "device":
                                dev = new QvDevice();
                                break;
                            case "auth-chans":
                                channelList = new ArrayList<>();
                                break;
                            case "item":
                                channel = new QvDevice.Channel();
                                channel.setChannelType(3);
                                break;
                            case "share-access":
                                share = new ShareAccess();
                                break;
                            // Both share-access tag names are handled identically, opening a fresh
                            // ShareAccess that the channel-less branch below fills.
                            case "device-share-access":
                                share = new ShareAccess();
                                break;
                            default:
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        switch (nodeName) {
                            case "device":
                                if (dev != null) {
                                    // A device without a share-state element gets -1.
                                    dev.setShareState(currentShareState != null ? currentShareState : -1);
                                    // When is-hs-device is missing, the cloud type is forced to
                                    // CLOUD_TYPE_QV; otherwise the raw value is passed on. The
                                    // checks below read the cloud type, so this must run first.
                                    if (currentIsHsDevice != null) {
                                        dev.setDeviceCloudTypeInfo(currentIsHsDevice);
                                    } else {
                                        dev.setCloudType(QvDevice.CLOUD_TYPE_QV);
                                    }
                                    // The dynamic password is handed to QvDeviceHelper only for
                                    // non-QV cloud types, one call for the share-access-IP type
                                    // and another for every other non-QV type; QV devices skip
                                    // both.
                                    if (dev.getCloudType() == QvDevice.CLOUD_TYPE_SHARE_ACCESS_IP) {
                                        QvDeviceHelper.getInstance().setIpAddDeviceInfoFromDynamicPassword(dev, dev.getPassword());
                                    } else if (dev.getCloudType() != QvDevice.CLOUD_TYPE_QV) {
                                        QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(dev, dev.getPassword());
                                    }
                                    QvDeviceHelper.getInstance().setDeviceModelInfo(dev);
                                    // Only umids of devices that are not shares go into the set.
                                    // The set collapses repeated umids, while the list keeps every
                                    // device.
                                    if (!dev.isShareDevice()) {
                                        umids.add(dev.getUmid());
                                    }
                                    deviceList.add(dev);
                                }
                                // Cleared even when no device was open, so a stray closing device
                                // tag cannot carry held values into the next device.
                                dev = null;
                                currentIsHsDevice = null;
                                currentShareState = null;
                                break;
                            case "item":
                                // An item outside any auth-chans element has no list to join and
                                // is dropped.
                                if (channelList != null) {
                                    channelList.add(channel);
                                }
                                channel = null;
                                break;
                            case "auth-chans":
                                // A channel list outside a device is discarded when the tag
                                // closes.
                                if (dev != null) {
                                    dev.setChannelList(channelList);
                                }
                                channelList = null;
                                break;
                            case "share-access":
                                if (dev != null) {
                                    dev.setShareAccess(share);
                                }
                                share = null;
                                break;
                            case "device-share-access":
                                if (dev != null) {
                                    dev.setShareAccess(share);
                                }
                                share = null;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // Fields of the innermost open element: channel item, share access, or the device itself
                if (dev != null) {
                    // Runs on the same event the switch above just handled. The innermost open
                    // object wins: channel, then share, then device. So for a name tag inside an
                    // item, only the channel's name is set, and the device name is left alone. No
                    // tag name calls nextText in both this block and the switch above; doing so
                    // twice would read past the element.
                    if (channel != null) {
                        // Guards the switch against the null name of text events, which would
                        // throw if switched on.
                        if (eventType == XmlPullParser.START_TAG) {
                            switch (nodeName) {
                                case "channel":
                                    // Non-numeric channel text aborts the whole parse through the
                                    // outer catch.
                                    channel.setChannel(Integer.parseInt(xmlPullParser.nextText()));
                                    break;
                                case "name":
                                    channel.setName(xmlPullParser.nextText());
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else if (share != null) {
                        // Only enable, switch and alarm are read while a share-access element is
                        // open, so device-level tags inside it are ignored.
                        if (eventType == XmlPullParser.START_TAG) {
                            switch (nodeName) {
                                case "enable":
                                    share.shareAccessEnable = Integer.parseInt(xmlPullParser.nextText());
                                    break;
                                case "switch":
                                    share.shareAccessSwitch = Integer.parseInt(xmlPullParser.nextText());
                                    break;
                                case "alarm":
                                    share.shareAccessAlarm = Integer.parseInt(xmlPullParser.nextText());
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // Device fields are read only when neither a channel item nor a
                        // share-access element is open.
                        if (eventType == XmlPullParser.START_TAG) {
                            switch (nodeName) {
                                case "id":
                                    dev.setUmid(xmlPullParser.nextText());
                                    break;
                                case "name":
                                    dev.setDevName(xmlPullParser.nextText());
                                    break;
                                case "dynamic-password":
                                    // Kept as raw text; it is decoded only at the device's closing
                                    // tag, and only for non-QV cloud types.
                                    dev.setPassword(xmlPullParser.nextText());
                                    break;
                                case "password-expired":
                                    dev.setPwdExpiredTime(xmlPullParser.nextText());
                                    break;
                                case "data-encode-key":
                                    dev.setDataEncodeKey(xmlPullParser.nextText());
                                    break;
                                case "transparent-basedata":
                                    dev.setTransparentBasedata(xmlPullParser.nextText());
                                    break;
                                case "is-default-out-authcode":
                                    dev.setIsDefaultOutAuthcode(Integer.parseInt(xmlPullParser.nextText()));
                                    break;
                                case "default-out-auth-code":
                                    dev.setDefaultOutAuthcode(xmlPullParser.nextText());
                                    break;
                                case "from-share":
                                    // Any of the numeric device fields throws on empty or
                                    // non-numeric text, ending parsing for the rest of the reply.
                                    int fromShare = Integer.parseInt(xmlPullParser.nextText());
                                    dev.setFromShare(fromShare);
                                    break;
                                case "account-id":
                                    dev.setAccountId(xmlPullParser.nextText());
                                    break;
                                case "memo-name":
                                    dev.setMemoName(xmlPullParser.nextText());
                                    break;
                                case "powers":
                                    dev.setPowers(xmlPullParser.nextText());
                                    break;
                                case "weekdays":
                                    dev.setWeekdays(xmlPullParser.nextText());
                                    break;
                                case "periods":
                                    dev.setPeriods(xmlPullParser.nextText());
                                    break;
                                case "is-read":
                                    dev.setIsRead(Integer.parseInt(xmlPullParser.nextText()));
                                    break;
                                case "share-num":
                                    dev.setShareNum(Integer.parseInt(xmlPullParser.nextText()));
                                    break;
                                case "share-limits":
                                    dev.setShareLimits(Integer.parseInt(xmlPullParser.nextText()));
                                    break;
                                case "model":
                                    dev.setModel(xmlPullParser.nextText());
                                    break;
                                case "type":
                                    dev.setType(xmlPullParser.nextText());
                                    break;
                                case "channel-num":
                                    dev.setChannelNum(Integer.parseInt(xmlPullParser.nextText()));
                                    break;
                                case "out-auth-code":
                                    dev.setAuthCode(xmlPullParser.nextText());
                                    break;
                                case "share-state":
                                    // Stored in a local rather than on dev; the device end tag
                                    // applies it, or -1 if it never appeared.
                                    currentShareState = Integer.parseInt(xmlPullParser.nextText());
                                    break;
                                case "is-hs-device":
                                    // Stored until the device closes, where it decides the cloud
                                    // type and which password helper runs.
                                    currentIsHsDevice = Integer.parseInt(xmlPullParser.nextText());
                                    break;
                                case "share-mode":
                                    dev.setShareMode(xmlPullParser.nextText());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // Advances past the current event, or past the element whose text a nextText call
                // above consumed.
                eventType = xmlPullParser.next();
            }
            // Logs the parsed device count next to the server's total and page count; a count that
            // differs from total is only logged, not treated as an error.
            LogUtil.i("service device count: " + deviceList.size() + " ,sum count: " + totalNum + " ,max page: " + maxPage);
            // Returns the page count, or 0 when none was sent, so a caller can tell success from
            // the negative failure code.
            return maxPage;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            // Partial results already added to deviceList and umids are left in place, so a caller
            // should check for -10038 before using them.
            return -10038;
        }
    }
}
