/*
 * Holds the fixed settings menu as one static list, filled once when the class loads with three
 * entries: add device, delete device and about, each with its icon and target activity. The add
 * order here is the row order in the settings adapter.
 */
package com.alvatra.dplight.fragment.fragment.setting.settingitem;

import com.alvatra.dplight.R;
import com.alvatra.dplight.fragment.fragment.setting.about.AboutActivity;
import com.alvatra.dplight.fragment.fragment.setting.addDevice.AddDeviceActivity;
import com.alvatra.dplight.fragment.fragment.setting.deleteDevice.DeleteDeviceActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingItems {

    public static final List<SettingItem> items=new ArrayList<>();

    static {
        items.add(new SettingItem(R.drawable.ic_add,"添加设备",AddDeviceActivity.class));
        items.add(new SettingItem(R.drawable.ic_delete,"删除设备",DeleteDeviceActivity.class));
        items.add(new SettingItem(R.drawable.ic_about,"关于",AboutActivity.class));
    }

}
