/*
 * Sends MQTT keep-alive pings through AlarmManager for Paho's ClientComms. init must run before
 * start, because start registers the receiver that init creates. start also builds a PendingIntent
 * for the PING_SENDER action and schedules the first alarm DEFAULT_KEEP_ALIVE ms ahead. When an
 * alarm fires, the receiver asks ClientComms to check for activity and, on success, holds a
 * partial wake lock for WAKE_LOCK_TIMEOUT ms. stop cancels the pending alarm and unregisters the
 * receiver only if start has run.
 */
package com.quaroza.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import org.eclipse.paho.mqttv5.client.IMqttActionListener;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttPingSender;
import org.eclipse.paho.mqttv5.client.internal.ClientComms;

class AlarmPingSender implements MqttPingSender {
    static final String TAG = "AlarmPingSender";
    private ClientComms comms;
    private MqttService service;
    private BroadcastReceiver alarmReceiver;
    private PendingIntent pendingIntent;
    /**
     * Guards unregistering, so calling stop before start or a second time does not unregister
     * again.
     */
    private volatile boolean hasStarted = false;

    public AlarmPingSender(MqttService service) {
        // Every method relies on the service for system services and receiver registration.
        if(service == null) {
            throw new IllegalArgumentException("Neither service nor client can be null.");
        }
        this.service = service;
    }

    @Override
    public void init(ClientComms comms) {
        this.comms = comms;
        this.alarmReceiver = new AlarmReceiver();
    }

    @Override
    public void start() {
        String action = Const.PING_SENDER;

        log(TAG, "Register alarm receiver to MqttService"+ action);
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps cannot reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            service.registerReceiver(alarmReceiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            service.registerReceiver(alarmReceiver, new IntentFilter(action));
        }
        // With request code 0 and a fixed action, each start reuses the same PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes it, and FLAG_IMMUTABLE keeps its intent from being
        // changed.
        pendingIntent = PendingIntent.getBroadcast(service, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

        // The first ping alarm fires 16000 ms after start.
        schedule(Const.DEFAULT_KEEP_ALIVE);
        hasStarted = true;
    }

    @Override
    public void stop() {

        // Cancel Alarm.
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);

        // pendingIntent is still null if stop runs before start.
        if (alarmManager != null && pendingIntent != null ) {
            alarmManager.cancel(pendingIntent);
        }

        log(TAG, "Unregister alarm receiver to MqttService");
        if(hasStarted){
            hasStarted = false;
            try{
                // Android throws IllegalArgumentException if the receiver is not registered, so
                // that case is ignored.
                service.unregisterReceiver(alarmReceiver);
            }catch(IllegalArgumentException e){
                //Ignore unregister errors.
            }
        }
    }

    @Override
    public void schedule(long delayInMilliseconds) {

        // Wall-clock time, to match the RTC alarm type: a delay of 16000 at time T gives T +
        // 16000.
        long nextAlarmInMilliseconds = System.currentTimeMillis() + delayInMilliseconds;

        log(TAG, "Schedule next alarm at " + nextAlarmInMilliseconds);

        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null && pendingIntent != null) {
            // Setting an alarm with the same PendingIntent replaces the earlier one, so at most
            // one ping alarm is pending. RTC alarms do not wake a sleeping device.
            alarmManager.set(AlarmManager.RTC, nextAlarmInMilliseconds, pendingIntent);
        }

    }

    /*
     * This class sends PingReq packet to MQTT broker
     */
    class AlarmReceiver extends BroadcastReceiver {
        private PowerManager.WakeLock wakelock;
        private String wakeLockTag = Const.PING_WAKELOCK;

        @Override
        public void onReceive(Context context, Intent intent) {

            // The value is -1 when the broadcast carries no alarm count.
            int count = intent.getIntExtra(Intent.EXTRA_ALARM_COUNT,-1);
            log(TAG, "Ping " + count + " times.");

            log(TAG, "Check time :" + System.currentTimeMillis());
            // Failure reports are ignored; only a successful check takes the wake lock.
            comms.checkForActivity(new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {

                    // Hold a partial wake lock for a while after a successful activity check.
                    if (wakelock == null) {
                        // The wake lock is created once, on the first successful check, and reused
                        // afterwards.
                        PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
                        wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
                    }
                    // The timed acquire releases the lock by itself after WAKE_LOCK_TIMEOUT ms
                    // (10000).
                    wakelock.acquire(Const.WAKE_LOCK_TIMEOUT);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                }

            });

        }

    }


    private static void log(String tag, String msg)
    {
        // Logged at verbose level.
        Log.v(tag, msg);
    }

}
