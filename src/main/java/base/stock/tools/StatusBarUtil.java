package base.stock.tools;

import android.app.Activity;

/** The status bar calls of {@link base.stock.tools.view.StatusBarUtil} under the older package name. */
public class StatusBarUtil {

    public static void setStatusBar(Activity activity, int color, boolean isVirtualTrade) {
        base.stock.tools.view.StatusBarUtil.setStatusBar(activity, color, isVirtualTrade);
    }

    public static void setStatusBarAfterTheme(Activity activity, boolean isLightModeStatus, boolean isFullMode, boolean isVirtualTrade) {
        base.stock.tools.view.StatusBarUtil.setStatusBarAfterTheme(activity, isLightModeStatus, isFullMode, isVirtualTrade);
    }
}
