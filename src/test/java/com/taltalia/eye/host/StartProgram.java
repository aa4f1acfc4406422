// Host part (Robolectric): README's start command. Launches the app as a user does and writes a
// picture of each screen the program reaches.
package com.taltalia.eye.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import stubs.cloud.CloudServer;
import stubs.device.SimWorld;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: {@code java -cp <test class path> com.taltalia.eye.host.StartProgram [out dir]}
 * (README runs it through {@code mvn exec:exec}).
 * <p>
 * The stand-ins the app talks to run first: the cloud server (stubs.cloud.CloudServer) as a
 * process of its own on a free port of 127.0.0.1, which the system property stubs.cloud.address
 * points the app at, and the simulated devices (stubs.device.SimWorld) in this process, behind the
 * device natives. Then it does what a phone does when the user taps
 * the app's icon, and no more: the app is installed
 * with the runtime permissions its manifest asks for granted (as {@code adb install -g}), the
 * launcher activity comes from the manifest ({@code getLaunchIntentForPackage}), the real
 * Application starts, and the main looper runs the start screen's own timers and callbacks until
 * the start screen opens the next screen, which is then started as the system would start it.
 * On the main screen it taps what a first-run user must tap to see it: the guide picture away, and
 * the title bar's menu button for the side menu of tabs.
 * Each screen reached is drawn into a PNG in the out dir (default target/start). ARouter's route
 * table comes from {@link HostProcess}, which stands in for the new process and the APK's dex.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
    /** How long the start screen may take to go on (its own time-out is 10 s). */
    private static final long START_WAIT_MS = 30_000;

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.out", args[0]);
        }
        Result result = new JUnitCore().run(StartProgram.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main thread is not a daemon thread: the JVM would not end by itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The screens this host started that are not destroyed, the one started last at the end. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** Those of them that are stopped (another screen covers them). */
    private static final Set<Activity> stopped = new HashSet<>();

    /** The cloud stand-in: a process of its own, as the cloud is a server apart from the phone. */
    private static Process cloud;

    @BeforeClass
    public static void standIns() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        cloud = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), CloudServer.class.getName(), String.valueOf(port))
                .inheritIO().start();
        // It is up once it takes a connection.
        long end = System.currentTimeMillis() + START_WAIT_MS;
        while (true) {
            try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
                break;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > end || !cloud.isAlive()) {
                    throw notYet;
                }
                Thread.sleep(100);
            }
        }
        System.setProperty(CloudServer.ADDRESS_PROPERTY, "127.0.0.1:" + port);
        System.setProperty(CloudServer.HS_ADDRESS_PROPERTY, "http://127.0.0.1:" + port);
        SimWorld.reset();
        System.out.println("cloud stand-in: process " + cloud.pid() + " on 127.0.0.1:" + port
                + ", simulated devices: " + SimWorld.devices().size());
    }

    @AfterClass
    public static void stopStandIns() {
        cloud.destroy();
    }

    @Test
    public void start() throws Exception {
        File out = new File(System.getProperty("start.out", "target/start"));
        Application app = RuntimeEnvironment.getApplication();
        grantRequestedPermissions(app);
        connectWifi(app);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = launch(launch);
        System.out.println("started " + start.getClass().getName());
        picture(start, new File(out, "1-start.png"));

        Intent next = awaitNextActivity(start);
        Activity main = launch(next);
        System.out.println("started " + main.getClass().getName());
        picture(main, new File(out, "2-main.png"));

        // A first run covers the main screen with a guide picture until the user taps it; the tabs
        // are in the side menu, which the title bar's left button opens (its first opening shows
        // one more guide picture, tapped away the same way).
        tap(main, com.taltalia.eye.R.id.iv_guide);
        picture(main, new File(out, "3-main-tab.png"));
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) main.findViewById(com.taltalia.eye.R.id.publico_titlebar))
                .getLeftImageButton().performClick();
        tap(main, com.taltalia.eye.R.id.iv_guide);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        picture(main, new File(out, "4-main-menu.png"));

        // What the main screen opens on its own (the first-run guide) is shown as well.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        if (opened != null && opened.getComponent() != null) {
            Activity third = launch(opened);
            System.out.println("started " + third.getClass().getName());
            picture(third, new File(out, "5-" + third.getClass().getSimpleName() + ".png"));
        }
    }

    /**
     * The way every job begins: the phone is set up as for the start command, the launcher icon
     * opens the start screen, which goes on to the main screen; the first-run guide is tapped away
     * and the guide screen that the main screen opens is left with back. Returns the main screen.
     */
    public static FragmentActivity startToMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantRequestedPermissions(app);
        connectWifi(app);
        Activity start = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        FragmentActivity main = (FragmentActivity) launch(awaitNextActivity(start));
        tapGuideAway(main);
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /**
     * Opens the side menu with the title bar's left button and taps the tab titled {@code title}
     * (a first visit's guide tapped away). The drawer slides in and out as the screen draws its
     * frames; the main screen switches the tab once it has closed.
     */
    public static void openTab(Activity main, String title) {
        DrawerLayout drawer = main.findViewById(com.taltalia.eye.R.id.dl_main_drawer);
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) main.findViewById(com.taltalia.eye.R.id.publico_titlebar))
                .getLeftImageButton().performClick();
        tapGuideAway(main);
        drawFramesUntil(main, () -> drawer.isDrawerOpen(GravityCompat.START));
        ListView menu = main.findViewById(com.taltalia.eye.R.id.lv_menu_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((com.taltalia.eye.main.entity.MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(menu.getChildAt(i - menu.getFirstVisiblePosition()), i, menu.getAdapter().getItemId(i));
                drawFramesUntil(main, () -> !drawer.isDrawerOpen(GravityCompat.START) && !drawer.isDrawerVisible(GravityCompat.START));
                tapGuideAway(main);
                return;
            }
        }
        throw new AssertionError("no tab " + title + " in the side menu");
    }

    /** The tab that the main screen shows now (its tabs stay added, hidden while another shows). */
    public static androidx.fragment.app.Fragment shownTab(FragmentActivity main) {
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.getId() == com.taltalia.eye.R.id.fl_main_content && tab.isVisible()) {
                return tab;
            }
        }
        throw new AssertionError("the main screen shows no tab");
    }

    /**
     * Runs the main looper a frame (16 ms) at a time and lays out (when asked) and draws the window
     * after each, as the phone's screen does (Robolectric draws nothing by itself, so animations
     * that move on while drawing, like the drawer's slide, would stand still), until {@code done}
     * holds (at most 3 s).
     */
    public static void drawFramesUntil(Activity activity, java.util.function.BooleanSupplier done) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 190 && !done.getAsBoolean(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            if (decor.isLayoutRequested()) {
                decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, decor.getWidth(), decor.getHeight());
            }
            decor.draw(canvas);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("the screen did not get there in 3 s of frames");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen that the user's last tap opened (through the app's context or an activity),
     * shown as the system shows it: the screen in front is paused, the new one shown, the one
     * under it stopped.
     */
    public static Activity openedScreen() throws Exception {
        forgetEarlierProcesses();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            throw new AssertionError("no screen was opened");
        }
        // A single-task screen that runs already is brought back: the screens above it close,
        // it gets the intent.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < screens.size(); i++) {
                ActivityController<? extends Activity> running = screens.get(i);
                if (running.get().getClass().getName().equals(next.getComponent().getClassName()) && !running.get().isFinishing()) {
                    for (ActivityController<? extends Activity> above : new ArrayList<>(screens.subList(i + 1, screens.size()))) {
                        above.get().finish();
                        leave(above);
                    }
                    if (stopped.remove(running.get())) {
                        running.restart();
                    } else {
                        running.pause();
                    }
                    running.newIntent(next).resume();
                    shadowOf(Looper.getMainLooper()).idle();
                    return running.get();
                }
            }
        }
        // The screen in front is paused, the new one shown, then the one under it stopped.
        ActivityController<? extends Activity> front = null;
        for (ActivityController<? extends Activity> shown : screens) {
            if (!shown.get().isFinishing() && !stopped.contains(shown.get())) {
                front = shown;
            }
        }
        if (front != null) {
            front.pause();
        }
        Activity opened = launch(next);
        if (front != null) {
            front.stop();
            stopped.add(front.get());
        }
        return opened;
    }

    /**
     * The user leaves {@code screen} (it finished): {@code under} comes back to the front and
     * gets the result that {@code screen} had when it finished (the system takes it with
     * finish(), before the screen is paused), as the system hands it back; then {@code screen}
     * is destroyed.
     */
    public static void backTo(Activity under, Activity screen) {
        forgetEarlierProcesses();
        int resultCode = shadowOf(screen).getResultCode();
        Intent resultData = shadowOf(screen).getResultIntent();
        ActivityController<? extends Activity> top = controllerOf(screen);
        ActivityController<? extends Activity> below = controllerOf(under);
        if (top != null && !stopped.contains(screen)) {
            top.pause();
            stopped.add(screen);
        }
        boolean comesBack = below != null && stopped.remove(under);
        if (comesBack) {
            below.restart();
        }
        shadowOf(under).receiveResult(screen.getIntent(), resultCode, resultData);
        if (comesBack) {
            below.resume();
        }
        if (top != null) {
            leave(top);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stops (when in front, pauses first) and destroys a screen that finished. */
    private static void leave(ActivityController<? extends Activity> screen) {
        if (!screen.get().isDestroyed()) {
            if (!stopped.remove(screen.get())) {
                screen.pause();
            }
            screen.stop().destroy();
        }
        screens.remove(screen);
    }

    /** The screens of an earlier test's process are gone with it. */
    private static void forgetEarlierProcesses() {
        Application app = RuntimeEnvironment.getApplication();
        screens.removeIf(shown -> shown.get().getApplication() != app);
        stopped.removeIf(shown -> shown.getApplication() != app);
    }

    private static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> shown : screens) {
            if (shown.get() == activity) {
                return shown;
            }
        }
        return null;
    }

    private static void tapGuideAway(Activity main) {
        View guide = main.findViewById(com.taltalia.eye.R.id.iv_guide);
        if (guide != null && guide.getVisibility() == View.VISIBLE) {
            guide.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Grants the runtime permissions the manifest asks for, as an install with -g does. */
    public static void grantRequestedPermissions(Application app) throws PackageManager.NameNotFoundException {
        PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    /** The phone is on a Wi-Fi network with internet access, as the app normally finds it. */
    public static void connectWifi(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Creates, starts, resumes and shows the activity of the intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        forgetEarlierProcesses();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Lets the main looper run (the start screen's timers post to it from their own threads) until
     * the activity starts another screen; that screen's intent.
     */
    public static Intent awaitNextActivity(Activity from) throws InterruptedException {
        long end = System.currentTimeMillis() + START_WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(from.getClass().getName() + " opened no screen within " + START_WAIT_MS + " ms");
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into a PNG. */
    public static void picture(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + file.getPath());
    }
}
