package com.taltalia.eye.main.entity;

/**
 * One entry of the side menu: its title, its icon and the tag of the content it switches to.
 */
public class MenuItem {
    private final String title;
    private final int iconResId;
    private final String fragmentTag;

    public MenuItem(String title, int iconResId, String fragmentTag) {
        this.title = title;
        this.iconResId = iconResId;
        this.fragmentTag = fragmentTag;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }
}
