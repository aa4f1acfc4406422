/*
 * Holds the push settings sent in one <content> element: a push status, a sound, an eventpushplus
 * value and a push time window. Every field is an object type, so any field left null is omitted
 * from the XML.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmSetPushConfig {
    @Element(name = "pushresstatus", required = false)
    private Integer pushResStatus;
    @Element(name = "sound", required = false)
    private String sound;
    @Element(name = "eventpushplus", required = false)
    private String eventPushPlus;
    /**
     * Reuses the nested type from AlarmSetPushTimeContent, so this is written as a pushtime
     * element with start and end children.
     */
    @Element(name = "pushtime", required = false)
    private AlarmSetPushTimeContent.PushTime pushTime;

    public Integer getPushResStatus() {
        return pushResStatus;
    }

    public void setPushResStatus(Integer pushResStatus) {
        this.pushResStatus = pushResStatus;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getEventPushPlus() {
        return eventPushPlus;
    }

    public void setEventPushPlus(String eventPushPlus) {
        this.eventPushPlus = eventPushPlus;
    }

    public AlarmSetPushTimeContent.PushTime getPushTime() {
        return pushTime;
    }

    public void setPushTime(AlarmSetPushTimeContent.PushTime pushTime) {
        this.pushTime = pushTime;
    }

}
