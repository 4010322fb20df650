package com.alvatra.dplight.device;

import com.alvatra.dplight.device.entity.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices that every screen shows. DeviceManager stores them.
 */
public class DeviceRegistry {

    public static final List<Device> devices = new ArrayList<>();
}
