/*
 * Models a smart-switch hub as a tree: rooms hold switches, and switches hold channels. getSwitch
 * walks that tree by room and switch number. Each list starts empty and its getter returns the
 * same list, so callers fill or edit the tree in place.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms of a smart-switch hub, the switches in each room and the channels (buttons) of each
 * switch.
 */
public class QvDeviceSmartSwitchInfo {
    private List<Room> roomList = new ArrayList<>();

    public List<Room> getRoomList() {
        return roomList;
    }

    /** The switch switchNumber of room roomNumber; null when there is none. */
    public Switch getSwitch(int roomNumber, int switchNumber) {
        // Scans rooms in list order. For getSwitch(2, 3) with rooms numbered 1 and 2, room 1 is
        // skipped and room 2's switches are scanned for the first with number 3. If two rooms
        // share a number, the first match wins, and a later room is still searched when the
        // earlier one lacks the switch.
        for (Room room : roomList) {
            if (room.number == roomNumber) {
                for (Switch s : room.switchList) {
                    if (s.number == switchNumber) {
                        return s;
                    }
                }
            }
        }
        // Reached when the room list is empty, no room number matches, or no matching room holds
        // that switch.
        return null;
    }

    @Override
    public String toString() {
        // Prints only the room count, so names and switches are not shown.
        return "QvDeviceSmartSwitchInfo{roomList=" + roomList.size() + " rooms}";
    }

    public static class Room {
        private int number;
        private String name;
        private List<Switch> switchList = new ArrayList<>();

        /**
         * Private, so code outside this class must use Room(number, name) to create a Room.
         */
        private Room() {
        }

        public Room(int number, String name) {
            this.number = number;
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Switch> getSwitchList() {
            return switchList;
        }
    }

    public static class Switch {
        private int number;
        private String name;
        private boolean online;
        private List<SwitchChannel> switchChannelList = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isOnline() {
            return online;
        }

        /**
         * Taken from the list size, so it always matches the channels held; there is no stored
         * count to keep in step.
         */
        public int getSwitchChannelTotal() {
            return switchChannelList.size();
        }

        public List<SwitchChannel> getSwitchChannelList() {
            return switchChannelList;
        }
    }

    public static class SwitchChannel {
        private String name;
        private boolean state;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isState() {
            return state;
        }
    }
}
