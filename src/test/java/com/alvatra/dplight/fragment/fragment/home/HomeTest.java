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

    private static final String STATES = "{\"state\":0,\"singleDeviceBeanList\":["
            + "{\"deviceId\":\"111111\",\"routeId\":\"r1\",\"deviceState\":{\"powerState\":\"1\"}},"
            + "{\"deviceId\":\"222222\",\"routeId\":\"r2\",\"deviceState\":{\"powerState\":\"0\"}}]}";

    @Test
    public void showingHomeListsTheStoredLightsWithTheCloudsState() throws Exception {
        App app = new App();
        app.replies.put(LIST, STATES);
        App.store(new Device("111111", "r1"), new Device("222222", "r2"));
        MainActivity main = App.start();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.home_device_list);
        App.await(() -> !app.sent(LIST).isEmpty() && !((SwipeRefreshLayout) main.findViewById(R.id.home_refresh)).isRefreshing());

        assertEquals("111111", JSON.parseArray(app.sent(LIST).get(0)).getJSONObject(0).getString("deviceId"));
        View first = App.row(list, 0);
        assertEquals("智能杀菌灯", ((TextView) first.findViewById(R.id.deviceName)).getText().toString());
        assertEquals("111111", ((TextView) first.findViewById(R.id.deviceId)).getText().toString());
        assertTrue(((ToggleButton) first.findViewById(R.id.powerSwitch)).isChecked());
        assertFalse(((ToggleButton) App.row(list, 1).findViewById(R.id.powerSwitch)).isChecked());
    }

    @Test
    public void pullingDownRefreshesAndAFailureIsShown() throws Exception {
        App app = new App();
        App.store(new Device("111111", "r1"), new Device("222222", "r2"));
        MainActivity main = App.start();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.home_refresh);
        App.await(() -> app.sent(LIST).size() == 1 && !refresh.isRefreshing());

        app.replies.put(LIST, STATES);
        pull(refresh);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.home_device_list);
        App.await(() -> app.sent(LIST).size() == 2 && !refresh.isRefreshing());
        assertTrue(((ToggleButton) App.row(list, 0).findViewById(R.id.powerSwitch)).isChecked());

        app.stopCloud();
        pull(refresh);
        assertEquals("刷新失败,请检测网络", App.alert());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aLightsSwitchVibratesAndSendsItsPowerState() throws Exception {
        App app = new App();
        app.replies.put(LIST, STATES);
        App.store(new Device("111111", "r1"), new Device("222222", "r2"));
        MainActivity main = App.start();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.home_device_list);
        App.await(() -> !((SwipeRefreshLayout) main.findViewById(R.id.home_refresh)).isRefreshing());
        ToggleButton powerSwitch = (ToggleButton) App.row(list, 1).findViewById(R.id.powerSwitch);

        powerSwitch.performClick();
        App.await(() -> app.sent("/tmailgenie/single/control").size() == 1);
        JSONObject command = JSON.parseObject(app.sent("/tmailgenie/single/control").get(0));
        assertEquals("222222", command.getString("routeId"));
        assertEquals("222222", command.getString("deviceId"));
        assertEquals("powerState", command.getString("key"));
        assertEquals("1", command.getString("value"));
        assertEquals(0L, command.getLongValue("delay"));
        assertEquals(50L, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        powerSwitch.performClick();
        App.await(() -> app.sent("/tmailgenie/single/control").size() == 2);
        assertEquals("0", JSON.parseObject(app.sent("/tmailgenie/single/control").get(1)).getString("value"));
    }

    /** What a pull on the list does once it is let go. */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }
}
