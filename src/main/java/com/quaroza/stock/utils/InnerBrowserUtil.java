/*
 * Launches InnerBrowser for a URL. Every overload fills in defaults and forwards to the
 * nine-argument method. That method writes the URL, title and display options into the Intent as
 * extras, sets the flags, and starts the activity through Navigations.
 */
package com.quaroza.stock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import base.stock.tools.ViewUtilKt;

import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.stock.ui.InnerBrowser;

public class InnerBrowserUtil {

    public static void startInnerBrowser(Context context, String url) {
        startInnerBrowser(context, url, 0);
    }

    public static void startInnerBrowser(Context context, String url, int flags) {
        startInnerBrowser(context, url, flags, true);
    }

    /**
     * Defaults are an empty title, no home-as-up arrow and no share.
     */
    public static void startInnerBrowser(Context context, String url, int flags, boolean isAllowSlideExit) {
        startInnerBrowser(context, url, "", flags, isAllowSlideExit, false, false);
    }

    /**
     * Note that the argument order is isShare, then isHomeAsUp, while the forwarded call takes
     * them in the reverse order. Slide exit is off and the flags are 0.
     */
    public static void startInnerBrowser(Context context, String url, boolean isShare, boolean isHomeAsUp) {
        startInnerBrowser(context, url, "", 0, false, isHomeAsUp, isShare);
    }

    /**
     * With a title given, share is on and slide exit is off.
     */
    public static void startInnerBrowser(Context context, String url, String title) {
        startInnerBrowser(context, url, title, 0, false, false, true);
    }

    public static void startInnerBrowser(Context context, String url, String title, int flags, boolean isAllowSlideExit, boolean isHomeAsUp, boolean isShare) {
        startInnerBrowser(context, url, title, flags, isAllowSlideExit, isHomeAsUp, isShare, false, null);
    }

    /**
     * isContectService and page are written only as extras, and page may be null.
     */
    public static void startInnerBrowser(Context context, String url, String title, int flags, boolean isAllowSlideExit, boolean isHomeAsUp, boolean isShare, boolean isContectService, String page) {

        Intent intent = new Intent(context, InnerBrowser.class);

        InnerBrowser.putExtra(intent, url);
        InnerBrowser.putTitle(intent, title);
        InnerBrowser.putIntallSlider(intent, isAllowSlideExit);// 横向滑动结束页面
        InnerBrowser.putHomeAsUp(intent, isHomeAsUp);// 设置左转箭头
        InnerBrowser.putShare(intent, isShare);
        InnerBrowser.putContactService(intent, isContectService);
        InnerBrowser.putNavigationPage(intent, page);
        // setFlags replaces any flags already on the Intent, so it must come before addFlags.
        intent.setFlags(flags);
        // NEW_TASK is added only when the context does not resolve to an Activity.
        Activity activity = ViewUtilKt.contextToActivity(context);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Navigations.startActivity(context, intent);
    }
}
