/*
 * Wraps a single push time window in a <content> element; the nested PushTime holds the start and
 * end strings, and AlarmSetPushConfig uses the same nested type.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmSetPushTimeContent {
    @Element(name = "pushtime", required = false)
    private PushTime pushTime;

    public AlarmSetPushTimeContent() {
    }

    public AlarmSetPushTimeContent(PushTime pushTime) {
        this.pushTime = pushTime;
    }

    public PushTime getPushTime() {
        return pushTime;
    }

    public void setPushTime(PushTime pushTime) {
        this.pushTime = pushTime;
    }

    /**
     * start and end are plain strings with no parsing or range check here, so whatever format the
     * caller passes is written as it is; a null bound is omitted.
     */
    @Root(name = "pushtime", strict = false)
    public static class PushTime {
        @Element(name = "start", required = false)
        private String start;
        @Element(name = "end", required = false)
        private String end;

        public PushTime() {
        }

        public PushTime(String start, String end) {
            this.start = start;
            this.end = end;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

    }
}
