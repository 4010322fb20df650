/*
 * Holds one cloud reply as fastjson fills it through the setters: a status code and the devices
 * the reply carries.
 */
package com.alvatra.dplight.device.entity.dto;

import com.alvatra.dplight.device.entity.Device;

import java.util.List;

/**
 * A reply of the cloud. state 0 means success.
 */
public class HttpResult {

    /**
     * Stays at Java's default of 0 when the reply has no state field, which reads as success.
     */
    private int state;

    private List<Device> singleDeviceBeanList;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<Device> getSingleDeviceBeanList() {
        return singleDeviceBeanList;
    }

    public void setSingleDeviceBeanList(List<Device> singleDeviceBeanList) {
        this.singleDeviceBeanList = singleDeviceBeanList;
    }
}
