package com.taltalia.qvweb.device.bean.json.request;

/**
 * Header of a JSON request to a device: the command and its sequence number.
 */
public class QvJsonHeader {
    private String command;
    private int seq;

    public String getCommand() {
        return command;
    }

    public int getSeq() {
        return seq;
    }
}
