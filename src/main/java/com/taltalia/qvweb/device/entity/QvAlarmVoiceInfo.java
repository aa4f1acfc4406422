package com.taltalia.qvweb.device.entity;

/**
 * An operation on an alarm sound of a device channel (id): ctrl says which (1 play, 3 delete,
 * 5 upload, ...), name is the file, whistle the sound data (base64) of an upload, readOnly
 * whether the file is one of the device's own.
 */
public class QvAlarmVoiceInfo {
    private int id;
    private int ctrl;
    private String name;
    private String whistle;
    private Boolean readOnly;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCtrl() {
        return ctrl;
    }

    public void setCtrl(int ctrl) {
        this.ctrl = ctrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWhistle(String whistle) {
        this.whistle = whistle;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }
}
