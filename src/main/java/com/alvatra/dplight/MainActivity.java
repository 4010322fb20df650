/*
 * Loads the stored devices into the shared registry, then shows one of three tab fragments in
 * main_content, picked by which radio button of the tab bar is checked. Each check builds a new
 * fragment and replaces the one shown, so a tab keeps no state between visits. On a fresh start
 * the home button is checked in code, which runs the same listener. A recreated activity skips
 * that step and keeps the fragment that was restored.
 */
package com.alvatra.dplight;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvatra.dplight.device.manager.DeviceManager;
import com.alvatra.dplight.fragment.fragment.home.Fragment_Home;
import com.alvatra.dplight.fragment.fragment.setting.Fragment_Setting;
import com.alvatra.dplight.fragment.fragment.smart.Fragment_Smart;

/**
 * The start: loads the stored devices and shows the home, smart and settings tabs, home first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This must run before any tab is shown: the home tab reads DeviceRegistry.devices, and
        // later saves use the preferences set here.
        DeviceManager.load(this);

        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Fragment fragment;
                if (checkedId == R.id.tab_smart) {
                    fragment = new Fragment_Smart();
                } else if (checkedId == R.id.tab_setting) {
                    fragment = new Fragment_Setting();
                } else {
                    // Any id other than smart or settings, home included, falls through to the
                    // home tab.
                    fragment = new Fragment_Home();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
            }
        });
        if (savedInstanceState == null) {
            // RadioGroup.check would report the change twice, making the home tab twice.
            ((RadioButton) findViewById(R.id.tab_home)).setChecked(true);
        }
    }
}
