/*
 * Checks under Robolectric that the app opens on the home tab, that each tab button swaps the
 * fragment in main_content, and that the three settings rows open the add, delete and about
 * screens. Before each test, App starts a local cloud and points HttpClient at it, so the home
 * tab's first refresh gets an answer before App.start returns.
 */
package com.alvatra.dplight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatra.dplight.fragment.fragment.home.Fragment_Home;
import com.alvatra.dplight.fragment.fragment.setting.Fragment_Setting;
import com.alvatra.dplight.fragment.fragment.setting.about.AboutActivity;
import com.alvatra.dplight.fragment.fragment.setting.addDevice.AddDeviceActivity;
import com.alvatra.dplight.fragment.fragment.setting.deleteDevice.DeleteDeviceActivity;
import com.alvatra.dplight.fragment.fragment.smart.Fragment_Smart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void cloud() throws Exception {
        // Only the side effect matters: the constructor starts the server and sets
        // HttpClient.cloudUrl. The instance itself is not kept.
        new App();
    }

    @Test
    public void opensOnHomeAndTheBarSwitchesTabs() {
        MainActivity main = App.start();
        assertTrue(shown(main) instanceof Fragment_Home);
        App.tab(main, R.id.tab_smart);
        assertTrue(shown(main) instanceof Fragment_Smart);
        App.tab(main, R.id.tab_setting);
        assertTrue(shown(main) instanceof Fragment_Setting);
        App.tab(main, R.id.tab_home);
        assertTrue(shown(main) instanceof Fragment_Home);
    }

    @Test
    public void eachSettingsRowOpensItsScreen() {
        MainActivity main = App.start();
        App.tab(main, R.id.tab_setting);
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.setting_item_list);
        assertTrue(App.open(main, App.row(rows, 0)) instanceof AddDeviceActivity);
        assertTrue(App.open(main, App.row(rows, 1)) instanceof DeleteDeviceActivity);
        // The version line comes from the version string resource filled with the package's
        // versionName, so this expectation follows the build's version.
        AboutActivity about = App.open(main, App.row(rows, 2));
        assertEquals("智能杀菌灯", ((TextView) about.findViewById(R.id.about_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    private static Fragment shown(MainActivity main) {
        // Returns whichever fragment the last replace put in main_content, which is the container
        // the tab listener swaps.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }
}
