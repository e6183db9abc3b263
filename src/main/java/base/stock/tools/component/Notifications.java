/*
 * Static helpers that post, update and cancel status-bar notifications and give vibration or sound
 * feedback. Every notify overload ends in the String/PendingIntent variant: the int-title versions
 * resolve the title string and wrap the Intent in a PendingIntent, then buildNotification
 * assembles the notification and NotificationManager posts it under the caller's id.
 * initNotifyIcon must run before anything is built, because buildNotification reads the two icon
 * fields it sets. The toast-capable notify keeps the last message and id so that an identical
 * repeat is dropped. ensureVoiceChannel separately registers four channels, each with its own raw
 * sound.
 */
package base.stock.tools.component;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import base.stock.Contexts;
import base.stock.R;
import base.stock.tools.ResourceUtil;
import base.stock.tools.media.SoundUtils;
import base.stock.tools.view.Toasts;

public class Notifications extends Contexts {

    /**
     * Every notification from buildNotification goes to this channel; the four IDs below get their
     * own channel and sound in ensureVoiceChannel.
     */
    private static final String CHANNEL_ID = "channel_id_notify";
    public static final String CHANNEL_ID_MEDIA = "channel_id_media";
    private static final String CHANNEL_ID_GREY_MARKET_START = "grey_market_start";
    private static final String CHANNEL_ID_IPO_VOICE_ALERT = "ipo_voice_alert";
    private static final String CHANNEL_ID_QUOTA_PREPARE_ALERT = "quota_prepare_alert";
    private static final String CHANNEL_ID_QUOTA_READY_ALERT = "quota_ready_alert";

    /**
     * Drawable resource IDs read by buildNotification; they stay 0 until initNotifyIcon sets them.
     */
    private static int notifyIcon, notifyIconSmall;
    /**
     * Fixed negative IDs; posting again with the same id replaces the earlier notification, and
     * removeNotification cancels it by the same id.
     */
    public static final int NOTIFICATION_ID_DAY_TRADE = -1;
    public static final int NOTIFICATION_ID_RISK_DAY = -2;
    public static final int NOTIFICATION_ID_RISK_OVERNIGHT = -3;
    public static final int NOTIFICATION_ID_APP_UPGRADE = -6;
    public static final int NOTIFICATION_ID_ONLINE_CONSULTING = -7;
    public static final int NOTIFICATION_ID_RN_LIVE = -8;

    /**
     * Only the last pair is remembered, so posting A, B, A posts all three, while A, A posts once.
     */
    private static String currentMsg;
    private static int currentNotificationId;

    /**
     * Vibrator pattern of alternating off/on milliseconds: wait 200, buzz 300, wait 200, buzz 300.
     */
    private static final long[] PATTERN_NEW_DEAL = new long[]{200, 300, 200, 300};
    private static final long[] PATTERN_VIBRATE_CLICK = new long[]{50, 50};

    /**
     * Progress outside 0..100 means no progress bar; plain notifications pass this.
     */
    private static final int INVALID_PROGRESS = -1;
    private static final int NOT_REPEAT = -1;

    public static void initNotifyIcon(int notifyIcon, int notifyIconSmall) {
        Notifications.notifyIcon = notifyIcon;
        Notifications.notifyIconSmall = notifyIconSmall;
    }

    public static void notifyWithToast(int title, String msg, Intent actIntent, int id) {
        notifyWithToast(title, msg, actIntent, id, true);
    }

    public static void notifyWithToast(int title, String msg, Intent actIntent, int id, boolean override) {
        notify(title, msg, actIntent, id, true, override);
    }

    /**
     * A null or empty msg posts nothing. The dedupe state is updated before posting, so a repeat
     * is dropped even if the first post failed inside the swallowing notify.
     */
    public static void notify(int title, String msg, Intent actIntent, int id, boolean showToast, boolean override) {
        if (TextUtils.isEmpty(msg)) return;
        if (msg.equals(currentMsg) && currentNotificationId == id) return;
        currentMsg = msg;
        currentNotificationId = id;
        notify(title, msg, actIntent, id);
        if (showToast) {
            // override picks Toasts.show, otherwise Toasts.showQueue.
            if (override) {
                Toasts.show(msg);
            } else {
                Toasts.showQueue(msg);
            }
        }
    }

    public static void notify(int title, String msg, Intent actIntent, int id) {
        notify(title, msg, actIntent, INVALID_PROGRESS, id);
    }

    public static void notify(int title, String msg, Intent actIntent, int progress, int id) {
        // The notification id doubles as the request code, so each id gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras when the same id is reused.
        PendingIntent intent = PendingIntent.getActivity(context, id, actIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        notify(getString(title), msg, intent, progress, id);
    }

    public static void notifyBroadcast(String title, String msg, Intent intent, int id) {
        // Request code is always 0, so two broadcasts whose Intents match on action, data and
        // component share one PendingIntent, and the later extras overwrite the earlier ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        notify(title, msg, pendingIntent, INVALID_PROGRESS, id);
    }

    public static void notify(String title, final String msg, PendingIntent intent, int progress, int id) {
        // Any exception, including a missing manager, is swallowed: nothing is posted and the
        // caller is not told.
        try {
            NotificationManager notificationManager = SystemServices.getNotificationManager();
            Notification notification = buildNotification(title, msg, intent, progress);
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            // posting failures are ignored
        }
    }

    public static Notification buildNotification(String title, final String msg, PendingIntent intent, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), notifyIcon);
        // Auto-cancel removes it on tap; only-alert-once keeps updates under the same id, such as
        // progress steps, from sounding again.
        builder.setSmallIcon(notifyIconSmall).setLargeIcon(bitmap).setContentTitle(title).setContentText(msg)
                .setTicker(msg).setContentIntent(intent).setAutoCancel(true).setOngoing(false).setOnlyAlertOnce(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        // progress 40 shows a determinate bar at 40 of 100; -1 or 101 shows none.
        if (progress >= 0 && progress <= 100) {
            builder.setProgress(100, progress, false);
        }
        // The channel is created on every build on Android O and later; creating an existing
        // channel again does not reset the importance the user has chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = SystemServices.getNotificationManager();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "ExampleApp", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder.build();
        RemoteViews contentView = notification.contentView;
        // Newer platforms may leave contentView null, in which case the icon override is skipped.
        if (contentView != null) {
            contentView.setImageViewResource(android.R.id.icon, notifyIcon);
        }
        return notification;
    }

    public static void clearAll() {
        NotificationManager notificationManager = SystemServices.getNotificationManager();
        notificationManager.cancelAll();
    }

    public static void vibrate() {
        Vibrator vibrator = SystemServices.getVibrator();
        // The -1 repeat index plays the pattern once.
        vibrator.vibrate(PATTERN_NEW_DEAL, -1);
    }

    public static void vibrateClick() {
        Vibrator vibrator = SystemServices.getVibrator();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A 10 ms pulse at amplitude 50 on the 1..255 scale; older devices fall back to the
            // 50/50 pattern.
            vibrator.vibrate(VibrationEffect.createOneShot(10, 50));
        } else {
            vibrator.vibrate(PATTERN_VIBRATE_CLICK, -1);
        }
    }

    public static void makeSound() {
        SoundUtils.playAlarmOnDone(context);
    }

    public static void removeNotification(int id) {
        NotificationManager notificationManager = SystemServices.getNotificationManager();
        notificationManager.cancel(id);
    }

    /**
     * Must run before posting on any of the four alert channels; once a channel exists, Android
     * keeps its original sound, so later changes to a URI here do not reach existing installs.
     */
    public static void ensureVoiceChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 新股提示语音通道
            NotificationManager manager = SystemServices.getNotificationManager();
            if (manager == null) {
                return;
            }
            NotificationChannel voiceChannel = new NotificationChannel(CHANNEL_ID_IPO_VOICE_ALERT, ResourceUtil.getString(R.string.mobile_comm_common_new_shares_voice_alert), NotificationManager.IMPORTANCE_HIGH);
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/new_stock_trading");
            voiceChannel.setSound(uri, null);
            manager.createNotificationChannel(voiceChannel);

            // 额度准备语音通道
            NotificationChannel quotaPrepareChannel = new NotificationChannel(CHANNEL_ID_QUOTA_PREPARE_ALERT, ResourceUtil.getString(R.string.mobile_comm_common_quota_prepare_alert), NotificationManager.IMPORTANCE_HIGH);
            quotaPrepareChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/quota_prepare"), null);
            manager.createNotificationChannel(quotaPrepareChannel);

            // 额度就绪语音通道
            NotificationChannel quotaReadyChannel = new NotificationChannel(CHANNEL_ID_QUOTA_READY_ALERT, ResourceUtil.getString(R.string.mobile_comm_common_quota_ready_alert), NotificationManager.IMPORTANCE_HIGH);
            quotaReadyChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/quota_ready"), null);
            manager.createNotificationChannel(quotaReadyChannel);

            // 暗盘交易语音通道
            NotificationChannel greyTradingChannel = new NotificationChannel(CHANNEL_ID_GREY_MARKET_START, ResourceUtil.getString(R.string.common_grey_market_trading), NotificationManager.IMPORTANCE_HIGH);
            greyTradingChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/grey_market_start"), null);
            manager.createNotificationChannel(greyTradingChannel);
        }
    }
}
