/*
 * Loads the stored device list into the shared registry and writes it back after each add or
 * remove, matching devices by id. load must run first, because it sets the preferences that save
 * writes to and replaces the registry the other calls work on.
 */
package com.alvatra.dplight.device.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alvatra.dplight.device.DeviceRegistry;
import com.alvatra.dplight.device.entity.Device;

import java.util.List;

/**
 * Changes DeviceRegistry.devices itself and keeps it in SharedPreferences as JSON.
 */
public class DeviceManager {

    private static final String KEY = "devices";

    private static SharedPreferences preferences;

    /**
     * Replaces the registry's contents with the stored devices.
     */
    public static void load(Context context) {
        preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        DeviceRegistry.devices.clear();
        // An empty store reads as "[]", so the registry starts empty instead of failing to parse.
        DeviceRegistry.devices.addAll(JSON.parseArray(preferences.getString(KEY, "[]"), Device.class));
    }

    /**
     * Whether any of the given devices has the id of a stored one.
     */
    public static boolean containsAny(List<Device> devices) {
        for (Device device : devices) {
            if (indexOf(device) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static void addDevices(List<Device> devices) {
        // No id check here, so a device whose id is already stored is added again and saved.
        DeviceRegistry.devices.addAll(devices);
        save();
    }

    public static void removeDevice(Device device) {
        int index = indexOf(device);
        if (index >= 0) {
            // Removes by position, so the stored entry goes even when the caller passes a
            // different instance with the same id.
            DeviceRegistry.devices.remove(index);
            save();
        }
    }

    private static int indexOf(Device device) {
        for (int i = 0; i < DeviceRegistry.devices.size(); i++) {
            // Only ids are compared, and the first match wins, so with duplicate ids only the
            // earliest is found or removed.
            if (DeviceRegistry.devices.get(i).getDeviceId().equals(device.getDeviceId())) {
                return i;
            }
        }
        return -1;
    }

    private static void save() {
        // apply writes in the background. The registry in memory has already changed, so readers
        // see the new list at once.
        preferences.edit().putString(KEY, JSON.toJSONString(DeviceRegistry.devices)).apply();
    }
}
