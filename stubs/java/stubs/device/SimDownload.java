// Stand-in for the native file-download engine of the device SDK: copies recordings and pictures
// from a simulated device's SD card to a local path. A recording becomes a small file describing
// what was recorded (the same format a local recording has, so the local player opens it); a
// picture becomes a PNG frame. Progress runs from 0 to 100 in a few steps.
package stubs.device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SimDownload {

    /** One file to fetch: where it is on the device and where it goes. */
    public static class Item {
        public final String url;
        public final int port;
        public final String target;

        public Item(String url, int port, String target) {
            this.url = url;
            this.port = port;
            this.target = target;
        }
    }

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sim-download");
        t.setDaemon(true);
        return t;
    });

    private final List<Item> items = new ArrayList<>();
    private final boolean merge;
    private volatile int progress;
    private ScheduledFuture<?> task;

    public SimDownload(List<Item> items, boolean merge) {
        this.items.addAll(items);
        this.merge = merge;
    }

    /** Starts the copy; 0, or -1 when there is nothing to fetch. */
    public synchronized int start() {
        if (items.isEmpty()) return -1;
        progress = 0;
        task = EXECUTOR.scheduleAtFixedRate(this::step, 100, 100, TimeUnit.MILLISECONDS);
        return 0;
    }

    private synchronized void step() {
        if (progress < 0 || progress >= 100) return;
        progress = Math.min(99, progress + 20);
        if (progress == 99) {
            progress = writeAll();
            if (task != null) task.cancel(false);
        }
    }

    /** 0..100 while running and when done; a negative code when the device or a file is gone. */
    public int getProgress() {
        return progress;
    }

    public synchronized void stop() {
        if (task != null) task.cancel(false);
        task = null;
    }

    private int writeAll() {
        if (merge && items.size() > 1 && !items.get(0).target.endsWith(".jpg")) {
            long start = Long.MAX_VALUE;
            long end = 0;
            String uid = null;
            int channel = 1;
            for (Item item : items) {
                SimUrl u = SimUrl.parse(item.url);
                if (u == null || u.record(item.port) == null) return SimDevice.ERR_CONNECT;
                start = Math.min(start, u.start);
                end = Math.max(end, u.end);
                uid = u.uid;
                channel = u.channel;
            }
            return writeVideo(items.get(0).target, uid, channel, start, end) ? 100 : -1;
        }
        for (Item item : items) {
            SimUrl u = SimUrl.parse(item.url);
            if (u == null) return SimDevice.ERR_PARAM;
            SimDevice.Record r = u.record(item.port);
            if (r == null) return SimDevice.ERR_CONNECT;
            boolean ok = r.mediaType == 0 ? writePicture(item.target, u) : writeVideo(item.target, u.uid, u.channel, u.start, u.end);
            if (!ok) return -1;
        }
        return 100;
    }

    private static boolean writeVideo(String target, String uid, int channel, long start, long end) {
        File file = new File(target);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(("SIMVIDEO\n" + uid + ";" + channel + ";" + start + ";" + end + "\n").getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean writePicture(String target, SimUrl u) {
        SimPlayer player = new SimPlayer();
        player.setSource(u.uid, u.ip, u.port, null, null, u.channel, 1);
        player.setPlaybackFiles(java.util.Collections.singletonList(new long[]{u.start, u.start + 1000}));
        return player.snapshotAt(target, u.start) == 0;
    }
}
