package com.alvatra.dplight.device.entity;

import java.util.Map;

/**
 * A light. deviceState holds its reported values, "powerState" being "1" for on and "0" for off.
 * The no-argument constructor and the setters are for fastjson.
 */
public class Device {

    private String deviceId;

    private String routeId;

    private Map<String, String> deviceState;

    public Device() {
    }

    public Device(String deviceId, String routeId) {
        this.deviceId = deviceId;
        this.routeId = routeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public Map<String, String> getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(Map<String, String> deviceState) {
        this.deviceState = deviceState;
    }

    /**
     * The text of the device's row in the smart screens' spinners.
     */
    @Override
    public String toString() {
        return "智能杀菌灯-" + deviceId;
    }
}
