/*
 * Android service that owns one MqttConnection per server URI and routes each connection's
 * callbacks to the MqttAndroidClient registered for the same URI. Callers register a client with
 * setClient before connecting; callbacks for a URI with no registered client are dropped. A
 * connectivity broadcast receiver, registered while the service is alive, reconnects the
 * connections when the device is online and calls each connection's offline handling otherwise.
 */
package com.quaroza.android;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.quaroza.android.interceptor.MQTTInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.UserProperty;

/**
 * System service to allow services to connect and be bound to a server
 */
public class MqttService extends Service {
  public static final String TAG = "MqttService";
  /**
   * Live connections keyed by server URI. connect replaces any existing entry for the same URI.
   */
  private final ConcurrentHashMap<String, MqttConnection> connection = new ConcurrentHashMap<>();
  /**
   * Callback targets keyed by the client's server URI, the same key each MqttConnection reports.
   */
  private final Map<String, MqttAndroidClient> clients = new ConcurrentHashMap<>();
  private MqttServiceBinder mqttServiceBinder;
  private NetworkConnectionIntentReceiver networkConnectionMonitor;

  @Override
  public void onCreate() {
    super.onCreate();

    mqttServiceBinder = new MqttServiceBinder(MqttService.this);
    registerBroadcastReceivers();
  }

  @Override
  public void onDestroy() {
    // Every connection is disconnected before the network receiver is removed.
    for (MqttConnection clientConnection : connection.values()) {
      clientConnection.disconnect();
    }

    if (mqttServiceBinder != null) {
      mqttServiceBinder = null;
    }
    unregisterBroadcastReceivers();

    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {

    // The single binder created in onCreate is reused, so each bind overwrites the activity token
    // with the latest intent's value.
    String activityToken = intent.getStringExtra("MqttService.activityToken");
    mqttServiceBinder.setActivityToken(activityToken);
    return mqttServiceBinder;
  }

  /**
   * Register broadcast receivers to listen for changes in the network connection.
   */
  private void registerBroadcastReceivers() {
    // The null check prevents a second registration. Unregistering resets the field, so the
    // receiver can be registered again.
    if (networkConnectionMonitor == null) {
      networkConnectionMonitor = new NetworkConnectionIntentReceiver();
      registerReceiver(networkConnectionMonitor,
          new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
  }

  /**
   * Unregister receivers.
   */
  private void unregisterBroadcastReceivers() {
    if (networkConnectionMonitor != null) {
      unregisterReceiver(networkConnectionMonitor);
      networkConnectionMonitor = null;
    }
  }

  public void setClient(MqttAndroidClient client) {
    clients.put(client.getServerUri(), client);
  }

  /**
   * Forwards to the client registered under the connection's URI and does nothing when there is
   * none.
   */
  public void onDisconnectComplete(MqttConnection mqttConnection, boolean success,
                                   Throwable exception) {
    MqttAndroidClient client = clients.get(mqttConnection.getServerURI());
    if (client != null) {
      client.onDisconnectComplete(success, exception);
    }
  }

  /**
   * Creates and stores a new MqttConnection on each call, even when one already exists for the
   * URI, then starts its connect.
   */
  public void connect(final String serverURI, final MqttConnectionOptions connectionOptions, final String clientId,
                      ArrayList<MQTTInterceptor> interceptors) {
    MqttConnection connection = new MqttConnection(MqttService.this, serverURI, interceptors);
    this.connection.put(serverURI, connection);
    connection.connect(connectionOptions, clientId);
  }

  public void onConnectComplete(MqttConnection mqttConnection, boolean success,
                                Throwable exception, long duration) {
    MqttAndroidClient client = clients.get(mqttConnection.getServerURI());
    if (client != null) {
      client.onConnectComplete(success, exception, duration);
    }
  }
  public boolean messageArrived(MqttConnection mqttConnection, String topic,
                                MqttMessage message) {
    MqttAndroidClient client = clients.get(mqttConnection.getServerURI());
    if (client != null) {
      return client.messageArrived(topic, message);
    }
    // With no registered client the message is not marked done, so its request chain stays
    // pending.
    return false;
  }
  public void onSubscribeComplete(MqttConnection mqttConnection, String[] topic,
                                  boolean success, Throwable exception) {
    MqttAndroidClient client = clients.get(mqttConnection.getServerURI());
    if (client != null) {
      client.onSubscribeComplete(success, topic, exception);
    }
  }

  public void onUnsubscribeComplete(MqttConnection mqttConnection, String[] topic,
                                    boolean success, Throwable exception) {
    MqttAndroidClient client = clients.get(mqttConnection.getServerURI());
    if (client != null) {
      client.onUnsubscribeComplete(success, topic, exception);
    }
  }

  public void disconnect(String serverURI) {
    // A null URI returns early because ConcurrentHashMap rejects null keys.
    if (serverURI == null) {
      return;
    }
    MqttConnection mqttConnection = connection.get(serverURI);
    if (mqttConnection != null) {
      mqttConnection.disconnect();
    }
  }

  /**
   * An unknown URI is ignored with no subscribe callback.
   */
  public void subscribe(final String[] topic, final int[] qos, final String serverURI) {
    MqttConnection mqttConnection = connection.get(serverURI);
    if (mqttConnection != null) {
      mqttConnection.subscribe(topic, qos);
    }
  }

  public boolean isConnected(String serverURI) {
    MqttConnection mqttConnection = connection.get(serverURI);
    return mqttConnection != null && mqttConnection.isConnected();
  }

  public void unsubscribe(final String[] topic, final String serverURI) {
    MqttConnection mqttConnection = connection.get(serverURI);
    if (mqttConnection != null) {
      mqttConnection.unsubscribe(topic);
    }
  }


  /**
   * The argument order changes: correlationData comes before content in the call to
   * MqttConnection. An unknown URI returns without publishing, throwing or scheduling a timeout.
   */
  public void sendRequest(String serverURI, final String topicFilter, final String responseTopic,
                          String content, String correlationData,
                          ArrayList<UserProperty> userProperties, Handler mainHandler)
      throws MqttException {
    MqttConnection mqttConnection = connection.get(serverURI);
    if (mqttConnection != null) {
      mqttConnection.sendRequest(topicFilter, responseTopic, correlationData, content,
          userProperties, mainHandler);
    }
  }

  // 网络新连接成功时才会去连接
  private void reconnect() {
    // Runs only when online. A failing reconnect is ignored, so the remaining connections are
    // still tried.
    if (isOnline()) {
      for (MqttConnection mqttConnection : connection.values()) {
        try {
          mqttConnection.reconnect();
        } catch (MqttException ignored) {
        }
      }
    }
  }


  /**
   * Report whether the device currently has a data connection.
   *
   * @return whether the device has an active internet connection.
   */
  public boolean isOnline() {
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    // Counts as online only when an active network exists and is both available and connected.
    if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
      return true;
    } else {
      return false;
    }
  }

  // when android offline
  public void notifyClientsOffline() {
    // Each connection decides for itself: only those with a client that is not connected clear
    // their pending requests.
    for (MqttConnection mqttConnection : connection.values()) {
      mqttConnection.offline();
    }
  }

  /**
   * Network connection changed; reconnects all connections when the device is online.
   */
  private class NetworkConnectionIntentReceiver extends BroadcastReceiver {
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onReceive(Context context, Intent intent) {
      // onReceive runs on the main thread, so the work moves to a new thread. A partial wake lock,
      // capped at 10000 ms, keeps the CPU awake until the work releases it.
      PowerManager pm = (PowerManager) getSystemService(Service.POWER_SERVICE);
      PowerManager.WakeLock wl =
          pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tigerborkers:MQTT");
      wl.acquire(10000);
      new Thread(() -> {
        // The online state is checked again here, not read from the broadcast.
        if (isOnline()) {
          reconnect();
        } else {
          notifyClientsOffline();
        }
        wl.release();
      }).start();
    }
  }
}
