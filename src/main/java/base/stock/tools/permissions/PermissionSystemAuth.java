package base.stock.tools.permissions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to the system page where this app's permissions are granted.
 */
public final class PermissionSystemAuth {

    private PermissionSystemAuth() {
    }

    /**
     * Opens the app's details page in the system settings. Returns false when no settings screen
     * could be found, so the caller can tell the user which permissions to grant by hand.
     */
    public static boolean goAuth(Context context) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
