package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice messages stored on a device.
 */
public class QvDeviceVoiceInfo {
    private List<File> fileList = new ArrayList<>();

    public List<File> getFileList() {
        return fileList;
    }

    /** One voice message file. */
    public static class File {
        private String name;

        public String getName() {
            return name;
        }
    }
}
