// Host part (Robolectric): README's start command. Launches the app as a user does and writes a
// picture of each screen the program reaches.
package com.taltalia.eye.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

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

import stubs.cloud.CloudServer;
import stubs.device.SimWorld;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: {@code java -cp <test class path> com.taltalia.eye.host.StartProgram [out dir]}
 * (README runs it through {@code mvn exec:exec}).
 * <p>
 * The stand-ins the app talks to run first, in this process: the cloud server (stubs.cloud, on a
 * free port of 127.0.0.1, which the system property stubs.cloud.address points the app at) and
 * the simulated devices (stubs.device.SimWorld). Then it does what a phone does when the user taps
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

    @BeforeClass
    public static void standIns() throws IOException {
        CloudServer server = CloudServer.start(0);
        SimWorld.reset();
        System.out.println("cloud stand-in on " + server.baseUrl() + ", simulated devices: " + SimWorld.devices().size());
    }

    @AfterClass
    public static void stopStandIns() {
        CloudServer.stop();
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
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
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
