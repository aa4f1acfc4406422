/*
 * Holds a named child item's integer state plus enable and show-on-line flags, both starting true.
 */
package com.taltalia.eye.play.entity;

public class ChildItemBean {
    public String name;
    public int state;
    public boolean enable = true;
    public boolean isShowOnLine = true;

    public ChildItemBean(String name, int state) {
        this.name = name;
        this.state = state;
    }
}
