/*
 * Plays the device's default notification sound once; a null context or a null ringtone plays
 * nothing, and any exception from the ringtone calls is only logged.
 */
package base.stock.tools.media;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import base.stock.tools.L;

public class SoundUtils {

    /** Plays the default notification sound, e.g. when an alert fires. */
    public static void playAlarmOnDone(Context context) {
        if (context == null) return;
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
            if (ringtone != null) ringtone.play();
        } catch (Exception e) {
            L.exception(e);
        }
    }
}
