package com.quaroza.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.quaroza.android.interceptor.MQTTInterceptor;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.mqttv5.client.MqttCallback;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.UserProperty;

/**
 * <p>
 * Enables an android application to communicate with an MQTT server using non-blocking methods,
 * through an Android Service.
 * </p>
 * <p>
 * It provides:
 * <ul><li>Connect to and disconnect from an MQTT server</li>
 * <li>Send requests</li>
 * <li>Subscribe to topics</li></ul>
 */
public class MqttAndroidClient {


	/**
	 * Must match the service's fully qualified class name, since connect binds by explicit class
	 * name inside this app's package.
	 */
	private static final String SERVICE_NAME = "com.quaroza.android.MqttService";

	/**
	 * One pool of 5 threads is shared by all instances. Service calls and message callbacks run on
	 * it, so callbacks can arrive on any of its threads.
	 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(5);

	private final Context context;
	private final String packageName;

	private MqttService mqttService;
	private final MyServiceConnection serviceConnection = new MyServiceConnection();
	private MqttCallback callback;
	private MqttConnectionOptions connectOptions;
	private MqttActionListener listener;

	private final String serverUri;
	private final String clientId;

	/**
	 * All listener callbacks are posted here, so the listener runs on this handler's thread.
	 */
	private final Handler threadHandler;

	ArrayList<MQTTInterceptor> interceptors;

	/**
	 * Constructor - create an MqttAndroidClient that can be used to communicate
	 * with an MQTT server on android
	 *
	 * @param context
	 *            used to bind the service.
	 * @param serverURI
	 *            the address of the server to connect to, specified as a URI.
	 *            e.g. "tcp://broker.example.com:1883" for a TCP connection
	 * @param clientId
	 *            a client identifier that is unique on the server being
	 *            connected to
	 * @param threadHandler
	 *            handler on which listener callbacks are posted
	 */
	public MqttAndroidClient(Context context, String serverURI, String clientId, Handler threadHandler, ArrayList<MQTTInterceptor> interceptors) {
		this.context = context;
		this.serverUri = serverURI;
		this.threadHandler = threadHandler;
		this.clientId = clientId;
		this.packageName = context.getApplicationInfo().packageName;
		this.interceptors = interceptors;
	}

	public String getServerUri() {
		return serverUri;
	}

	/**
	 * Supply a callback that will be notified when messages arrive.
	 *
	 * @param callback
	 */
	public void setCallback(MqttCallback callback) {
		this.callback = callback;

	}

	/**
	 * Connect to the server specified when the client was created.
	 * <p>
	 * Binds to the service first if needed. If binding fails,
	 * {@link MqttActionListener#onConnected(boolean, Throwable, long)} is called with {@code false}.
	 * </p>
	 *
	 * @param conOpt
	 *            The connect parameters i.e. userName and password.
	 * @param listener
	 *            A listener that will be notified of connection status changes
	 * @throws MqttException
	 */
	public void connect(MqttConnectionOptions conOpt, MqttActionListener listener) throws MqttException {
		// Options and listener are stored first because, on a first connect, the connection
		// happens later in onServiceConnected.
		this.connectOptions = conOpt;
		this.listener = listener;

		if (mqttService == null) { // First time - must bind to the service
			Intent serviceStartIntent = new Intent();
			serviceStartIntent.setClassName(packageName, SERVICE_NAME);
			// BIND_AUTO_CREATE starts the service if needed. If bindService returns false, the
			// failure is reported through the handler with a duration of 0.
			boolean success = context.bindService(serviceStartIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			if (!success) {
				threadHandler.post(() -> listener.onConnected(false, new RuntimeException("cannot bind service " + SERVICE_NAME), 0L));
			}
		} else {
			// When already bound, the client connects at once using the options just stored.
			doConnect();
		}
	}

	/**
	 * Unsubscribe from one or more topics.
	 *
	 * @param topic
	 *            a set of topic strings, one per topic to unsubscribe
	 *            from.
	 */
	public void unsubscribe(final String[] topic) {
		// Does nothing until the service is bound. subscribe behaves the same way.
		if (mqttService == null) {
			return;
		}
		mqttService.unsubscribe(topic, serverUri);
	}

	/**
	 * These callbacks use the listener from the latest connect call without a null check, so
	 * connect must have run with a listener.
	 */
	public void onConnectComplete(final boolean success, final Throwable e, final long duration) {
		threadHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onConnected(success, e, duration);
			}
		});
	}

	public void onUnsubscribeComplete(final boolean success, final String[] topic, final Throwable e) {
		threadHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onUnsubscribe(success, topic, e);
			}
		});
	}

	public void onSubscribeComplete(final boolean success, final String[] topic, final Throwable e) {
		threadHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSubscribe(success, topic, e);
			}
		});
	}

	public void onDisconnectComplete(final boolean success, final Throwable e) {
		threadHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDisconnected(success, e);
			}
		});
	}

	public void subscribe(final String[] topic, final int[] qos){
		if (mqttService == null) {
			return;
		}
		mqttService.subscribe(topic, qos, serverUri);
	}

	public void sendRequest(final String serverUri, final String topicFilter, final String responseTopic, final String requestContent, final String correlationData,
							final ArrayList<UserProperty> userProperties, final Handler handler) {
		// When not connected, the request is not queued. It only triggers a reconnect, so the
		// caller must send it again.
		if (isConnected()) {
			pool.execute(()->{
				try {
					mqttService.sendRequest(serverUri, topicFilter, responseTopic, requestContent, correlationData, userProperties, handler);
				} catch (MqttException e) {
					MqttCallback currentCallback = callback;
					if (currentCallback != null) {
						currentCallback.mqttErrorOccurred(e);
					} else {
						e.printStackTrace();
					}
				}
			});
		} else {
			doConnect();
		}
	}

	public boolean isConnected() {
		return mqttService != null && mqttService.isConnected(serverUri);
	}

	/**
	 * Returns true when the message was handed to the pool. The callback runs later, on a pool
	 * thread.
	 */
	public boolean messageArrived(final String topic, final MqttMessage message) {
		if (callback != null) {
			pool.execute(()->{
				try {
					callback.messageArrived(topic, message);
				} catch (Exception e) {
				}
			});
			return true;
		}
		return false;
	}

	public void clear() {
		try {
			// The callback is cleared first so messages that arrive during disconnect are not
			// delivered.
			setCallback(null);
			disconnect();
			if (mqttService != null) {
				context.unbindService(serviceConnection);
				mqttService = null;
			}

		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	public void disconnect() throws MqttException {
		final MqttService service = mqttService;
		if (service != null) {
			// Runs asynchronously and returns before the service has disconnected.
			pool.execute(()-> service.disconnect(serverUri));
		}
	}

	private void doConnect() {
		if (mqttService == null) {
			return;
		}

		pool.execute(()->{
			// The client is registered with the service before connect is called.
			bindToService();
			// A null server URI skips the connect without telling the listener.
			if (serverUri != null) {
				mqttService.connect(serverUri, connectOptions, clientId, interceptors);
			}
		});
	}

	/**
	 * Register this client with the android Service
	 */
	private void bindToService() {
		if (mqttService != null) {
			mqttService.setClient(this);
		}
	}

	private final class MyServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// Only a MqttServiceBinder is accepted. Any other binder leaves mqttService null and
			// no connect happens.
			if (binder instanceof MqttServiceBinder) {
				mqttService = ((MqttServiceBinder) binder).getService();
				doConnect();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// From here subscribe and unsubscribe do nothing and isConnected is false. A later
			// connect binds the service again.
			mqttService = null;
		}
	}
}
