package com.taltalia.core;

/**
 * What every player core has in common: the talk-status report. TalkStatusListener.onQuery gets
 * the state of the talk channel whenever it changes: -1 closed, 0 opening, 2 open, 4 closed by
 * the app; any other value is a failure (the channel broke, the microphone could not be opened,
 * the device refused).
 */
public class QvBasePlayCore {

    public interface TalkStatusListener {
        void onQuery(int status);
    }

    protected TalkStatusListener talkStatusListener;

    public void setTalkStatusListener(TalkStatusListener talkStatusListener) {
        this.talkStatusListener = talkStatusListener;
    }

    protected void notifyTalkStatus(int status) {
        TalkStatusListener listener = talkStatusListener;
        if (listener != null) {
            listener.onQuery(status);
        }
    }
}
