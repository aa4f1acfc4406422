package com.taltalia.qvfun.device_setting.manage.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel of a doorbell with its locks, as the unlock QR code and unlock shortcut screens list
 * them; a lock is chosen (isSelect) to be opened by the code.
 */
public class AddUnlockQrCodeChannelBean {
    private final int channelNum;
    private final String channelName;
    private final List<Lock> lockList = new ArrayList<>();

    public AddUnlockQrCodeChannelBean(int channelNum, String channelName) {
        this.channelNum = channelNum;
        this.channelName = channelName;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public String getChannelName() {
        return channelName;
    }

    public List<Lock> getLockList() {
        return lockList;
    }

    /**
     * One lock of the channel.
     */
    public static class Lock {
        private final int lockNum;
        private final String lockName;
        private boolean select;

        public Lock(int lockNum, String lockName, boolean select) {
            this.lockNum = lockNum;
            this.lockName = lockName;
            this.select = select;
        }

        public int getLockNum() {
            return lockNum;
        }

        public String getLockName() {
            return lockName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
