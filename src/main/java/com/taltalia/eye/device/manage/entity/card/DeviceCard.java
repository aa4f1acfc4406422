package com.taltalia.eye.device.manage.entity.card;

import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.publico.entity.Device;

import java.io.Serializable;

/**
 * A device as the add and share screens pass it on: its id (uid, or the address of a device added
 * by IP), name, how it signs in (the verification code of a cloud device, user name and password
 * of a recorder of the compatible cloud or a LAN device), ports, channel count and streams.
 */
public class DeviceCard implements Serializable {
    private String uId;
    private String devName;
    private String username;
    private String password;
    private String outAuthCode;
    private int cloudType = Device.CLOUD_TYPE_QV;
    private int addType;
    private int deviceCategory;
    private int channelNum;
    private int streamPort;
    private int httpPort;
    private int httpsPort;
    private int previewStream = 1;
    private int playbackStream = 1;
    private boolean ipcOrIotOrFishEyeNoAttachDevice;

    public DeviceCard(Device device) {
        this.uId = device.getCid();
        this.devName = device.getDeviceName();
        this.username = device.getDevUserName();
        this.password = device.getDevPassword();
        this.outAuthCode = device.getAuthCode();
        this.cloudType = device.getCloudType();
        this.addType = device.getAddType();
        this.deviceCategory = device.getDeviceCategory() == null ? 0 : device.getDeviceCategory();
        this.channelNum = device.getChannelNum();
        this.streamPort = device.getStreamPort();
        this.httpPort = device.getHttpPort();
        this.httpsPort = device.getHttpsPort();
        this.previewStream = device.getPreviewStream();
        this.playbackStream = device.getPlaybackStream();
        this.ipcOrIotOrFishEyeNoAttachDevice = device.isIpcOrIotOrFishEyeNoAttachDevice();
    }

    /**
     * A device being added (by its address on the LAN): its id, the user it signs in with (admin
     * unless it named another) and its verification code as password, its ports and kind.
     */
    public DeviceCard(DeviceAddInfo info) {
        this.uId = info.getUid();
        this.devName = info.getUid();
        this.username = info.getUserName() == null || info.getUserName().isEmpty() ? "admin" : info.getUserName();
        this.password = info.getAuthCode();
        this.outAuthCode = info.getAuthCode();
        this.cloudType = info.getCloudType();
        this.addType = info.getAddType();
        this.deviceCategory = info.getDeviceConfigInfo() == null ? 0 : info.getDeviceConfigInfo().getCategory();
        this.channelNum = 1;
        this.streamPort = info.getStreamPort();
        this.httpsPort = info.getHttpsPort();
    }

    /**
     * A device that signs in with user name and password (a recorder of the compatible cloud, or
     * a device added by IP once setAddType is called).
     */
    public DeviceCard(String devName, String uId, String username, String password, int previewStream, int playbackStream) {
        this.devName = devName;
        this.uId = uId;
        this.username = username;
        this.password = password;
        this.cloudType = Device.CLOUD_TYPE_HS;
        this.previewStream = previewStream;
        this.playbackStream = playbackStream;
    }

    /**
     * A cloud device that is added with its verification code.
     */
    public DeviceCard(String devName, String uId, String outAuthCode, int previewStream, int playbackStream) {
        this.devName = devName;
        this.uId = uId;
        this.outAuthCode = outAuthCode;
        this.cloudType = Device.CLOUD_TYPE_QV;
        this.previewStream = previewStream;
        this.playbackStream = playbackStream;
    }

    public String getuId() {
        return uId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getOutAuthCode() {
        return outAuthCode;
    }

    public boolean isHsCloudDevice() {
        return cloudType == Device.CLOUD_TYPE_HS;
    }

    public boolean isQvCloudDevice() {
        return cloudType == Device.CLOUD_TYPE_QV;
    }

    public boolean isIpAdd() {
        return addType == Device.ADD_TYPE_IP || addType == Device.ADD_TYPE_SHARE_IP;
    }

    public boolean isIpcOrIotOrFishEyeNoAttachDevice() {
        return ipcOrIotOrFishEyeNoAttachDevice;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public int getPreviewStream() {
        return previewStream;
    }

    public int getPlaybackStream() {
        return playbackStream;
    }
}
