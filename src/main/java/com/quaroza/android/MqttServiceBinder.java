package com.quaroza.android;

import android.os.Binder;

/**
 * The binder MqttService returns to its clients: gives them the service, and carries the token of
 * the activity that bound it.
 */
public class MqttServiceBinder extends Binder {

    private final MqttService mqttService;
    private String activityToken;

    MqttServiceBinder(MqttService mqttService) {
        this.mqttService = mqttService;
    }

    public MqttService getService() {
        return mqttService;
    }

    void setActivityToken(String activityToken) {
        this.activityToken = activityToken;
    }

    public String getActivityToken() {
        return activityToken;
    }
}
