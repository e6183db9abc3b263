package com.quaroza.android;

/**
 * Constant values used by libs.
 */
public class Const {

    /**
     * The version of the MQTT protocol: {@value #MQTT_VERSION_3_1_1}
     */
    public static final int MQTT_VERSION_3_1_1 = 4;

    /**
     * Default keep alive / ping interval in milliseconds.
     */
    public static final int DEFAULT_KEEP_ALIVE = 16000;

    /**
     * Default Connection time out value in milliseconds.
     */
    public static final int CONNECT_TIME_OUT = 8000;

    /**
     * Not final, unlike the other constants here, so it can be changed at runtime.
     */
    public static double SPEED_FACTOR = 1.0;

    public static final long WAKE_LOCK_TIMEOUT = 10000;

    public static final String CALLBACK_ACTIVITY_TOKEN = "MqttService.activityToken";

    /**
     * This exact string is both the alarm intent action and the receiver filter, so the two always
     * match.
     */
    public static final String PING_SENDER = "MqttService.pingSender.";

    /**
     * 60 * 1000 = 60000 ms.
     */
    public static final int MAX_CONNECT_INTERVAL = 60 * 1000;

    /**
     * 9 * 1000 = 9000 ms.
     */
    public static final int DEFAULT_CONNECT_INTERVAL = 9 * 1000;

    public static final int MAX_INFLIGHT_DEFAULT = 10;

    public static final long QUIESCE_TIMEOUT = 30000; // 30 sec

    public static final int DEFAULT_TIME_OUT = 32;

    /**
     * Used as the wake lock tag by AlarmPingSender.
     */
    public static final String PING_WAKELOCK = "MqttService.client.";
}
