/*
 * Opens a url by starting an ACTION_VIEW intent, so whichever app handles the link shows it.
 */
package com.torteren.lib_common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class OpenUtil {

    private OpenUtil() {
    }

    /**
     * Opens the url in the system browser; does nothing when no app handles it.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Logged only, so callers get no signal that nothing opened.
            Log.w("OpenUtil", "no browser for " + url);
        }
    }
}
