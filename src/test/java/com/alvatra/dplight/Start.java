package com.alvatra.dplight;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import cloudstub.CloudStub;

/**
 * The start: runs the app under Robolectric, its host here, against the cloud stand-in started with
 * the lights in the file given, and prints the home tab. Then it passes on a user's taps, one a
 * line: "add USER SECRET ID", "switch N" (the Nth light's switch), "home" (shows and refreshes the
 * home tab again).
 */
public class Start {

    public static void main(String[] args) throws Exception {
        int port = CloudStub.start(0, args[0]).getAddress().getPort();
        System.setProperty("dplight.cloud", "http://127.0.0.1:" + port);
        System.exit(JUnitCore.runClasses(Host.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {

        @Test
        public void run() throws Exception {
            MainActivity main = App.start();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line = "home";
            do {
                String[] words = line.trim().split("\\s+");
                if (words[0].equals("home")) {
                    RecyclerView list = home(main);
                    System.out.println("home: " + list.getAdapter().getItemCount() + " light(s)");
                    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                        View row = App.row(list, i);
                        TextView name = (TextView) row.findViewById(R.id.deviceName);
                        TextView id = (TextView) row.findViewById(R.id.deviceId);
                        ToggleButton power = (ToggleButton) row.findViewById(R.id.powerSwitch);
                        System.out.println((i + 1) + ". " + name.getText() + " " + id.getText() + " " + (power.isChecked() ? "on" : "off"));
                    }
                } else if (words[0].equals("add") && words.length == 4) {
                    App.tab(main, R.id.tab_setting);
                    Activity add = App.open(main, App.row((RecyclerView) main.findViewById(R.id.setting_item_list), 0));
                    ((EditText) add.findViewById(R.id.add_device_userName)).setText(words[1]);
                    ((EditText) add.findViewById(R.id.add_device_secret)).setText(words[2]);
                    ((EditText) add.findViewById(R.id.add_device_device_id)).setText(words[3]);
                    ShadowAlertDialog.reset();
                    add.findViewById(R.id.add_device_button).performClick();
                    System.out.println(App.alert());
                    add.finish();
                } else if (words[0].equals("switch") && words.length == 2) {
                    App.row(home(main), Integer.parseInt(words[1]) - 1).findViewById(R.id.powerSwitch).performClick();
                    System.out.println("switched");
                } else {
                    System.out.println("add USER SECRET ID | switch N | home");
                }
            } while ((line = in.readLine()) != null);
        }

        /** Shows the home tab anew, which refreshes it, as a tap on its tab does. */
        private static RecyclerView home(MainActivity main) {
            App.tab(main, R.id.tab_setting);
            App.tab(main, R.id.tab_home);
            App.awaitRefresh(main);
            return (RecyclerView) main.findViewById(R.id.home_device_list);
        }
    }
}
