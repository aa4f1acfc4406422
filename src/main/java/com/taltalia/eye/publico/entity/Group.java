package com.taltalia.eye.publico.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of a channel selection list: a device (or a favorite) with its channels as children,
 * and which of them are checked.
 */
public class Group {
    public static final int SELECT_STATE_NONE = 0;
    public static final int SELECT_STATE_PART = 1;
    public static final int SELECT_STATE_ALL = 2;

    private Device device;
    private Favorites favorites;
    private String title;
    private final List<Child> childList = new ArrayList<>();
    private boolean checked;

    /**
     * An empty group (no device, no channels), e.g. before a device's channels are loaded.
     */
    public Group() {
    }

    public Group(Device device) {
        this.device = device;
        this.title = device == null ? null : device.getDeviceName();
    }

    public Group(Favorites favorites) {
        this.favorites = favorites;
        this.title = favorites == null ? null : favorites.getFavoritesName();
    }

    public Device getDevice() {
        return device;
    }

    public Favorites getFavorites() {
        return favorites;
    }

    public String getTitle() {
        return title;
    }

    public void addChildItem(Child child) {
        childList.add(child);
    }

    public Child getChildItem(int position) {
        return childList.get(position);
    }

    public List<Child> getChildList() {
        return childList;
    }

    public int getChildCount() {
        return childList.size();
    }

    /**
     * Called after a child was checked: the group counts as checked once all children are.
     */
    public void addSelectedChildCount() {
        checked = !childList.isEmpty() && getSelectedChildCount() >= childList.size();
    }

    /**
     * The number of checked children (counted from the children, which may belong to several
     * groups).
     */
    public int getSelectedChildCount() {
        int count = 0;
        for (Child child : childList) {
            if (child.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * SELECT_STATE_NONE when no child is checked, SELECT_STATE_ALL when all are, else
     * SELECT_STATE_PART.
     */
    public int getSelectState() {
        int selectedChildCount = getSelectedChildCount();
        if (selectedChildCount <= 0) {
            return SELECT_STATE_NONE;
        }
        return selectedChildCount >= childList.size() ? SELECT_STATE_ALL : SELECT_STATE_PART;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips the group's checked state and returns the new one.
     */
    public boolean toggle() {
        checked = !checked;
        return checked;
    }
}
