/*
 * Wraps one blocking Paho MQTT v5 client for a single server URI and passes its results and
 * callbacks to the owning MqttService. sendRequest publishes a request with correlation data and
 * registers an interceptor chain under that string. The chain is then fed by a matching inbound
 * message, by a publish failure, or by a timer posted on the caller's Handler. connectionLost
 * clears every pending chain.
 */
package com.quaroza.android;

import android.os.Handler;
import android.util.Log;

import com.quaroza.android.interceptor.MQTTInterceptor;
import com.quaroza.android.interceptor.MQTTInterceptorChain;
import com.quaroza.android.interceptor.MQTTRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.mqttv5.client.IMqttActionListener;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttCallback;
import org.eclipse.paho.mqttv5.client.MqttClient;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;
import org.eclipse.paho.mqttv5.common.packet.UserProperty;

/**
 * Handles an MQTT connection to one server.
 */
public class MqttConnection implements MqttCallback {
  private final String serverURI;
  private MqttClient myClient = null;
  /**
   * Start of the latest real connect; connect outcomes report the elapsed milliseconds from this
   * moment.
   */
  private long startConnectTime;
  private MqttService service = null;
  private final MqttConnectionListener connectionListener = new MqttConnectionListener();
  private static final String TAG = "MqttConnection";

  /**
   * Pending request chains keyed by correlation data string. An entry is removed when the service
   * marks a response done or when publishing throws; all entries are removed when the connection
   * is lost.
   */
  private final ConcurrentHashMap<String, MQTTInterceptorChain> listenerHashMap =
      new ConcurrentHashMap<>();

  ArrayList<MQTTInterceptor> interceptors;

  MqttConnection(MqttService service, String serverURI, ArrayList<MQTTInterceptor> interceptors) {
    this.serverURI = serverURI;
    this.service = service;
    this.interceptors = interceptors;
  }

  public String getServerURI() {
    return serverURI;
  }

  /**
   * With an existing client there are three paths: skip while a connect is under way, report
   * success if already connected, or connect again with the new options. clientId only matters
   * when the client is first created. Any exception is reported as a connect failure.
   */
  public void connect(MqttConnectionOptions mqttConnectionOptions, String clientId) {
    Log.e(TAG, "Connecting {" + serverURI + "}");
    try {
      if (myClient != null) {
        if (myClient.isConnecting()) {
          Log.e(
              TAG, "myClient != null and the client is connecting. Connect " + "return directly.");
        } else if (myClient.isConnected()) {
          Log.e(TAG, "myClient != null and the client is connected and " + "notify!");
          // No real connect happens here, so the reported duration runs from the previous
          // attempt's start time.
          connectionListener.onSuccess(null);
        } else {
          Log.e(TAG, "myClient != null and the client is not " + "connected");
          Log.e(TAG, "Do Real reconnect!");
          startConnectTime = System.currentTimeMillis();
          myClient.connect(mqttConnectionOptions);
        }
      } else {
        // Session state is kept in memory only, and keepalive pings go through AlarmPingSender
        // built on the service.
        myClient = new MqttClient(serverURI, clientId, new MemoryPersistence(),
            new AlarmPingSender(service));
        myClient.setCallback(this);
        Log.e(TAG, "Do Real connect!");
        startConnectTime = System.currentTimeMillis();
        myClient.connect(mqttConnectionOptions);
      }
    } catch (Exception e) {
      connectionListener.onFailure(null, e);
    }
  }


  /**
   * Drops every pending chain without notifying it, then tries to disconnect and ignores any
   * failure.
   */
  public void connectionLost(Throwable cause) {
    listenerHashMap.clear();
    try {
      myClient.disconnect();
    } catch (Exception ignore) {
    }
  }

  @Override
  public void messageArrived(String topic, MqttMessage message) {
    // Interceptors see the message before the service decides whether it is done.
    callInterceptor(topic, message, null);
    boolean done = service.messageArrived(MqttConnection.this, topic, message);
    if (done) {
      // A true result from the service marks the response finished and drops its chain. Otherwise
      // the chain stays registered and can still receive the timeout.
      listenerHashMap.remove(new String(message.getProperties().getCorrelationData()));
    }
  }

  /**
   * Feeds the chain registered under the message's correlation data and ignores messages that have
   * none. A nonzero "code" user property clears the payload and replaces the exception. For
   * example, code "7" gives MqttException(7) and an empty payload. A non-integer value makes
   * parseInt throw.
   */
  private void callInterceptor(final String topic, MqttMessage message,
                               MqttException exception){
    if (message.getProperties().getCorrelationData() == null) {
      return;
    }
    List<UserProperty> userProperties = message.getProperties().getUserProperties();
    int code = 0;
    String codeStr = "code";
    for (UserProperty userProperty : userProperties){
      if (userProperty.getKey().equals(codeStr)){
        code = Integer.parseInt(userProperty.getValue());
        break;
      }
    }
    if (code != 0) {
      message.clearPayload();
      exception = new MqttException(code);
    }
    MQTTInterceptorChain listener = listenerHashMap.get(new String(message.getProperties().getCorrelationData()));
    if (listener != null) {
      listener.messageArrived(topic, message, exception);
    }
  }

  @Override
  public void mqttErrorOccurred(MqttException exception) {

  }

  @Override
  public void deliveryComplete(IMqttToken token) {
  }

  @Override
  public void connectComplete(boolean reconnect, String serverURI) {
    // The reconnect flag is not checked, so automatic reconnects are reported the same way as
    // first connects.
    service.onConnectComplete(MqttConnection.this, true, null, System.currentTimeMillis() - startConnectTime);
  }

  @Override
  public void authPacketArrived(int reasonCode, MqttProperties properties) {

  }

  @Override
  public void disconnected(MqttDisconnectResponse disconnectResponse) {
    service.onDisconnectComplete(MqttConnection.this, false, disconnectResponse.getException());
  }

  public void subscribe(String topic, int qos) {
    subscribe(new String[]{topic}, new int[]{qos});
  }

  /**
   * Without a connected client, failure is reported at once with MqttException(50001) and nothing
   * is sent.
   */
  public void subscribe(String[] topic, int[] qos) {
    if (myClient != null && myClient.isConnected()) {
      IMqttActionListener listener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
          service.onSubscribeComplete(MqttConnection.this, topic, true, null);
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
          service.onSubscribeComplete(MqttConnection.this, topic, false, exception);
        }
      };
      try {
        myClient.subscribe(topic, qos, listener);
      } catch (Exception e) {
        service.onSubscribeComplete(MqttConnection.this, topic, false, e);
      }
    } else {
      service.onSubscribeComplete(MqttConnection.this, topic, false,
          new MqttException(50001));
    }
  }

  void unsubscribe(String topic) {
    unsubscribe(new String[]{topic});
  }

  void unsubscribe(final String[] topic) {
    if (myClient != null && myClient.isConnected()) {
      try {
        myClient.unsubscribe(topic, new IMqttActionListener() {
          @Override
          public void onSuccess(IMqttToken asyncActionToken) {
            service.onUnsubscribeComplete(MqttConnection.this, topic, true, null);
          }

          @Override
          public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            service.onUnsubscribeComplete(MqttConnection.this, topic, false, exception);
          }
        });
      } catch (Exception e) {
        service.onUnsubscribeComplete(MqttConnection.this, topic, false, e);
      }
    } else {
      // Without a connected client, failure is reported at once with MqttException(0).
      service.onUnsubscribeComplete(MqttConnection.this, topic, false, new MqttException(0));
    }
  }

  void close() {
    try {
      if (myClient != null) {
        // A failure to close is reported as an unsuccessful disconnect.
        myClient.close(false);
      }
    } catch (MqttException e) {
      service.onDisconnectComplete(MqttConnection.this, false, e);
    }
  }

  /**
   * A successful disconnect reports nothing from here. A thrown exception or a missing client is
   * reported as a successful disconnect with no exception.
   */
  void disconnect() {
    if (myClient != null) {
      try {
        myClient.disconnect();
      } catch (Exception e) {
        service.onDisconnectComplete(MqttConnection.this, true, null);
      }
    } else {
      service.onDisconnectComplete(MqttConnection.this, true, null);
    }
  }

  /**
   * Every interceptor runs, in list order, on the same chain, and the request left in the chain is
   * what gets published. With a null client nothing is published, but the timeout still runs. A
   * publish MqttException reaches the chain, unregisters it and is rethrown.
   */
  void sendRequest(final String topicFilter, final String responseTopic, final String correlationData,
                   String content, ArrayList<UserProperty> userProperties,
                   Handler mainHandler)
      throws MqttException {
    MqttMessage m = new MqttMessage(content.getBytes());
    m.setQos(1);
    m.setRetained(false);
    MqttProperties properties = new MqttProperties();
    properties.setUserProperties(userProperties);
    properties.setCorrelationData(correlationData.getBytes());
    properties.setResponseTopic(responseTopic);
    ArrayList<Integer> subId = new ArrayList<>();
    // The bound is exclusive, so the subscription identifier falls between 0 and 268435454.
    int id = new Random().nextInt(268435455);
    subId.add(id);
    properties.setSubscriptionIdentifiers(subId);
    m.setProperties(properties);
    MQTTInterceptorChain interceptorChain = new MQTTInterceptorChain(
        new MQTTRequest(topicFilter, responseTopic, m)
    );
    // The chain is registered before the interceptors run and before publishing, so an early
    // response can find it.
    listenerHashMap.put(correlationData, interceptorChain);
    for (int i = 0; i < interceptors.size(); i++) {
      interceptors.get(i).intercept(interceptorChain);
    }
    MQTTRequest request = interceptorChain.getRequest();
    // The 1000 ms timeout is posted before publishing, so it is scheduled even when publish
    // throws. When it fires, it delivers error 50006 only if the chain is still registered.
    try {
      // 延迟执行
      mainHandler.postDelayed(() ->
          callInterceptor(request.getResponseTopic(),
              request.getMessage(),
              new MqttException(50006)
          )
      , 1000);
      if (myClient != null) {
        myClient.publish(request.getTopicFilter(), request.getMessage());
      }

    } catch (MqttException e) {
      callInterceptor(request.getResponseTopic(), request.getMessage(), e);
      listenerHashMap.remove(correlationData);
      throw e;
    }
  }

  // when android offline
  void offline() {
    // Acts only when a client exists but is not connected, clearing pending chains through
    // connectionLost.
    if (myClient != null && !myClient.isConnected()) {
      Exception e = new Exception("Android offline");
      connectionLost(e);
    }
  }

  public boolean isConnected() {
    return myClient != null && myClient.isConnected();
  }

  /**
   * Does nothing until connect has created a client.
   */
  public void reconnect() throws MqttException {
    if (myClient != null) {
      myClient.reconnect();
    }
  }

  // MqttConnectionListener
  private class MqttConnectionListener implements IMqttActionListener {
    /**
     * Reports connect outcomes that do not come through the client's connectComplete callback: the
     * client is already connected, or connect threw.
     */
    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
      service.onConnectComplete(MqttConnection.this, true, null, System.currentTimeMillis() - startConnectTime);
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
      service.onConnectComplete(MqttConnection.this, false, exception, System.currentTimeMillis() - startConnectTime);
    }
  }
}
