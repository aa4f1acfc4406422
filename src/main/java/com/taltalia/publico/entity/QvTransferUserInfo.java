/*
 * Describes a transfer target as a friend record plus a list of nested TransferCode entries, each
 * pairing a code with its device count. All values are set through setters only, so the list is
 * null, not empty, until setTransferCode runs.
 */
package com.taltalia.publico.entity;

import java.util.List;

/**
 * A user devices can be transferred to, with the transfer codes for them.
 */
public class QvTransferUserInfo {
    private int friendUuid;
    private String friendMemo;
    private int type;
    private List<TransferCode> transferCode;

    public int getFriendUuid() {
        return friendUuid;
    }

    public void setFriendUuid(int friendUuid) {
        this.friendUuid = friendUuid;
    }

    public String getFriendMemo() {
        return friendMemo;
    }

    public void setFriendMemo(String friendMemo) {
        this.friendMemo = friendMemo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The getter returns the stored list reference, so adding to or removing from it changes this
     * object's list.
     */
    public List<TransferCode> getTransferCode() {
        return transferCode;
    }

    public void setTransferCode(List<TransferCode> transferCode) {
        this.transferCode = transferCode;
    }


    /**
     * A transfer code and how many devices it covers.
     */
    public static class TransferCode {
        private String code;
        /**
         * duidCount is stored as given and is not checked against any list of devices.
         */
        private int duidCount;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getDuidCount() {
            return duidCount;
        }

        public void setDuidCount(int duidCount) {
            this.duidCount = duidCount;
        }

    }
}
