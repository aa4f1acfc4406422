/*
 * Carries one device's reachability report between Android components as a Parcelable. The report
 * holds a status code, local address and port, direct mode, type, an int admin password field and
 * a TLS media port. The status constants name combinations of LAN and P2P reachability, and
 * isLanOnline and isP2pOnline fold a code into those two yes/no answers. Parceling writes and
 * reads the eight fields in one fixed order, so the Parcel constructor and writeToParcel must
 * change together.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taltalia.publico.utils.LogUtil;

public class QvDeviceOnlineStatus implements Parcelable {
    private String uid;
    private int status;
    private String localIp;
    private int localPort;
    private int directMode;
    private String type;
    private int adminPasswordSHA256;

    /**
     * Status codes: -1 and 0 make both isLanOnline and isP2pOnline false, 1 and 2 count as LAN
     * only, 3 as P2P only, and 4 as both; any other value also yields false for both.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_OFFLINE_ALL = 0;
    public static final int STATUS_ONLINE_LOCAL_UNKNOWN_P2P = 1;
    public static final int STATUS_ONLINE_LOCAL_OFFLINE_P2P = 2;
    public static final int STATUS_ONLINE_P2P_OFFLINE_LOCAL = 3;
    public static final int STATUS_ONLINE_ALL = 4;
    /**
     * Public, and set by no constructor except the Parcel one, so it stays 0 (no TLS media, see
     * isSupportTlsMedia) unless written directly or through setTlsMediaPort.
     */
    public int tlsMediaPort;

    public QvDeviceOnlineStatus() {
    }

    public QvDeviceOnlineStatus(String uid, int status) {
        this.uid = uid;
        this.status = status;
    }

    public QvDeviceOnlineStatus(String uid, int status, String localIp, int localPort, int directMode, String type, int adminPasswordSHA256) {
        this.uid = uid;
        this.status = status;
        this.localIp = localIp;
        this.localPort = localPort;
        this.directMode = directMode;
        this.type = type;
        this.adminPasswordSHA256 = adminPasswordSHA256;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so any mismatch shifts every later value.
     */
    protected QvDeviceOnlineStatus(Parcel in) {
        uid = in.readString();
        status = in.readInt();
        localIp = in.readString();
        localPort = in.readInt();
        directMode = in.readInt();
        type = in.readString();
        adminPasswordSHA256 = in.readInt();
        tlsMediaPort = in.readInt();
    }

    /**
     * Logs uid, status and TLS media port; the local IP and port are added only when the IP is
     * neither null nor empty.
     */
    public void showInfo(){
        LogUtil.i("online status:" + "uid = " + getUid() + "  status = " + getStatus() +
                (TextUtils.isEmpty(getLocalIp()) ? "" : " local ip = " + getLocalIp() + "  local port = " + getLocalPort())
                + " tlsP:" +getTlsMediaPort());
    }

    /**
     * Android looks up this public static CREATOR field by name when unparceling; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<QvDeviceOnlineStatus> CREATOR = new Creator<QvDeviceOnlineStatus>() {
        @Override
        public QvDeviceOnlineStatus createFromParcel(Parcel in) {
            return new QvDeviceOnlineStatus(in);
        }

        @Override
        public QvDeviceOnlineStatus[] newArray(int size) {
            return new QvDeviceOnlineStatus[size];
        }
    };

    public int getAdminPasswordSHA256() {
        return adminPasswordSHA256;
    }

    public int getDirectMode() {
        return directMode;
    }

    public String getLocalIp() {
        return localIp;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAdminPasswordSHA256(int adminPasswordSHA256) {
        this.adminPasswordSHA256 = adminPasswordSHA256;
    }

    public void setDirectMode(int directMode) {
        this.directMode = directMode;
    }

    public int getTlsMediaPort() {
        return tlsMediaPort;
    }

    public void setTlsMediaPort(int tlsMediaPort) {
        this.tlsMediaPort = tlsMediaPort;
    }

    /**
     * Any positive port counts as support; 0 or a negative value means none.
     */
    public boolean isSupportTlsMedia(){
        return tlsMediaPort > 0;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * True for codes 1, 2 and 4; code 1 counts as LAN online even though its P2P state is unknown.
     */
    public boolean isLanOnline() {
        return status == STATUS_ONLINE_LOCAL_UNKNOWN_P2P || status == STATUS_ONLINE_LOCAL_OFFLINE_P2P || status == STATUS_ONLINE_ALL;
    }

    public boolean isP2pOnline() {
        return status == STATUS_ONLINE_P2P_OFFLINE_LOCAL || status == STATUS_ONLINE_ALL;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "QvDeviceOnlineStatus{" +
                "uid='" + uid + '\'' +
                ", status=" + status +
                ", localIp='" + localIp + '\'' +
                ", localPort=" + localPort +
                ", directMode=" + directMode +
                ", type='" + type + '\'' +
                ", adminPasswordSHA256=" + adminPasswordSHA256 +
                ", tlsP=" + tlsMediaPort +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeInt(status);
        dest.writeString(localIp);
        dest.writeInt(localPort);
        dest.writeInt(directMode);
        dest.writeString(type);
        dest.writeInt(adminPasswordSHA256);
        dest.writeInt(tlsMediaPort);
    }

}
