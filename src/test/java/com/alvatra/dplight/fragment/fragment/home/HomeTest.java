/*
 * Drives the home tab against a local cloud whose list reply each test sets, checking the shown
 * rows and switch states, pull-to-refresh including a failure, and the command a switch sends. The
 * constructor stores two lights before any test starts the app, so MainActivity's load reads them
 * back. With no reply set, the cloud echoes the posted list back.
 */
package com.alvatra.dplight.fragment.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatra.dplight.App;
import com.alvatra.dplight.MainActivity;
import com.alvatra.dplight.R;
import com.alvatra.dplight.device.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String LIST = "/tmailgenie/single/list";

    private static final String CONTROL = "/tmailgenie/single/control";

    /**
     * The reply for the list path: the first light on ("1"), the second off ("0"), with ids that
     * match the stored ones.
     */
    private static final String STATES = "{\"state\":0,\"singleDeviceBeanList\":["
            + "{\"deviceId\":\"111111\",\"routeId\":\"r1\",\"deviceState\":{\"powerState\":\"1\"}},"
            + "{\"deviceId\":\"222222\",\"routeId\":\"r2\",\"deviceState\":{\"powerState\":\"0\"}}]}";

    private final App app;

    public HomeTest() throws Exception {
        app = new App();
        // DeviceManager saves these to the preferences that the app's own load later reads.
        App.store(new Device("111111", "r1"), new Device("222222", "r2"));
    }

    private static ToggleButton powerSwitch(MainActivity main, int row) {
        return (ToggleButton) App.row((RecyclerView) main.findViewById(R.id.home_device_list), row).findViewById(R.id.powerSwitch);
    }

    @Test
    public void showingHomeListsTheStoredLightsWithTheCloudsState() {
        app.replies.put(LIST, STATES);
        MainActivity main = App.start();

        // The first list request carries the stored registry in order, so its first entry has the
        // first stored id.
        assertEquals("111111", JSON.parseArray(app.sent(LIST).get(0)).getJSONObject(0).getString("deviceId"));
        View first = App.row((RecyclerView) main.findViewById(R.id.home_device_list), 0);
        assertEquals("智能杀菌灯", ((TextView) first.findViewById(R.id.deviceName)).getText().toString());
        assertEquals("111111", ((TextView) first.findViewById(R.id.deviceId)).getText().toString());
        // Row 0 is on from powerState "1" in STATES, and row 1 is off from "0".
        assertTrue(powerSwitch(main, 0).isChecked());
        assertFalse(powerSwitch(main, 1).isChecked());
    }

    @Test
    public void pullingDownRefreshesAndAFailureIsShown() throws Exception {
        MainActivity main = App.start();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.home_refresh);
        // With no reply set, the first refresh gets its own list echoed back, and the first switch
        // reads off.
        assertFalse(powerSwitch(main, 0).isChecked());

        app.replies.put(LIST, STATES);
        pull(refresh);
        // Waits for both the second request and the spinner stopping, because the server records
        // the request before the reply reaches HomeHandler.
        App.await(() -> app.sent(LIST).size() == 2 && !refresh.isRefreshing());
        assertTrue(powerSwitch(main, 0).isChecked());

        // With the server stopped, the post fails at the socket, and the failure comes back as an
        // alert.
        app.stopCloud();
        pull(refresh);
        assertEquals("刷新失败,请检测网络", App.alert());
        // The handler stops the spinner on failure as well as on success.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aLightsSwitchVibratesAndSendsItsPowerState() {
        app.replies.put(LIST, STATES);
        MainActivity main = App.start();
        // Row 1 is the light that STATES reports off, so the first tap turns it on.
        ToggleButton powerSwitch = powerSwitch(main, 1);

        powerSwitch.performClick();
        App.await(() -> app.sent(CONTROL).size() == 1);
        JSONObject command = JSON.parseObject(app.sent(CONTROL).get(0));
        // routeId is expected to equal the device id, not the stored route "r2".
        assertEquals("222222", command.getString("routeId"));
        assertEquals("222222", command.getString("deviceId"));
        assertEquals("powerState", command.getString("key"));
        assertEquals("1", command.getString("value"));
        // A tap sends delay 0 and vibrates for 50 milliseconds.
        assertEquals(0L, command.getLongValue("delay"));
        assertEquals(50L, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        powerSwitch.performClick();
        App.await(() -> app.sent(CONTROL).size() == 2);
        // The second tap sends "0", so the value follows the switch's new state.
        assertEquals("0", JSON.parseObject(app.sent(CONTROL).get(1)).getString("value"));
    }

    /** What a pull on the list does once it is let go. */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // The listener is read by reflection from the private mListener field that
        // setOnRefreshListener fills, and calling it directly replaces a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set by hand because a real pull turns the spinner on before the listener runs;
        // HomeHandler turns it off again.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }
}
