/*
 * Reads a camera's recording configuration through getters along body, content, channel,
 * recordconfig and schedule down to each weekday and period. There are no setters, so the values
 * come only from whatever fills the fields directly. Any level can be null when the device leaves
 * it out.
 */
package com.taltalia.qvweb.device.bean.respond;

/**
 * The recording configuration an IoT camera reports: mode and, per weekday, six periods (type
 * "standard" / "md,alarm" / "0", start and end).
 */
public class DeviceAllInfoResp {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Content content;

        public Content getContent() {
            return content;
        }
    }

    public static class Content {
        private Channel channel;

        public Channel getChannel() {
            return channel;
        }
    }

    public static class Channel {
        private Recordconfig recordconfig;

        public Recordconfig getRecordconfig() {
            return recordconfig;
        }
    }

    /**
     * Pairs the record mode with the weekly schedule; either may be null.
     */
    public static class Recordconfig {
        private String recordcontrol;
        private Schedule schedule;

        public String getRecordcontrol() {
            return recordcontrol;
        }

        public Schedule getSchedule() {
            return schedule;
        }
    }

    /**
     * Every weekday uses the same Day type, unlike the request side, which has one class per day.
     */
    public static class Schedule {
        private Day sunday;
        private Day monday;
        private Day tuesday;
        private Day wednesday;
        private Day thursday;
        private Day friday;
        private Day saturday;

        public Day getSunday() {
            return sunday;
        }

        public Day getMonday() {
            return monday;
        }

        public Day getTuesday() {
            return tuesday;
        }

        public Day getWednesday() {
            return wednesday;
        }

        public Day getThursday() {
            return thursday;
        }

        public Day getFriday() {
            return friday;
        }

        public Day getSaturday() {
            return saturday;
        }
    }

    /**
     * Six periods of one day, all of the same Time type.
     */
    public static class Day {
        /**
         * The first period is named time, while the rest are time2 to time6; getTime returns it.
         */
        private Time time;
        private Time time2;
        private Time time3;
        private Time time4;
        private Time time5;
        private Time time6;

        public Time getTime() {
            return time;
        }

        public Time getTime2() {
            return time2;
        }

        public Time getTime3() {
            return time3;
        }

        public Time getTime4() {
            return time4;
        }

        public Time getTime5() {
            return time5;
        }

        public Time getTime6() {
            return time6;
        }
    }

    /**
     * One period: type, start and end as raw strings; nothing here parses the times.
     */
    public static class Time {
        private String type;
        private String start;
        private String end;

        public String getType() {
            return type;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}
