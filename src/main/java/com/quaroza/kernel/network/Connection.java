/*
 * Keeps one MQTT v5 connection alive for the app and tracks it as a Status. reconnect() schedules
 * connect() on the daemon handler with a growing delay, and connect() builds a fresh
 * MqttAndroidClient and starts connecting with this object as the action listener. The
 * onConnected, onDisconnected, onSubscribe and onUnsubscribe callbacks then update the status and
 * three topic sets. Topics move from pending to subscribing to subscribed, and all known topics
 * are sent again after each successful connect. sendRequest registers a future under a random
 * correlation id, and messageArrived completes it when the response carrying that id arrives.
 * Messages with no correlation data go to the NewMsgCallback.
 */
package com.quaroza.kernel.network;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.tools.L;
import base.stock.tools.LanguageUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.NetworkUtil;
import base.stock.tools.nio.Daemon;

import com.google.protobuf.ByteString;
import com.quaroza.android.Const;
import com.quaroza.android.MqttActionListener;
import com.quaroza.android.MqttAndroidClient;
import com.quaroza.android.interceptor.MQTTInterceptor;
import com.quaroza.common.pb.ApiResultPB;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.dev.ProxyMqttAccount;
import com.quaroza.kernel.retrofit.ResponseData;
import com.quaroza.kernel.utils.QuoteTrackModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import java8.util.concurrent.CompletableFuture;

import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttCallback;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;
import org.eclipse.paho.mqttv5.common.packet.UserProperty;

public class Connection extends Contexts implements MqttActionListener {
    private static final int REASON_CODE_NOT_AUTHORIZED_TO_CONNECT = 5;
    private static final int CORRECTION_DATA_SIZE = 5;
    /**
     * Receives topic and raw payload for each message that has no correlation data, posted on the
     * daemon handler.
     */
    public interface NewMsgCallback {
        void onMsgArrive(String topic, byte[] message);
    }
    /**
     * Called from setStatus only when the status really changes, while the Connection lock is
     * held.
     */
    public interface StatusCallback {
    	void onStatusChanged(Status status);
    }
    public enum Status {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED,
        CONNECT_LOST,
        ERROR,
        NONE
    }

    private NewMsgCallback newMsgCallback;
    /**
     * Scheduled connects, connection-lost handling and plain message dispatch all run on this one
     * daemon looper, so clearHandler drops all of them at once.
     */
    private final Handler handler = new Handler(Daemon.looper());
	private StatusCallback statusCallback;

    /**
     * Guarded by the synchronized setStatus, isConnecting and isDisconnectingOrDisconnected
     * methods.
     */
    private Status status = Status.NONE;
	/**
	 * Maps correlation id to the caller's future; sendRequestReal puts, and messageArrived removes
	 * on the client's callback thread, hence a concurrent map.
	 */
	private final ConcurrentHashMap<String, CompletableFuture<ResponseData<ByteString>>> listenerHashMap = new ConcurrentHashMap<>();
	/**
	 * Handed to each client that initClient builds.
	 */
	private ArrayList<MQTTInterceptor> interceptors = new ArrayList<>();

	public void addInterceptor(MQTTInterceptor interceptor) {
    	interceptors.add(interceptor);
	}

    /***************************************************/
    /*                 base string info                */
    /***************************************************/
    private static final String TAG = "MQTT";
    protected String clientId;
    protected String serverUri;
    protected MqttAndroidClient client;
    protected MqttConnectionOptions conOpt;
    private String userName;
    private String password;

    /***************************************************/
    /*             重连、连接相关                          */
    /***************************************************/
    private long reconnectInterval = 0;
    /**
     * Attempts scheduled since the last successful connect; 0 means the next attempt is the first.
     */
    private int retryTimes = 0;

    /***************************************************/
    /*            处理发起订阅、未订阅成功行为              */
    /***************************************************/
	private final Set<String> pendingSubTopics;
	/**
	 * Topics the broker has acknowledged.
	 */
	private final Set<String> subscribedTopics;
	/**
	 * Topics requested but not yet acknowledged.
	 */
	private final Set<String> subscribingTopics;

    private Connection(String clientId, String serverUri, String userName, String password) {
        this.clientId = clientId;
        this.serverUri = serverUri;
		pendingSubTopics = new HashSet<>();
		subscribedTopics = new HashSet<>();
	    subscribingTopics = new HashSet<>();
		// conOpt must exist before updateUuidAndPassword, which writes the credentials into it.
		conOpt = createMqttAccount();
		updateUuidAndPassword(userName, password, clientId);
		L.d(TAG, "init connection - " + toString());
    }

    public static Connection create(String clientId, String serverUri, String userName, String password) {
        return new Connection(clientId, serverUri, userName, password);
    }

	/**
	 * With no proxy preference, the options carry the full auth user properties, so their
	 * timestamp is fixed when the Connection is built.
	 */
	private MqttConnectionOptions createMqttAccount() {
    	String proxy = KernelPrefs.getMqttProxy();
		if (TextUtils.isEmpty(proxy)) {
			MqttConnectionOptions mqttConnectionOptions = new MqttConnectionOptions();
			mqttConnectionOptions.setUserProperties(getDefaultUserProperties(true));
			return mqttConnectionOptions;
		} else {
			return new ProxyMqttAccount();
		}
    }

    /**
     * An empty user name leaves any earlier one in the options, and an empty or null password
     * becomes an empty byte array. The options are read at the next connect.
     */
    public void updateUuidAndPassword(String userName, String password, String clientId) {
    	this.userName = userName;
    	this.password = password;
		if (!TextUtils.isEmpty(this.userName)) {
			this.conOpt.setUserName(this.userName);
		}
		if (!TextUtils.isEmpty(this.password)) {
			this.conOpt.setPassword(this.password.getBytes());
		} else {
			this.conOpt.setPassword("".getBytes());
		}
	}

    /**
     * Clears the previous client first so only one client delivers callbacks into this object.
     */
    private MqttAndroidClient initClient() {
		removeOldClient();
		client = new MqttAndroidClient(context, serverUri, clientId, handler, interceptors);
		setClientCallback();
        return client;
    }

    public void reconnect() {
    	// Skipped when already connected or connecting, when disabled in prefs, or when the
    	// options carry no user name yet.
    	if (isConnected() || !KernelPrefs.isMqttConnectionEnable() || isConnecting() || conOpt.getUserName() == null) {
			return;
		}
		// 重连间隔递增
		if (reconnectInterval < 9000L) {
			reconnectInterval = 9000L;
		} else if (reconnectInterval > 60000L) {
			reconnectInterval = 60000L;
		} else {
			reconnectInterval = (long) (reconnectInterval * Const.SPEED_FACTOR);
		}
		// 第一次重连1毫秒，记录重连次数
		if (retryTimes == 0) {
			reconnectInterval = 1;
		} else if (retryTimes < 0) {
			retryTimes = 0;
		}
		// Captures this attempt's number for the log and the CONNECTING broadcast.
		final int retryTimesFinal = ++retryTimes;
		// Repeated calls before connect() runs can queue several attempts. The first one to run
		// moves the status to CONNECTING, and later ones clear the queue.
		handler.postDelayed(() -> connect(retryTimesFinal), reconnectInterval);
	}

	private void connect(final int retryTimes) {
    	// Stricter than reconnect(), which only checks for a non-null user name. With either
    	// credential empty, nothing is attempted and no retry is scheduled.
    	if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			L.d(TAG, "username or password is empty");
			return;
		}
		// With no network, the status becomes ERROR and no retry is scheduled from here.
		if (!NetworkUtil.available()) {
			setStatus(Status.ERROR);
			return;
		}
		if (isConnected() || isConnecting()) {
			// An earlier attempt already succeeded or is in progress, so any other queued attempts
			// are dropped.
			clearHandler();
			return;
		}
		L.e(TAG, "call connect, retry times - " + retryTimes);
		try {
			L.mqtt(TAG, "do connect - " + serverUri);
			initClient();
			client.connect(conOpt, this);
		} catch (MqttException e) {
			L.exception(e);
			setStatus(Status.ERROR, e);
			reconnect();
			return;
		}
		// The status moves to CONNECTING once connect has been called. While it stays so, reconnect()
		// and connect() do nothing.
		setStatus(Status.CONNECTING);
		if (retryTimes > 0) {
    		BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MQTT_CONNECTING, true, String.valueOf(retryTimes)));
		}
	}

    /**
     * Ignored while DISCONNECTING or DISCONNECTED. Queued attempts are dropped before the client
     * is discarded, so no scheduled connect revives it.
     */
    public void disconnect() {
		if (isDisconnectingOrDisconnected()) {
			return;
		}
	    L.e(TAG, "disconnect");
    	setStatus(Status.DISCONNECTING);
		clearHandler();
		removeOldClient();
    	BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MQTT_DISCONNECTING));
    }

    /**
     * Unlike disconnect(), always runs, leaves the status as NONE and sends no broadcast.
     */
    public void destroy() {
		L.e(TAG, "destroy");
		clearHandler();
		setStatus(Status.NONE);
		removeOldClient();
    }

    @Override
    public void onConnected(boolean success, Throwable throwable, long duration) {
		if (success) {
			// CONNECTED is set first, so a sendRequest wrapper around the status callback sends
			// its queued request at this point. Topics are then sent again and the counters reset,
			// so a later loss retries after 1 ms.
			setStatus(Status.CONNECTED);
			clearHandler();
			BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MQTT_CONNECTED));
			executePendingActions();
			retryTimes = 0;
			reconnectInterval = 0;
			QuoteTrackModel.INSTANCE.addTrackData(System.currentTimeMillis(), serverUri, "connect", "0",
					""+ duration, "0", "0", "0", "", "");
		} else {
			setStatus(Status.ERROR, throwable);
			// A null throwable, or one whose message is "50001", ends the retry chain here.
			if (throwable != null && !"50001".equals(throwable.getMessage())) {
				reconnect();
			}
			L.exception(throwable);
		}
    }

	@Override
	public void onDisconnected(boolean success, Throwable throwable) {
		// Everything acknowledged is queued so executePendingActions sends it again after the next
		// successful connect.
		pendingSubTopics.addAll(subscribedTopics);
    	if (success) {
    		BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MQTT_DISCONNECTED));
    		setStatus(Status.DISCONNECTED);
		} else {
			setStatus(Status.ERROR, throwable);
		}
	}

    @Override
    public void onSubscribe(boolean success, String[] tokens, Throwable throwable) {
	    if (success) {
		    if (tokens != null) {
			    final HashSet<String> set = new HashSet<>();
			    Collections.addAll(set, tokens);
			    subscribingTopics.removeAll(set);
			    Collections.addAll(subscribedTopics, tokens);
		    }
		    logCurrTopics();
	    } else {
		    L.exception(throwable);
		    logTopic(tokens);
	    }
    }

	@Override
	public void onUnsubscribe(boolean success, String[] tokens, Throwable throwable) {
		if (success) {
			logTopic(tokens);
			if (tokens != null) {
				final HashSet<String> set = new HashSet<>();
				Collections.addAll(set, tokens);
				subscribedTopics.removeAll(set);
			}
			logCurrTopics();
		} else {
			L.exception(throwable);
			logTopic(tokens);
		}
	}

	/**
	 * Runs on the daemon handler. A second loss while already CONNECT_LOST is ignored. A
	 * not-authorized reason code broadcasts and disconnects without retrying, and any other code
	 * marks the loss and reconnects.
	 */
	private void onConnectionLost(final int reasonCode) {
    	if (status == Status.CONNECT_LOST) {
    		return;
		}
    	if (reasonCode == REASON_CODE_NOT_AUTHORIZED_TO_CONNECT) {
    		BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(
    				Event.MQTT_NOT_AUTHORIZED, true, null));
    		disconnect();
    	} else {
    		setStatus(Status.CONNECT_LOST, new IllegalStateException("onConnectionLost:" + reasonCode));
			reconnect();
	    }
	}

    /**
     * subscribedTopics is cleared because subscribe() skips topics already in it. Without the
     * clear, those topics would never be requested again. Example: subscribed {a} and pending {b}
     * send [a, b].
     */
    private void executePendingActions() {
        pendingSubTopics.addAll(subscribedTopics);
		subscribedTopics.clear();
        final String[] allTopics = pendingSubTopics.toArray(new String[pendingSubTopics.size()]);
        pendingSubTopics.clear();
        subscribe("", allTopics);
    }

	/**
	 * When connected, only topics not yet acknowledged are sent, each at QoS 2. Example: with {a}
	 * subscribed, the array [a, b] sends [b]. In-flight topics are not filtered out. When not
	 * connected, the topics are kept in pending and go out after the next successful connect.
	 */
	public void subscribe(String biz, String[] topics) {
		if (isConnected()) {
			L.v(TAG, "subscribe attempt - " + biz + " " + Arrays.toString(topics));
			//去除已订阅的topic
			final Set<String> newTopicSet = new HashSet<>();
			Collections.addAll(newTopicSet, topics);
			newTopicSet.removeAll(subscribedTopics);
			if (newTopicSet.isEmpty()) {
				return;
			}

			String[] topicsReal = new String[newTopicSet.size()];
			int[] Qos = new int[topicsReal.length];
			newTopicSet.toArray(topicsReal);
			for (int i=0;i<topicsReal.length;i++) {
				Qos[i] = 2;
			}
			Collections.addAll(subscribingTopics, topicsReal);
			L.mqtt(TAG, "subscribe real - " + biz + " " + Arrays.toString(topicsReal));
			client.subscribe(topicsReal, Qos);
		} else {
			reconnect();
			Collections.addAll(pendingSubTopics, topics);
		}
    }

	/**
	 * Sends one unsubscribe for acknowledged topics and a separate one for in-flight topics.
	 * Topics in neither set produce no request.
	 */
	public void unsubscribe(String[] topics) {
		if (isConnected()) {
			L.v(TAG, "unsubscribe - " + Arrays.toString(topics));
			//去未订阅成功的topic
			Set<String> newTopicSet = new HashSet<>();
			Collections.addAll(newTopicSet, topics);
			newTopicSet.retainAll(subscribedTopics);
			Set<String> sendingTopic = new HashSet<>();
			Collections.addAll(sendingTopic, topics);
			sendingTopic.retainAll(subscribingTopics);
			L.mqtt(TAG, "unsubscribe real - " + Arrays.toString(newTopicSet.toArray())
					+Arrays.toString(sendingTopic.toArray()));
			if (!newTopicSet.isEmpty()) {
				client.unsubscribe(newTopicSet.toArray(new String[0]));
			}
			if (!sendingTopic.isEmpty()) {
				client.unsubscribe(sendingTopic.toArray(new String[0]));
			}
		} else {
			reconnect();
		}
    }

	/**
	 * When not connected, the current status callback is wrapped. The wrapper forwards every
	 * change and, on CONNECTED, sends the request and restores the previous callback. The future
	 * completes only when messageArrived finds its correlation id.
	 */
	public CompletableFuture<ResponseData<ByteString>> sendRequest(final String topicFilter, final String responseTopic, final String requestContent) {
		final CompletableFuture<ResponseData<ByteString>> future = new CompletableFuture<>();
		if (isConnected()) {
			sendRequestReal(topicFilter, responseTopic, requestContent, future);
		} else {
			StatusCallback oldStatusCallback = statusCallback;
			statusCallback = (status) -> {
				if (oldStatusCallback != null) {
					oldStatusCallback.onStatusChanged(status);
				}
				if (status == Status.CONNECTED) {
					sendRequestReal(topicFilter, responseTopic, requestContent, future);
					statusCallback = oldStatusCallback;
				}
			};
			reconnect();
		}
		return future;
	}

	/**
	 * The future is stored before sending so a fast response can find it. With no client, nothing
	 * is registered or sent.
	 */
	private void sendRequestReal(final String topicFilter, final String responseTopic, final String requestContent, final CompletableFuture<ResponseData<ByteString>> future) {
		ArrayList<UserProperty> defaultUserProperties = getDefaultUserProperties(false);
		String correlationId = UUID.randomUUID().toString();
		if (client != null) {
			listenerHashMap.put(correlationId, future);
			client.sendRequest(serverUri, topicFilter, responseTopic, requestContent, correlationId, defaultUserProperties, handler);
		}
	}

    /**
     * Requests use the short set of accept, lang and timestamp. Connect options add the device,
     * app and region fields, with values read at call time.
     */
    private ArrayList<UserProperty> getDefaultUserProperties(boolean auth) {
		ArrayList<UserProperty> userProperties = new ArrayList();
		userProperties.add(new UserProperty("accept", "application/protobuf"));
		userProperties.add(new UserProperty("lang", LanguageUtil.getAppLanguageAsRequestParams()));
		userProperties.add(new UserProperty("timestamp", String.valueOf(System.currentTimeMillis())));
		if (auth) {
			userProperties.add(new UserProperty("device", AndroidUtil.getDeviceBrandAndModel()));
			userProperties.add(new UserProperty("region", Volatiles.getRegion()));
			userProperties.add(new UserProperty("channel", "android"));
			userProperties.add(new UserProperty("permVersion", BaseQuoteTime.getPermVersion()));
			userProperties.add(new UserProperty("vendor", Volatiles.getChannel()));
			userProperties.add(new UserProperty("location", Volatiles.getLocation()));
			userProperties.add(new UserProperty("deviceId", AndroidUtil.getDeviceId()));
			userProperties.add(new UserProperty("os", "android"));
			userProperties.add(new UserProperty("platform", "android"));
			userProperties.add(new UserProperty("appName", Volatiles.getAppName()));
			userProperties.add(new UserProperty("license", Volatiles.getLicense()));
			userProperties.add(new UserProperty("screenH", String.valueOf(AndroidUtil.getScreenHeight())));
			userProperties.add(new UserProperty("screenW", String.valueOf(AndroidUtil.getScreenWidth())));
			userProperties.add(new UserProperty("osVer", Build.VERSION.RELEASE));
			userProperties.add(new UserProperty("appVer", AndroidUtil.getVersionNameShort()));
		}
		return userProperties;
	}

    /**
     * Nulling the client makes isConnected() false until initClient runs again.
     */
    private void removeOldClient() {
        if(client != null) {
            L.mqtt(TAG, "removeOldClient");
            client.clear();
            client = null;
        }
    }

    public synchronized void setStatus(Status status) {
        setStatus(status, null);
    }

	/**
	 * Setting the same status twice is silent; the callback runs inside this lock.
	 */
	private synchronized void setStatus(Status status, Throwable throwable) {
		if (this.status != status) {
			this.status = status;
			L.network(TAG, serverUri + " status changed - "  + status);
			if (statusCallback != null) {
				statusCallback.onStatusChanged(status);
			}
		}
	}

	/**
	 * Also drops queued connection-lost handling and message dispatches posted to the shared
	 * handler.
	 */
	private void clearHandler() {
		L.e(TAG, "clear all connection future events");
		handler.removeCallbacksAndMessages(null);
	}

    /**
     * Reads the client state, not the status field.
     */
    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public void setNewMsgCallback(NewMsgCallback newMsgCallback) {
        this.newMsgCallback = newMsgCallback;
    }

    private void setClientCallback(){
        client.setCallback(new MqttCallback() {
			@Override
			public void disconnected(MqttDisconnectResponse response) {
				// Forwards to connectionLost below so broker disconnects follow the
				// lost-connection path.
				connectionLost(response.getException());
			}
			@Override
			public void mqttErrorOccurred(MqttException exception) {
				L.code("mqttErrorOccurred"+exception.toString());
			}

			// Not a v5 MqttCallback method: disconnected() forwards here.
			public void connectionLost(Throwable cause){
            	L.mqtt(TAG, "connectionLost");
            	if (cause != null) {
					L.exception(cause);
				}
            	// The reason code stays 0 unless the cause is an MqttException. It is posted so
            	// that onConnectionLost runs on the daemon handler.
            	int reasonCode = 0;
            	if (cause instanceof MqttException) {
					reasonCode = ((MqttException) cause).getReasonCode();
	                L.mqtt(TAG, "reason code: "+ reasonCode);
				}
				final int finalReasonCode = reasonCode;
				handler.post(() -> Connection.this.onConnectionLost(finalReasonCode));
			}
			@Override
			public void messageArrived(String topic, MqttMessage message){
				L.mqtt(TAG, "messageArrived - topic "+ topic + ", message \r\n");
				// A response is removed from the map so it completes its future only once. If its
				// id is unknown, the message is dropped. If the ApiResultPB parse fails, the error
				// is logged and the future stays incomplete.
				if(message.getProperties().getCorrelationData() != null){
					CompletableFuture<ResponseData<ByteString>> future = listenerHashMap.remove(new String(message.getProperties().getCorrelationData()));
					if(future != null){
						try{
							ResponseData<ByteString> responseData = new ResponseData<>();
							ApiResultPB apiResultPB  = ApiResultPB.parseFrom(message.getPayload());
							responseData.setRet(apiResultPB.getRet());
							responseData.setData(apiResultPB.getData().getValue());
							future.complete(responseData);
						}catch (Exception e){
							L.exception(e);
						}
					}
				}else{
					// Plain subscription messages are handed over on the daemon handler.
					handler.post(() -> {
						if(newMsgCallback != null){
							newMsgCallback.onMsgArrive(topic, message.getPayload());
						}
					});
				}
			}

			@Override
			public void deliveryComplete(IMqttToken token) {

			}

			@Override
			public void connectComplete(boolean reconnect, String serverURI) {

			}

			@Override
			public void authPacketArrived(int reasonCode, MqttProperties properties) {

			}


		});
    }

	private synchronized boolean isConnecting() {
		return status == Status.CONNECTING;
	}

	private synchronized boolean isDisconnectingOrDisconnected() {
		return status == Status.DISCONNECTING || status == Status.DISCONNECTED;
	}

	private void logCurrTopics() {
		L.v(TAG, "subscribed topics - \r\n" + Arrays.toString(subscribedTopics.toArray()));
	}

	public void setStatusCallback(StatusCallback statusCallback) {
		this.statusCallback = statusCallback;
	}

	private static void logTopic(String[] token) {
		L.v(TAG, "topics - " + Arrays.toString(token));
	}

    @Override
    public String toString() {
        // The password is masked, or shown empty when absent.
        return "\r\n" +
                "clientId " + clientId + "\r\n" +
                "serverUri " + serverUri + "\r\n" +
                "status " + status + "\r\n" +
                "username " + userName + "\r\n" +
                "password " + (TextUtils.isEmpty(password) ? "" : "******") + "\r\n" +
                "timeout " +
                "";
    }

    private static long getCurrentUTCTimeInMillis() {
        return Calendar.getInstance(TimeZone.getTimeZone("utc")).getTimeInMillis();
    }

	/**
	 * Wraps a byte array so that equals and hashCode compare contents rather than identity; null
	 * data is rejected.
	 */
	static class ByteArray {
    	private final byte[] data;
    	public ByteArray(byte[] data) {
    		if (data == null) {
    			throw new IllegalArgumentException("Data must not " +
						"be null");
			}
			this.data = data;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof ByteArray) {
				return Arrays.equals(data, ((ByteArray) obj).data);
			}
			return false;
		}

		@Override
		public int hashCode() {
    		return Arrays.hashCode(data);
		}
	}
}
