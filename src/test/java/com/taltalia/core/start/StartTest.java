/*
 * Robolectric tests of the launch flow. CloudServer starts once for the class and stops after it.
 * Before each test the application gets its requested permissions, a Wi-Fi connection and a
 * logged-out state. Each test launches the package's launcher activity, then follows the intents
 * started from it through StartProgram and the Robolectric application shadow. One test waits out
 * the start screen and inspects the main screen's drawer, login label and first fragment, and the
 * other posts a login event and expects the main screen at once.
 */
package com.taltalia.core.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltalia.eye.app.ExportApp;
import com.taltalia.eye.main.R;
import com.taltalia.eye.main.entity.MenuItem;
import com.taltalia.eye.main.ui.view.HelloActivity;
import com.taltalia.eye.main.ui.view.MainActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.host.StartProgram;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudServer;
import stubs.device.SimWorld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start as a user meets it: the launcher icon opens the start screen, which goes on
 * to the main screen with its side menu of tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @BeforeClass
    public static void standIns() throws Exception {
        CloudServer.start(0);
        SimWorld.reset();
    }

    @AfterClass
    public static void stopStandIns() {
        CloudServer.stop();
    }

    @Before
    public void install() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartProgram.grantRequestedPermissions(app);
        StartProgram.connectWifi(app);
        // Both tests depend on starting logged out; the login test sets the flag itself before
        // posting its event.
        AppVariate.setLoggedIn(false);
    }

    private Activity launchFromIcon() throws Exception {
        // Uses the launch intent the package manager resolves for the package, the same entry the
        // launcher icon uses.
        return StartProgram.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void startScreenOpensMainScreenWithItsTabs() throws Exception {
        assertTrue(app instanceof ExportApp);
        Activity start = launchFromIcon();
        assertTrue(start instanceof StartActivity);

        // Logged out, the start screen goes on after its own time-out.
        Intent next = StartProgram.awaitNextActivity(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // awaitNextActivity yields an intent rather than an activity, so the main screen is
        // launched here from it.
        FragmentActivity main = (FragmentActivity) StartProgram.launch(next);
        // The tabs of a logged-out user, in the drawer.
        ListView menu = main.findViewById(com.taltalia.eye.R.id.lv_menu_list);
        // Titles are collected in adapter order, so the comparison also checks the order of the
        // five tabs.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getAdapter().getItem(i)).getTitle());
        }
        assertEquals(List.of(main.getString(R.string.real_preview_menu), main.getString(R.string.playback_menu),
                main.getString(R.string.devmmanager_menu), main.getString(R.string.filemanager_menu),
                main.getString(R.string.localesetting_menu)), titles);
        // Logged out, the drawer's status label shows the not-logged-in text.
        assertEquals(main.getString(R.string.key_ret_no_login),
                ((TextView) main.findViewById(com.taltalia.eye.R.id.tv_login_status)).getText().toString());
        // The live preview is the tab shown first.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        assertEquals("PreviewFragmentQv", shown.getClass().getSimpleName());
        // The tag the app records for the shown tab must match the fragment found in the
        // container.
        assertEquals(AppVariate.fragmentTagPreview, AppVariate.currentFragmentTag);
        // On the first run the guide opens over the main screen.
        assertEquals(HelloActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginDuringStartGoesOnWithoutWaitingForTheTimeOut() throws Exception {
        Activity start = launchFromIcon();
        // Nothing has started yet, so an activity seen after the event can only come from the
        // login.
        assertNull(shadowOf(app).getNextStartedActivity());

        // What a finished login announces.
        AppVariate.setLoggedIn(true);
        // The flag is set first so that whatever handles the event finds the user logged in.
        EventBus.getDefault().post(new MessageLoginChangeEvent());

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
