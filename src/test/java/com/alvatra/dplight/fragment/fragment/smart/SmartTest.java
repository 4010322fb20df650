/*
 * Drives the smart tab's timed and delayed open and close screens and checks the control commands
 * they send to the cloud. The constructor stores device 123456 with route alice12654321, so each
 * command is expected to carry those ids and the key powerState. send clicks a screen's send
 * button, waits for one new control request, checks its fields, confirms the alert and expects the
 * screen to be finishing. Open screens must send the value 1 and close screens 0.
 */
package com.alvatra.dplight.fragment.fragment.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatra.dplight.App;
import com.alvatra.dplight.MainActivity;
import com.alvatra.dplight.R;
import com.alvatra.dplight.device.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SmartTest {

    private static final String CONTROL = "/tmailgenie/single/control";

    private final App app;

    public SmartTest() throws Exception {
        app = new App();
        // Runs once per test, so each test starts with this one device stored.
        App.store(new Device("123456", "alice12654321"));
    }

    private Activity open(int button) {
        MainActivity main = App.start();
        App.tab(main, R.id.tab_smart);
        // button is the id of the smart tab's button that opens the wanted screen.
        return App.open(main, main.findViewById(button));
    }

    /** Sends from the screen, checks the command that the cloud got, and closes with OK. */
    private JSONObject send(Activity screen, int sendButton, String value) {
        // The count before the click makes index before the new command, even after another screen
        // in the same test has already sent one.
        int before = app.sent(CONTROL).size();
        screen.findViewById(sendButton).performClick();
        assertEquals("发送完成", App.alert());
        // The request can arrive after the alert, so this waits until exactly one more is
        // recorded.
        App.await(() -> app.sent(CONTROL).size() == before + 1);
        JSONObject command = JSON.parseObject(app.sent(CONTROL).get(before));
        assertEquals("alice12654321", command.getString("routeId"));
        assertEquals("123456", command.getString("deviceId"));
        assertEquals("powerState", command.getString("key"));
        assertEquals(value, command.getString("value"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        // Pressing OK on the alert closes the screen.
        assertTrue(screen.isFinishing());
        return command;
    }

    @Test
    public void timingOpenAndCloseRunAtTheNextTimeTheClockReadsIt() {
        Calendar inTwoMinutes = Calendar.getInstance();
        inTwoMinutes.add(Calendar.MINUTE, 2);
        // Each row holds the opening button, the time input, the send button and the expected
        // power value.
        int[][] screens = {
                {R.id.timing_open_button, R.id.timing_open_timepicker, R.id.send_timing_open_button, 1},
                {R.id.timing_close_button, R.id.timing_close_timepicker, R.id.send_timing_close_button, 0}};
        for (int[] ids : screens) {
            Activity screen = open(ids[0]);
            TimePicker picker = (TimePicker) screen.findViewById(ids[1]);
            picker.setHour(inTwoMinutes.get(Calendar.HOUR_OF_DAY));
            picker.setMinute(inTwoMinutes.get(Calendar.MINUTE));
            long delay = send(screen, ids[2], String.valueOf(ids[3])).getLongValue("delay");
            // The picker drops the seconds, so the delay falls short of 120: at 10:00:30 the
            // target 10:02 gives 90 seconds.
            assertTrue(delay > 0 && delay <= 120);
        }
    }

    @Test
    public void delayOpenAndCloseSendTheTypedSeconds() {
        int[][] screens = {
                {R.id.delay_open_button, R.id.delay_open_time, R.id.send_delay_open_button, 1},
                {R.id.delay_close_button, R.id.delay_close_time, R.id.send_delay_close_button, 0}};
        for (int[] ids : screens) {
            Activity screen = open(ids[0]);
            ((EditText) screen.findViewById(ids[1])).setText("30");
            assertEquals(30L, send(screen, ids[2], String.valueOf(ids[3])).getLongValue("delay"));
        }
    }

    @Test
    public void anEmptyOrTooLongDelayIsRefused() {
        int[][] screens = {
                {R.id.delay_open_button, R.id.delay_open_time, R.id.send_delay_open_button},
                {R.id.delay_close_button, R.id.delay_close_time, R.id.send_delay_close_button}};
        for (int[] ids : screens) {
            Activity screen = open(ids[0]);
            // An empty field and a twenty-digit number, which exceeds the nineteen digits a long
            // can hold, must each get the prompt.
            for (String text : new String[] {"", "99999999999999999999"}) {
                // Clears the latest alert, so App.alert reads only the dialog from this click.
                ShadowAlertDialog.reset();
                ((EditText) screen.findViewById(ids[1])).setText(text);
                screen.findViewById(ids[2]).performClick();
                assertEquals("请输入延时时长", App.alert());
            }
        }
        App.idle();
        // After pending work has run, no control request was sent for either input.
        assertTrue(app.sent(CONTROL).isEmpty());
    }
}
