package com.quaroza.android;

/**
 * Results of the actions of an MqttAndroidClient, reported on the client's thread handler.
 */
public interface MqttActionListener {

    /**
     * @param duration how long the connect took (ms)
     */
    void onConnected(boolean success, Throwable throwable, long duration);

    void onDisconnected(boolean success, Throwable throwable);

    void onSubscribe(boolean success, String[] topics, Throwable throwable);

    void onUnsubscribe(boolean success, String[] topics, Throwable throwable);
}
