package com.taltalia.qvweb.device.bean.respond;

/**
 * What a device can do with alarm sounds: choose from a list (sirenlist 1) and take uploaded
 * ones (uploadsiren 1).
 */
public class DeviceIsSupportAlarmVoiceResp {
    private Ability ability;

    public Ability getAbility() {
        return ability;
    }

    public static class Ability {
        /** The channel the answer is for. */
        private int channelNo;
        private int sirenlist;
        private int uploadsiren;

        public int getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }

        public int getSirenlist() {
            return sirenlist;
        }

        public int getUploadsiren() {
            return uploadsiren;
        }
    }
}
