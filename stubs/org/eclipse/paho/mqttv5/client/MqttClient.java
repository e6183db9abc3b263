// Stand-in for the fork's patched paho MqttClient (org.eclipse.paho.mqttv5.client; paho mqttv5
// 1.2.5 is served, and its MqttClient has no ping sender, no isConnecting and no action listeners).
// A blocking client over the served MqttAsyncClient, which does the MQTT work; subscribe and
// unsubscribe report through their listener.
package org.eclipse.paho.mqttv5.client;

import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;

public class MqttClient {

    protected final MqttAsyncClient aClient;
    private volatile boolean connecting;

    public MqttClient(String serverURI, String clientId, MqttClientPersistence persistence,
                      MqttPingSender pingSender) throws MqttException {
        aClient = new MqttAsyncClient(serverURI, clientId, persistence, pingSender, null);
    }

    public void setCallback(MqttCallback callback) {
        aClient.setCallback(callback);
    }

    /** Connects and waits until the broker has answered; a refusal is thrown. */
    public void connect(MqttConnectionOptions options) throws MqttException {
        connecting = true;
        // The fork sent user properties without a value (region, license ... until known); the served
        // paho fails encoding them, so they are left out of the CONNECT.
        if (options.getUserProperties() != null) {
            options.getUserProperties().removeIf(p -> p.getKey() == null || p.getValue() == null);
        }
        try {
            aClient.connect(options, null, null).waitForCompletion();
        } finally {
            connecting = false;
        }
    }

    /** whether a connect is under way */
    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        return aClient.isConnected();
    }

    public void reconnect() throws MqttException {
        aClient.reconnect();
    }

    public void disconnect() throws MqttException {
        aClient.disconnect().waitForCompletion();
    }

    public void subscribe(String[] topicFilters, int[] qos, IMqttActionListener listener) throws MqttException {
        aClient.subscribe(topicFilters, qos, null, listener);
    }

    public void unsubscribe(String[] topicFilters, IMqttActionListener listener) throws MqttException {
        aClient.unsubscribe(topicFilters, null, listener, new MqttProperties());
    }

    public void publish(String topic, MqttMessage message) throws MqttException {
        aClient.publish(topic, message).waitForCompletion();
    }

    public void close(boolean force) throws MqttException {
        aClient.close(force);
    }
}
