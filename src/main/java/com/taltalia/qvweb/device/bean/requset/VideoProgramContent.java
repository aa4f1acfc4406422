/*
 * Builds a recording plan as a tree of objects: VideoProgramContent holds a Channel, the Channel
 * holds a Recordconfig, and the Recordconfig holds a Schedule of seven weekdays with six periods
 * each. Recordconfig and the day and period classes are filled only through their constructors and
 * have no setters, so the tree is assembled bottom up. Periods go in first, then days, then the
 * schedule through its setters, then the Recordconfig and Channel. Only the top-level channel and
 * the schedule days can be replaced after construction.
 */
package com.taltalia.qvweb.device.bean.requset;

/**
 * Recording plan written to an IoT camera: for its channel, the recorded stream, pre-record
 * time, redundancy, the record mode and, per weekday, six periods (type "standard" = record,
 * "0" = off; start and end "HH:mm:ss").
 */
public class VideoProgramContent {
    /**
     * Null until setChannel is called; the channel is the only field of the plan.
     */
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * Binds one channel number to its record configuration; both are fixed by the constructor and
     * have no getters or setters.
     */
    public static class Channel {
        private int id;
        private Recordconfig recordconfig;

        /**
         * The id is a primitive int, so it is always present; it cannot be left unset and defaults
         * to nothing other than what the caller passes.
         */
        public Channel(int id, Recordconfig recordconfig) {
            this.id = id;
            this.recordconfig = recordconfig;
        }
    }

    /**
     * Holds the recording settings as strings, exactly as passed in; nothing here checks or
     * converts them.
     */
    public static class Recordconfig {
        private String recordstream;
        private String prerecord;
        private String redundancy;
        private String recordcontrol;
        private Schedule schedule;

        /**
         * Arguments are stored in order, so recordstream, prerecord, redundancy, recordcontrol and
         * schedule must be passed in that order; swapping two strings compiles and silently swaps
         * the settings.
         */
        public Recordconfig(String recordstream, String prerecord, String redundancy, String recordcontrol, Schedule schedule) {
            this.recordstream = recordstream;
            this.prerecord = prerecord;
            this.redundancy = redundancy;
            this.recordcontrol = recordcontrol;
            this.schedule = schedule;
        }
    }

    /**
     * Unlike the other nested classes it is built empty and filled through setters, so any weekday
     * not set stays null.
     */
    public static class Schedule {
        private Sunday sunday;
        private Monday monday;
        private Tuesday tuesday;
        private Wednesday wednesday;
        private Thursday thursday;
        private Friday friday;
        private Saturday saturday;

        public Sunday getSunday() {
            return sunday;
        }

        public void setSunday(Sunday sunday) {
            this.sunday = sunday;
        }

        public Monday getMonday() {
            return monday;
        }

        public void setMonday(Monday monday) {
            this.monday = monday;
        }

        public Tuesday getTuesday() {
            return tuesday;
        }

        public void setTuesday(Tuesday tuesday) {
            this.tuesday = tuesday;
        }

        public Wednesday getWednesday() {
            return wednesday;
        }

        public void setWednesday(Wednesday wednesday) {
            this.wednesday = wednesday;
        }

        public Thursday getThursday() {
            return thursday;
        }

        public void setThursday(Thursday thursday) {
            this.thursday = thursday;
        }

        public Friday getFriday() {
            return friday;
        }

        public void setFriday(Friday friday) {
            this.friday = friday;
        }

        public Saturday getSaturday() {
            return saturday;
        }

        public void setSaturday(Saturday saturday) {
            this.saturday = saturday;
        }
    }

    /**
     * Sunday to Saturday are separate classes with the same six fields. A Monday can therefore
     * only go into setMonday, and the compiler catches a day passed to the wrong setter.
     */
    public static class Sunday {
        private VideoTime time1;
        private VideoTime2 time2;
        private VideoTime3 time3;
        private VideoTime4 time4;
        private VideoTime5 time5;
        private VideoTime6 time6;

        /**
         * The six period parameters have six distinct types, so each slot only accepts its own
         * class. For example, a VideoTime2 can only be time2. A plan that records Sunday from
         * 08:00:00 to 18:00:00 passes new VideoTime("standard", "08:00:00", "18:00:00") as time1
         * and five period objects with type "0" for time2 to time6.
         */
        public Sunday(VideoTime time1, VideoTime2 time2, VideoTime3 time3, VideoTime4 time4, VideoTime5 time5, VideoTime6 time6) {
            this.time1 = time1;
            this.time2 = time2;
            this.time3 = time3;
            this.time4 = time4;
            this.time5 = time5;
            this.time6 = time6;
        }
    }

    /**
     * Same shape as Sunday; only the class differs, so it fits only setMonday.
     */
    public static class Monday {
        private VideoTime time1;
        private VideoTime2 time2;
        private VideoTime3 time3;
        private VideoTime4 time4;
        private VideoTime5 time5;
        private VideoTime6 time6;

        public Monday(VideoTime time1, VideoTime2 time2, VideoTime3 time3, VideoTime4 time4, VideoTime5 time5, VideoTime6 time6) {
            this.time1 = time1;
            this.time2 = time2;
            this.time3 = time3;
            this.time4 = time4;
            this.time5 = time5;
            this.time6 = time6;
        }
    }

    public static class Tuesday {
        private VideoTime time1;
        private VideoTime2 time2;
        private VideoTime3 time3;
        private VideoTime4 time4;
        private VideoTime5 time5;
        private VideoTime6 time6;

        public Tuesday(VideoTime time1, VideoTime2 time2, VideoTime3 time3, VideoTime4 time4, VideoTime5 time5, VideoTime6 time6) {
            this.time1 = time1;
            this.time2 = time2;
            this.time3 = time3;
            this.time4 = time4;
            this.time5 = time5;
            this.time6 = time6;
        }
    }

    public static class Wednesday {
        private VideoTime time1;
        private VideoTime2 time2;
        private VideoTime3 time3;
        private VideoTime4 time4;
        private VideoTime5 time5;
        private VideoTime6 time6;

        public Wednesday(VideoTime time1, VideoTime2 time2, VideoTime3 time3, VideoTime4 time4, VideoTime5 time5, VideoTime6 time6) {
            this.time1 = time1;
            this.time2 = time2;
            this.time3 = time3;
            this.time4 = time4;
            this.time5 = time5;
            this.time6 = time6;
        }
    }

    public static class Thursday {
        private VideoTime time1;
        private VideoTime2 time2;
        private VideoTime3 time3;
        private VideoTime4 time4;
        private VideoTime5 time5;
        private VideoTime6 time6;

        public Thursday(VideoTime time1, VideoTime2 time2, VideoTime3 time3, VideoTime4 time4, VideoTime5 time5, VideoTime6 time6) {
            this.time1 = time1;
            this.time2 = time2;
            this.time3 = time3;
            this.time4 = time4;
            this.time5 = time5;
            this.time6 = time6;
        }
    }

    public static class Friday {
        private VideoTime time1;
        private VideoTime2 time2;
        private VideoTime3 time3;
        private VideoTime4 time4;
        private VideoTime5 time5;
        private VideoTime6 time6;

        public Friday(VideoTime time1, VideoTime2 time2, VideoTime3 time3, VideoTime4 time4, VideoTime5 time5, VideoTime6 time6) {
            this.time1 = time1;
            this.time2 = time2;
            this.time3 = time3;
            this.time4 = time4;
            this.time5 = time5;
            this.time6 = time6;
        }
    }

    public static class Saturday {
        private VideoTime time1;
        private VideoTime2 time2;
        private VideoTime3 time3;
        private VideoTime4 time4;
        private VideoTime5 time5;
        private VideoTime6 time6;

        public Saturday(VideoTime time1, VideoTime2 time2, VideoTime3 time3, VideoTime4 time4, VideoTime5 time5, VideoTime6 time6) {
            this.time1 = time1;
            this.time2 = time2;
            this.time3 = time3;
            this.time4 = time4;
            this.time5 = time5;
            this.time6 = time6;
        }
    }

    /**
     * First period of a day; type, start and end are kept as plain strings, so the "HH:mm:ss"
     * format is up to the caller.
     */
    public static class VideoTime {
        private String type;
        private String start;
        private String end;

        public VideoTime(String type, String start, String end) {
            this.type = type;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Second period; same fields as VideoTime, but a separate type, so it fits only the time2 slot
     * of a day.
     */
    public static class VideoTime2 {
        private String type;
        private String start;
        private String end;

        public VideoTime2(String type, String start, String end) {
            this.type = type;
            this.start = start;
            this.end = end;
        }
    }

    public static class VideoTime3 {
        private String type;
        private String start;
        private String end;

        public VideoTime3(String type, String start, String end) {
            this.type = type;
            this.start = start;
            this.end = end;
        }
    }

    public static class VideoTime4 {
        private String type;
        private String start;
        private String end;

        public VideoTime4(String type, String start, String end) {
            this.type = type;
            this.start = start;
            this.end = end;
        }
    }

    public static class VideoTime5 {
        private String type;
        private String start;
        private String end;

        public VideoTime5(String type, String start, String end) {
            this.type = type;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Sixth and last period of a day, accepted only as time6.
     */
    public static class VideoTime6 {
        private String type;
        private String start;
        private String end;

        public VideoTime6(String type, String start, String end) {
            this.type = type;
            this.start = start;
            this.end = end;
        }
    }
}
