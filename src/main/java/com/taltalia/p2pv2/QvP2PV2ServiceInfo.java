/*
 * Holds one service entry as delivered in arrays to OnServiceQueryListener: group ids, numeric and
 * text type, address, uri, param, re-search time bounds and CA type. The fields are public, so the
 * getters and setters are only one of two ways to reach the same values.
 */
package com.taltalia.p2pv2;

public class QvP2PV2ServiceInfo {
    public int currentGroup;  // current groupId
    public int group;   // group id
    public int type;
    public String typeStr;
    public String address;
    public String param;
    public String uri;
    /**
     * Both re-search bounds and caType start at 0 and are not set by either constructor, only by
     * their setters or by direct field access.
     */
    public long reSearchMinTime;   // re-search least time
    public long reSearchMaxTime;   // re-search max time
    public int caType;

    public QvP2PV2ServiceInfo() {
        super();
    }

    /**
     * The argument order puts uri before param, the reverse of the field order, so two String
     * arguments can be swapped without a compile error.
     */
    public QvP2PV2ServiceInfo(int currentGroup, int group, int type, String typeStr, String address, String uri, String param) {
        super();
        this.currentGroup = currentGroup;
        this.group = group;
        this.type = type;
        this.typeStr = typeStr;
        this.address = address;
        this.uri = uri;
        this.param = param;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCurrentGroup() {
        return currentGroup;
    }

    public void setCurrentGroup(int currentGroup) {
        this.currentGroup = currentGroup;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getReSearchMinTime() {
        return reSearchMinTime;
    }

    public void setReSearchMinTime(long reSearchMinTime) {
        this.reSearchMinTime = reSearchMinTime;
    }

    public long getReSearchMaxTime() {
        return reSearchMaxTime;
    }

    public void setReSearchMaxTime(long reSearchMaxTime) {
        this.reSearchMaxTime = reSearchMaxTime;
    }

    public int getCaType() {
        return caType;
    }

    public void setCaType(int caType) {
        this.caType = caType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    @Override
    public String toString() {
        // Includes every field except caType.
        return "QvP2PV2ServiceInfo{" +
                "currentGroup=" + currentGroup +
                ", group=" + group +
                ", type=" + type +
                ", typeStr='" + typeStr + '\'' +
                ", address='" + address + '\'' +
                ", uri='" + uri + '\'' +
                ", param='" + param + '\'' +
                ", reSearchMinTime=" + reSearchMinTime +
                ", reSearchMaxTime=" + reSearchMaxTime +
                '}';
    }
}
