package com.taltalia.publico.entity;

/**
 * Alarm configuration of an IoT device: detection on/off, pet tracking and the smart filter
 * (which targets trigger the alarm).
 */
public class QvAlarmConfig {
    public boolean enable;
    public boolean petTrack;
    public SmartFilter smartFilter;

    /**
     * Targets that trigger the alarm (1 on, 0 off).
     */
    public static class SmartFilter {
        public int pet;
    }
}
