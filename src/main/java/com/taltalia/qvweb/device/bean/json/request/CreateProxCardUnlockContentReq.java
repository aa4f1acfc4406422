/*
 * Plain mutable data holder for a proximity-card unlock entry: a card number and name, start and
 * end strings, counters, a type code, a list of channels that each carry their own list of locks,
 * and a weekly schedule whose entries carry lists of time windows. Every member is a field with a
 * getter and a setter, and nothing is checked, so callers fill the tree from the top down and read
 * it back as stored. Lists are stored and returned by reference, so editing a list after setting
 * it, or one taken from a getter, changes this request.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class CreateProxCardUnlockContentReq {
    private String cardnum;
    private List<ChannelsBean> channels;
    private String endtime;
    private String name;
    /**
     * A primitive, so an unset count reads 0 and cannot be told apart from an explicit zero;
     * compare times below.
     */
    private int numbers;
    private List<ScheduleBean> schedule;
    private String starttime;
    /**
     * Boxed Integer, unlike numbers, so it stays null until set and a caller can leave it out;
     * unboxing a null result of getTimes into an int throws NullPointerException.
     */
    private Integer times;
    /**
     * Primitive type code that reads 0 when it was never set.
     */
    private int type;

    public String getCardnum() {
        return cardnum;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getName() {
        return name;
    }

    public int getNumbers() {
        return numbers;
    }

    public List<ScheduleBean> getSchedule() {
        return schedule;
    }

    public String getStarttime() {
        return starttime;
    }

    public Integer getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public void setSchedule(List<ScheduleBean> schedule) {
        this.schedule = schedule;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One channel: its number, its name and the locks that belong to it, with each lock holding a
     * name and number pair of its own.
     */
    public static class ChannelsBean {
        private List<LocksBean> locks;
        private String name;
        private int number;

        public List<LocksBean> getLocks() {
            return locks;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public void setLocks(List<LocksBean> locks) {
            this.locks = locks;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public static class LocksBean {
            private String name;
            private int number;

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }

    /**
     * One schedule entry pairs a week string with its list of time windows; both stay null until
     * set.
     */
    public static class ScheduleBean {
        private List<TimeBean> time;
        private String week;

        public List<TimeBean> getTime() {
            return time;
        }

        public String getWeek() {
            return week;
        }

        public void setTime(List<TimeBean> time) {
            this.time = time;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        /**
         * One time window with start and end strings, a section string and an int enabled flag
         * that reads 0 until set; the six TIME string constants are static and separate from these
         * per-instance fields.
         */
        public static class TimeBean {
            public static final String TIME1 = "time1";
            public static final String TIME2 = "time2";
            public static final String TIME3 = "time3";
            public static final String TIME4 = "time4";
            public static final String TIME5 = "time5";
            public static final String TIME6 = "time6";

            private int enabled;
            private String end;
            private String section;
            private String start;

            public int getEnabled() {
                return enabled;
            }

            public String getEnd() {
                return end;
            }

            public String getSection() {
                return section;
            }

            public String getStart() {
                return start;
            }

            public void setEnabled(int enabled) {
                this.enabled = enabled;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public void setStart(String start) {
                this.start = start;
            }
        }
    }
}
