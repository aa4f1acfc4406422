package com.taltalia.eye.play.thread;

/**
 * A task that releases the players of a page after the user left it; it keeps the page (and the
 * window count) it was made for, so that run() can give up when the user is back on that page.
 */
public abstract class RemovePlayerCoreRunnable implements Runnable {
    protected final int pageNo;
    protected final int windowNum;

    public RemovePlayerCoreRunnable(int pageNo) {
        this(pageNo, 0);
    }

    public RemovePlayerCoreRunnable(int pageNo, int windowNum) {
        this.pageNo = pageNo;
        this.windowNum = windowNum;
    }
}
