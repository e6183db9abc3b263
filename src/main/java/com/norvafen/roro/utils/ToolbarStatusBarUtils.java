/*
 * Colors the status bar with the message toolbar background and picks dark or light status bar
 * icons from the current night mode.
 */
package com.norvafen.roro.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.norvafen.roro.R;

public final class ToolbarStatusBarUtils {

    private ToolbarStatusBarUtils() {
    }

    public static void applyMessageToolbarStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // setStatusBarColor has effect only when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.message_toolbar_bg));

        boolean nightMode = GeneralSettingsManager.isCurrentNightMode(activity.getResources());
        View decorView = window.getDecorView();
        // Other system UI flags are kept; only the light-status-bar bit is toggled.
        int visibility = decorView.getSystemUiVisibility();
        // The request is always true here, so the result is just not-night: day sets the bit for
        // dark icons, and night clears it.
        if (GeneralSettingsManager.shouldUseLightStatusBar(true, nightMode)) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }
}
