/*
 * Drives the app's settings screens under Robolectric: the add-device form, whose entries go to
 * the cloud's judge path, and the delete list. Each test starts the main activity, switches to the
 * setting tab and opens a row of its list. It then checks the alert text, the JSON the cloud
 * received and DeviceRegistry.devices. Several tests clear DeviceRegistry.devices and call
 * App.start again, to check that a change is still there after a fresh start.
 */
package com.alvatra.dplight.fragment.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.alvatra.dplight.App;
import com.alvatra.dplight.MainActivity;
import com.alvatra.dplight.R;
import com.alvatra.dplight.common.LoadingDialog;
import com.alvatra.dplight.device.DeviceRegistry;
import com.alvatra.dplight.device.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Request path of the judge call; app.replies and app.sent are keyed by it.
     */
    private static final String JUDGE = "/tmailgenie/single/judge";

    /**
     * A state 0 answer listing device 123456 with route alice12654321, which is the user name
     * alice12 followed by the secret 654321, as the tests type them.
     */
    private static final String KNOWN = "{\"state\":0,\"singleDeviceBeanList\":[{\"deviceId\":\"123456\",\"routeId\":\"alice12654321\"}]}";

    private final App app;

    /**
     * JUnit builds a new SettingTest for each test method, so each test gets its own App.
     */
    public SettingTest() throws Exception {
        app = new App();
    }

    /** Opens the settings row from the start. */
    private Activity open(int row) {
        MainActivity main = App.start();
        App.tab(main, R.id.tab_setting);
        // The tests use row 0 for the add form and row 1 for the delete list.
        return App.open(main, App.row((RecyclerView) main.findViewById(R.id.setting_item_list), row));
    }

    private static String add(Activity screen, String userName, String secret, String deviceId) {
        ((EditText) screen.findViewById(R.id.add_device_userName)).setText(userName);
        ((EditText) screen.findViewById(R.id.add_device_secret)).setText(secret);
        ((EditText) screen.findViewById(R.id.add_device_device_id)).setText(deviceId);
        screen.findViewById(R.id.add_device_button).performClick();
        // Returns the text App.alert reads from the alert the click led to.
        return App.alert();
    }

    private static String field(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void addingALightTheCloudKnowsStoresItForTheNextStart() {
        // The cloud answers the judge request with KNOWN.
        app.replies.put(JUDGE, KNOWN);
        Activity screen = open(0);
        assertEquals("添加成功", add(screen, "alice12", "654321", "123456"));
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        // The first dialog shown is the loading dialog, and it is closed once the answer has come.
        assertTrue(loading instanceof LoadingDialog && !loading.isShowing());
        JSONObject sent = JSON.parseObject(app.sent(JUDGE).get(0));
        assertEquals("123456", sent.getString("deviceId"));
        // The route sent is the user name joined to the secret: "alice12" + "654321" =
        // "alice12654321".
        assertEquals("alice12654321", sent.getString("routeId"));
        // Joining the three fields gives "" only if each was cleared after the success.
        assertEquals("", field(screen, R.id.add_device_userName) + field(screen, R.id.add_device_secret) + field(screen, R.id.add_device_device_id));

        DeviceRegistry.devices.clear();
        App.start();
        // The test expects App.start to bring the device back after the in-memory list was
        // emptied.
        assertEquals("123456", DeviceRegistry.devices.get(0).getDeviceId());
    }

    @Test
    public void anAnswerThatComesAfterTheScreenTurnsIsShown() {
        app.replies.put(JUDGE, KNOWN);
        Activity screen = open(0);
        // A fresh latch of count 1 is set before the click and counted down only after recreate
        // and idle, so the answer arrives after the activity has been rebuilt.
        app.gate = new CountDownLatch(1);
        ((EditText) screen.findViewById(R.id.add_device_userName)).setText("alice12");
        ((EditText) screen.findViewById(R.id.add_device_secret)).setText("654321");
        ((EditText) screen.findViewById(R.id.add_device_device_id)).setText("123456");
        screen.findViewById(R.id.add_device_button).performClick();
        // Destroys and rebuilds the activity, as turning the screen does.
        screen.recreate();
        App.idle();
        app.gate.countDown();
        assertEquals("添加成功", App.alert());
        assertEquals("123456", DeviceRegistry.devices.get(0).getDeviceId());
    }

    @Test
    public void wrongLengthsSendNothing() {
        Activity screen = open(0);
        // A five-letter user name, where the accepted case uses seven, gets the check message.
        assertEquals("信息填写错误,请检查", add(screen, "alice", "654321", "123456"));
        // No judge request goes out when the check fails.
        assertTrue(app.sent(JUDGE).isEmpty());
    }

    @Test
    public void aStoredLightIsNotAddedTwice() {
        App.store(new Device("123456", "alice12654321"));
        app.replies.put(JUDGE, KNOWN);
        Activity screen = open(0);
        assertEquals("设备已经存在,无需重复添加", add(screen, "alice12", "654321", "123456"));
        // The list keeps its single entry, and unlike on success the device id field keeps its
        // text.
        assertEquals(1, DeviceRegistry.devices.size());
        assertEquals("123456", field(screen, R.id.add_device_device_id));
    }

    @Test
    public void aRefusalAndANetworkFailureEachGetTheirMessage() {
        // A state 1 answer gives the message asking the user to check the input.
        app.replies.put(JUDGE, "{\"state\":1}");
        Activity screen = open(0);
        assertEquals("添加失败,请检查输入的信息", add(screen, "alice12", "654321", "123456"));
        app.stopCloud();
        // Clears Robolectric's record of the latest alert, so the next App.alert reads the dialog
        // from this second click.
        ShadowAlertDialog.reset();
        assertEquals("添加失败,请检查网络", add(screen, "alice12", "654321", "123456"));
        // Neither failure adds a device.
        assertTrue(DeviceRegistry.devices.isEmpty());
    }

    @Test
    public void deletingALightAsksFirstAndDropsItFromTheStore() {
        App.store(new Device("111111", "r1"), new Device("222222", "r2"));
        Activity screen = open(1);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.delete_device_list);
        // A row's title is 智能杀菌灯- followed by the device id.
        assertEquals("智能杀菌灯-111111", ((TextView) App.row(list, 0).findViewById(R.id.delete_device_list_item_title)).getText().toString());

        App.row(list, 0).performClick();
        assertEquals("确认删除设备?", App.alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        // Cancelling the confirmation leaves both rows.
        assertEquals(2, list.getAdapter().getItemCount());

        App.row(list, 0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Confirming removes the tapped row, so 222222 moves up to row 0.
        assertEquals("智能杀菌灯-222222", ((TextView) App.row(list, 0).findViewById(R.id.delete_device_list_item_title)).getText().toString());

        DeviceRegistry.devices.clear();
        App.start();
        // Only the remaining device comes back after a new start.
        assertEquals(1, DeviceRegistry.devices.size());
        assertEquals("222222", DeviceRegistry.devices.get(0).getDeviceId());
    }
}
