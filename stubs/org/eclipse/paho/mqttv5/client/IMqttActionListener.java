// Stand-in for the fork's patched paho (org.eclipse.paho.mqttv5.client; paho mqttv5 1.2.5 is
// served and calls this MqttActionListener): told when an MQTT action succeeds or fails.
package org.eclipse.paho.mqttv5.client;

public interface IMqttActionListener extends MqttActionListener {
}
