package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm sounds stored on a device: the files, the one an alarm plays (alarmlink), how many
 * there are and may be, the longest name allowed and the free space left.
 */
public class QvDeviceAlarmVoiceInfo {
    private int filenum;
    private int filemax;
    private int namemax;
    private long freespace;
    private String alarmlink;
    private List<File> fileList = new ArrayList<>();

    public int getFilenum() {
        return filenum;
    }

    public int getFilemax() {
        return filemax;
    }

    public int getNamemax() {
        return namemax;
    }

    public long getFreespace() {
        return freespace;
    }

    public void setAlarmlink(String alarmlink) {
        this.alarmlink = alarmlink;
    }

    public String getAlarmlink() {
        return alarmlink;
    }

    public List<File> getFileList() {
        return fileList;
    }

    /** A sound file; select marks the one chosen in a list. */
    public static class File {
        private String name;
        private boolean select;
        /** A built-in voice that cannot be deleted. */
        private Boolean readOnly;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Boolean getReadOnly() {
            return readOnly;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
