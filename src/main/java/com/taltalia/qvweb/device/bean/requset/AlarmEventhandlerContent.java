/*
 * Holds the alarm reaction settings of one channel as nullable wrapper fields, so any setting can
 * be left unset instead of defaulting to false or 0. Eight switch and timing fields have both
 * getters and setters. whistlenum and the fifty sound-name fields have getters only. A caller
 * therefore fills the reaction settings through setters and can only read the sound list, which
 * changes after construction only through reflection-based filling such as deserialization. No
 * method checks one field against another.
 */
package com.taltalia.qvweb.device.bean.requset;

/**
 * What a device does when one kind of alarm fires on a channel: record (and for how long after,
 * recorddelay s), send an e-mail, switch the alarm output (for alarmdelay s), the warning light and
 * the siren (whistle), and which of its sounds the siren plays (whistleselect out of whistlenum,
 * named whistle1..whistle50).
 */
public class AlarmEventhandlerContent {
    /**
     * A Boolean rather than a boolean, so null means not given. if (c.getRecord()) throws
     * NullPointerException when the field is null, so test for null before unboxing.
     */
    private Boolean record;
    /**
     * An Integer that is null when not given. Nothing ties it to record, so a delay can be stored
     * while record is false or null.
     */
    private Integer recorddelay;
    private Boolean email;
    /**
     * Same nullable rule as record; alarmdelay is kept separately from it and is not checked
     * against it.
     */
    private Boolean alarmout;
    private Integer alarmdelay;
    private Boolean warninglight;
    /**
     * Like warninglight and email, this is a nullable switch. Reading it as a plain boolean needs
     * a null check first.
     */
    private Boolean whistle;
    /**
     * Stored as given. No method compares it with whistlenum or with the whistle fields, so a
     * caller must keep it within range itself.
     */
    private Integer whistleselect;
    /**
     * Has a getter but no setter, so code outside the class cannot change it after construction.
     */
    private Integer whistlenum;
    /**
     * The fifty fields whistle1 to whistle50 are separate Strings, not an array. Reading the name
     * at a given index means calling the matching getter by hand, for example getWhistle3() for
     * the third.
     */
    private String whistle1;
    private String whistle2;
    private String whistle3;
    private String whistle4;
    private String whistle5;
    private String whistle6;
    private String whistle7;
    private String whistle8;
    private String whistle9;
    private String whistle10;
    private String whistle11;
    private String whistle12;
    private String whistle13;
    private String whistle14;
    private String whistle15;
    private String whistle16;
    private String whistle17;
    private String whistle18;
    private String whistle19;
    private String whistle20;
    private String whistle21;
    private String whistle22;
    private String whistle23;
    private String whistle24;
    private String whistle25;
    private String whistle26;
    private String whistle27;
    private String whistle28;
    private String whistle29;
    private String whistle30;
    private String whistle31;
    private String whistle32;
    private String whistle33;
    private String whistle34;
    private String whistle35;
    private String whistle36;
    private String whistle37;
    private String whistle38;
    private String whistle39;
    private String whistle40;
    private String whistle41;
    private String whistle42;
    private String whistle43;
    private String whistle44;
    private String whistle45;
    private String whistle46;
    private String whistle47;
    private String whistle48;
    private String whistle49;
    private String whistle50;

    /**
     * Returns the wrapper as stored, null included.
     */
    public Boolean getRecord() {
        return record;
    }

    /**
     * Accepts null, which clears the setting back to not given.
     */
    public void setRecord(Boolean record) {
        this.record = record;
    }

    public Integer getRecorddelay() {
        return recorddelay;
    }

    /**
     * Accepts any Integer, including null and negative values; no range is enforced.
     */
    public void setRecorddelay(Integer recorddelay) {
        this.recorddelay = recorddelay;
    }

    public Boolean getEmail() {
        return email;
    }

    public void setEmail(Boolean email) {
        this.email = email;
    }

    public Boolean getAlarmout() {
        return alarmout;
    }

    public void setAlarmout(Boolean alarmout) {
        this.alarmout = alarmout;
    }

    public Integer getAlarmdelay() {
        return alarmdelay;
    }

    public void setAlarmdelay(Integer alarmdelay) {
        this.alarmdelay = alarmdelay;
    }

    public Boolean getWarninglight() {
        return warninglight;
    }

    public void setWarninglight(Boolean warninglight) {
        this.warninglight = warninglight;
    }

    public Boolean getWhistle() {
        return whistle;
    }

    public void setWhistle(Boolean whistle) {
        this.whistle = whistle;
    }

    public Integer getWhistleselect() {
        return whistleselect;
    }

    /**
     * No bounds check is made, so a value above whistlenum or below 1 is stored as is.
     */
    public void setWhistleselect(Integer whistleselect) {
        this.whistleselect = whistleselect;
    }

    /**
     * Returns null when the count was never filled.
     */
    public Integer getWhistlenum() {
        return whistlenum;
    }

    /**
     * Each whistle getter returns its own field, which is null when that slot was not filled.
     */
    public String getWhistle1() {
        return whistle1;
    }

    public String getWhistle2() {
        return whistle2;
    }

    public String getWhistle3() {
        return whistle3;
    }

    public String getWhistle4() {
        return whistle4;
    }

    public String getWhistle5() {
        return whistle5;
    }

    public String getWhistle6() {
        return whistle6;
    }

    public String getWhistle7() {
        return whistle7;
    }

    public String getWhistle8() {
        return whistle8;
    }

    public String getWhistle9() {
        return whistle9;
    }

    public String getWhistle10() {
        return whistle10;
    }

    public String getWhistle11() {
        return whistle11;
    }

    public String getWhistle12() {
        return whistle12;
    }

    public String getWhistle13() {
        return whistle13;
    }

    public String getWhistle14() {
        return whistle14;
    }

    public String getWhistle15() {
        return whistle15;
    }

    public String getWhistle16() {
        return whistle16;
    }

    public String getWhistle17() {
        return whistle17;
    }

    public String getWhistle18() {
        return whistle18;
    }

    public String getWhistle19() {
        return whistle19;
    }

    public String getWhistle20() {
        return whistle20;
    }

    public String getWhistle21() {
        return whistle21;
    }

    public String getWhistle22() {
        return whistle22;
    }

    public String getWhistle23() {
        return whistle23;
    }

    public String getWhistle24() {
        return whistle24;
    }

    public String getWhistle25() {
        return whistle25;
    }

    public String getWhistle26() {
        return whistle26;
    }

    public String getWhistle27() {
        return whistle27;
    }

    public String getWhistle28() {
        return whistle28;
    }

    public String getWhistle29() {
        return whistle29;
    }

    public String getWhistle30() {
        return whistle30;
    }

    public String getWhistle31() {
        return whistle31;
    }

    public String getWhistle32() {
        return whistle32;
    }

    public String getWhistle33() {
        return whistle33;
    }

    public String getWhistle34() {
        return whistle34;
    }

    public String getWhistle35() {
        return whistle35;
    }

    public String getWhistle36() {
        return whistle36;
    }

    public String getWhistle37() {
        return whistle37;
    }

    public String getWhistle38() {
        return whistle38;
    }

    public String getWhistle39() {
        return whistle39;
    }

    public String getWhistle40() {
        return whistle40;
    }

    public String getWhistle41() {
        return whistle41;
    }

    public String getWhistle42() {
        return whistle42;
    }

    public String getWhistle43() {
        return whistle43;
    }

    public String getWhistle44() {
        return whistle44;
    }

    public String getWhistle45() {
        return whistle45;
    }

    public String getWhistle46() {
        return whistle46;
    }

    public String getWhistle47() {
        return whistle47;
    }

    public String getWhistle48() {
        return whistle48;
    }

    public String getWhistle49() {
        return whistle49;
    }

    /**
     * The last of the fifty sound-name getters; there is no slot beyond whistle50.
     */
    public String getWhistle50() {
        return whistle50;
    }
}
