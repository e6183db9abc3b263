package base.stock.tools.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import base.stock.tools.ColorUtil;

/** Colour, icon tone and translucency of the status bar. */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** darkIcons: dark status bar icons and text, for a light bar (light mode). */
    public static void setStatusBarDarkTheme(Activity activity, boolean darkIcons) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) return;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /** The content is laid out behind a transparent status bar (translucent), or below it. */
    public static void setTranslucentStatus(Activity activity, boolean translucent) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
    }

    /** A solid bar of the given colour, with icons that read on it. */
    public static void setStatusBar(Activity activity, int color, boolean isVirtualTrade) {
        setTranslucentStatus(activity, false);
        setStatusBarColor(activity, color);
        setStatusBarDarkTheme(activity, !ColorUtil.isPreferWhite(color));
    }

    /**
     * After the theme is applied: dark icons in light mode; full-screen pages draw behind a
     * transparent bar, the others keep the theme's bar colour.
     */
    public static void setStatusBarAfterTheme(Activity activity, boolean isLightModeStatus, boolean isFullMode, boolean isVirtualTrade) {
        setTranslucentStatus(activity, isFullMode);
        setStatusBarDarkTheme(activity, isLightModeStatus);
    }
}
