package com.taltalia.eye.main.event;

/**
 * Asks the main screen to show the content with this tag (and mark it in the side menu).
 */
public class SwitchFragmentEvent {
    private final String fragmentTag;

    public SwitchFragmentEvent(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }
}
