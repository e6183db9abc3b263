/*
 * Static front for MQTT connections: one Connection is kept per server URI and is created on first
 * use with the current account's credentials. Connect, disconnect, subscribe and unsubscribe
 * requests are packed into Android Messages and posted to a single ConnectionHandler on the Daemon
 * looper, so they run in posting order off the caller's thread. Each Connection's callbacks send
 * incoming payloads to every registered MsgHandler and status changes to every
 * ConnectStatusListener. init connects only when the user is logged in and no connection is
 * already up.
 */
package com.quaroza.kernel.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.tools.L;
import base.stock.tools.Volatiles;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.FixedAndroidLogHandler;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.nio.Daemon;

import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.network.Connection;
import com.quaroza.kernel.network.MQTTLogCollector;
import com.quaroza.kernel.network.MQTTPerformanceCollector;
import com.quaroza.kernel.network.MQTTSuccessRateCollector;
import com.quaroza.kernel.oauth.AccountKernelModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handle the logic of {@link com.quaroza.kernel.network.Connection}
 */
public class ConnectionModel {

    /**
     * Bundle keys used to carry topics and message text inside a Message.
     */
    private static final String BUNDLE_KEY_TOPIC            = "key_topic";
    private static final String BUNDLE_KEY_TOPICS           = "key_topics";
    private static final String BUNDLE_KEY_MESSAGE          = "key_message";

    /**
     * Values of Message.what that select the action in ConnectionHandler.
     */
    private static final int    MSG_CONNECT                 = 0x01;
    private static final int    MSG_DISCONNECT              = 0x02;
    private static final int    MSG_SUBSCRIBE               = 0x03;
    private static final int    MSG_UNSUBSCRIBE             = 0x04;
    private static final int    MSG_PUBLISH                 = 0x05;

    /**
     * Created lazily by ensureHandler on the first request.
     */
    private static ConnectionHandler   handler;
    /**
     * One Connection per server URI; getInstance fills it and destroy walks it.
     */
    private static ConcurrentHashMap<String, Connection> connection = new ConcurrentHashMap<>();
    /**
     * Handlers keyed by name, so adding a handler under a name already in use replaces the old
     * one.
     */
    private static ConcurrentHashMap<String, MsgHandler> handlers = new ConcurrentHashMap<>();
    /**
     * Flat copy of handlers' values, rebuilt on each addHandler and iterated for every incoming
     * message.
     */
    private static ArrayList<MsgHandler> msgHandlers = new ArrayList<>();
    /**
     * Listeners are only ever added, and adding the same listener twice calls it twice.
     */
    private static List<ConnectStatusListener> connectStatusListeners = new ArrayList<>();

    public static void init() {
        if (AccountKernelModel.isLogIn()) {
            // If any connection to any URI is connected, no new connect is queued.
            if (isConnected()) {
                return;
            }
            asyncConnect();
        }
    }

    public static void addHandler(String handlerName, MsgHandler handler) {
        handlers.put(handlerName, handler);
        // For example, adding "quote" twice leaves one entry in handlers, so after the rebuild the
        // list holds one "quote" handler, not two.
        msgHandlers.clear();
        msgHandlers.addAll(handlers.values());
    }

    public static void addConnectStatusListener(ConnectStatusListener listener) {
        connectStatusListeners.add(listener);
    }

    /**
     * Creates the connection on first use, attaching three collector interceptors and the message
     * and status callbacks. Every call, new or cached, pushes the current uuid, access token and
     * device id, so a later reconnect uses the latest credentials.
     */
    public static Connection getInstance(String serverUri) {
        String clientId = AndroidUtil.getDeviceId();
        String uuid = AccountKernelModel.getUuid();
        String password = AccountKernelModel.getAccessToken();
        Connection mConnection = connection.get(serverUri);

        if (mConnection == null) {
            mConnection = Connection.create(clientId, serverUri, uuid, password);
            mConnection.addInterceptor(new MQTTPerformanceCollector());
            mConnection.addInterceptor(new MQTTLogCollector());
            mConnection.addInterceptor(new MQTTSuccessRateCollector());

            // The callback gives (topic, payload); onMessageArrived takes them in the reverse
            // order.
            mConnection.setNewMsgCallback((topic, payload) -> ConnectionModel.onMessageArrived(payload, topic));
            mConnection.setStatusCallback(ConnectionModel::onConnectStatusChanged);
            connection.put(serverUri, mConnection);
        }
        mConnection.updateUuidAndPassword(uuid, password, clientId);

        return mConnection;
    }

    public static void destroy() {
        // Each connection is destroyed but stays in the map, so a later getInstance for the same
        // URI returns that same object.
        for (Connection conn: connection.values()) {
            conn.destroy();
        }
    }

    private static void onMessageArrived(byte[] message, String topic) {
        // clients handler
        for (MsgHandler handler: msgHandlers) {
            handler.onMessageArrived(message, topic);
        }

        // default
        if(!Volatiles.isOnlineVersion()){
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_MQTT_QUOTE,true,"",topic));
        }
    }

    private static void onConnectStatusChanged(Connection.Status status) {
        for (ConnectStatusListener listener: connectStatusListeners) {
            listener.onStatusChanged(status);
        }
    }

    /**
     * subscribe a topic from server
     * @param topic to subscribe
     * @param serverUri uri of subscribe topic
     */
    public static void subscribe(String topic, String serverUri) {
        subscribe(new String[]{topic}, serverUri);
    }

    /**
     * unsubscribe a topic from server
     * @param topic to unsubscribe
     * @param serverUri uri of unsubscribe topic
     */
    public static void unsubscribe(String topic, String serverUri) {
        unsubscribe(new String[]{topic}, serverUri);
    }

    public static void publish(String topic, String msg) {
        // A null or empty topic is dropped before any Message is built.
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        Message message = Message.obtain();
        message.what = MSG_PUBLISH;
        message.setData(packagePub(topic, msg));
        ensureHandler();
        handler.sendMessage(message);
    }

    private static void asyncConnect() {
        ensureHandler();

        // Two connects are queued, first the main MQTT URL and then the request URL; the handler
        // runs them in that order.
        handler.sendMessage(Message.obtain(handler, MSG_CONNECT, Api.BASE_MQTT_URL));
        handler.sendMessage(Message.obtain(handler, MSG_CONNECT, Api.BASE_MQTT_REQUEST_URL));
    }

    private static void asyncDisconnect() {
        ensureHandler();

        // Only the main MQTT URL is disconnected; the request URL's connection is left as it is.
        handler.sendMessage(Message.obtain(handler, MSG_DISCONNECT, Api.BASE_MQTT_URL));
    }

    /**
     * subscribe a topics from server
     * @param topics to subscribe
     * @param serverUri uri of subscribe topic
     */
    public static void subscribe(String[] topics, String serverUri) {
        // The server URI travels in Message.obj, which ConnectionHandler needs to pick the
        // connection; the topics travel in the Bundle.
        if (topics == null || serverUri == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = MSG_SUBSCRIBE;
        message.obj = serverUri;
        message.setData(packageTopics(topics));
        ensureHandler();
        handler.sendMessage(message);
    }

    /**
     * unsubscribe a topics from server
     * @param topics to unsubscribe
     * @param serverUri uri of unsubscribe topic
     */
    public static void unsubscribe(String[] topics, String serverUri) {
        if (topics == null || serverUri == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = MSG_UNSUBSCRIBE;
        message.obj = serverUri;
        message.setData(packageTopics(topics));
        ensureHandler();
        handler.sendMessage(message);
    }

    private static Bundle packageTopics(String[] topics) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(BUNDLE_KEY_TOPICS, topics);
        return bundle;
    }

    private static Bundle packagePub(String topic, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_TOPIC, topic);
        bundle.putString(BUNDLE_KEY_MESSAGE, message);
        return bundle;
    }

    private static String getTopic(Bundle bundle) {
        return bundle.getString(BUNDLE_KEY_TOPIC);
    }

    private static String getMessage(Bundle bundle) {
        return bundle.getString(BUNDLE_KEY_MESSAGE);
    }

    private static String[] getTopics(Bundle bundle) {
        return bundle.getStringArray(BUNDLE_KEY_TOPICS);
    }

    private static void ensureHandler() {
        if (handler == null) {
            handler = new ConnectionHandler();
        }
    }

    /**
     * True as soon as any cached connection reports connected.
     */
    public static boolean isConnected() {
        synchronized (ConnectionModel.class) {
            for (Connection co: connection.values()) {
                if (co.isConnected()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Runs on the Daemon looper, so every connection action is done on that one thread, one at a
     * time.
     */
    private static class ConnectionHandler extends Handler {

        public ConnectionHandler() {
            super(Daemon.looper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message must carry a server URI in obj; one without it is logged as an
            // exception and dropped.
            if (msg.obj == null) {
                L.exception(new RuntimeException("serverUri == null"));
                return;
            }
            String serverUri = msg.obj.toString();
            switch (msg.what) {
                case MSG_CONNECT:
                    // getInstance creates the connection if needed and refreshes its credentials
                    // before reconnecting.
                    getInstance(serverUri).reconnect();
                    break;
                case MSG_DISCONNECT:
                    getInstance(serverUri).disconnect();
                    break;
                case MSG_SUBSCRIBE:
                    getInstance(serverUri).subscribe(serverUri, getTopics(msg.getData()));
                    break;
                case MSG_UNSUBSCRIBE:
                    getInstance(serverUri).unsubscribe(getTopics(msg.getData()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets a java.util.logging logger to FINE and routes its output to the Android log through
     * FixedAndroidLogHandler.
     */
    private static void showMqttLog(String name) {
        final Logger logger = Logger.getLogger(name);
        logger.setLevel(Level.FINE);
        logger.addHandler(new FixedAndroidLogHandler());
    }

    /**
     * Message handler, used to handle messages received
     * from server.
     */
    public interface MsgHandler {
        /**
         * Called on the connection's callback path for every incoming message, with the raw
         * payload and its topic.
         */
        void onMessageArrived(byte[] msg, String topic);
    }

    public interface ConnectStatusListener {
        /**
         * Called with each status change reported by any cached Connection.
         */
        void onStatusChanged(Connection.Status status);
    }
}
