/*
 * Checks whether the app may draw overlay windows, and opens a system settings screen where the
 * user can grant that right. checkFloatWindowPermission reads the live grant state.
 * applyFloatWindowPermission builds the standard overlay-permission intent for this package and
 * starts it only when some activity resolves it. Every intent builder follows the same steps: make
 * a candidate with FLAG_ACTIVITY_NEW_TASK, probe it with isIntentAvailable, then try the next
 * candidate or log and return null. The other private builders target vendor security-centre
 * screens, chosen by ROM version values from RomUtils, and checkOp reads an app-op through
 * reflection.
 */
package com.quaroza.stockdetail.ui.widget.floatwindow.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.util.Log;

import base.stock.tools.L;

import com.quaroza.kernel.navigations.Navigations;

import java.lang.reflect.Method;

public class FloatWindowPermissionUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * Settings.canDrawOverlays exists from API level 23, so this check needs a platform at that
     * level or newer.
     */
    public static boolean checkFloatWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    // AppOpsManager.checkOp(int, int, String) is hidden, so it is called via reflection
    @SuppressWarnings("ConstantConditions")
    private static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Binder.getCallingUid() gives this process's own uid outside an incoming binder call.
            // Only MODE_ALLOWED counts as granted, so MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT
            // all return false.
            return (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;

        } catch (Exception e) {
            // Any failure to look up or invoke the method is logged and treated as not granted, so
            // the caller cannot tell a denial from a reflection error.
            L.e(TAG, Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Does nothing when no settings screen resolves. A launch failure is caught and logged at
     * debug level only, so the caller gets no result either way.
     */
    public static void applyFloatWindowPermission(Context context) {
        Intent intent = commonPermissionIntent(context);
        if (intent != null) {
            try {
                Navigations.startActivity(context, intent);
            } catch (Exception e) {
                L.d(TAG, e);
            }
        }
    }

    private static Intent commonPermissionIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // NEW_TASK lets the intent start from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "package:" data URI opens the overlay screen directly on this app's entry instead of
        // the full list of apps.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        if (isIntentAvailable(intent, context)) {
            return intent;
        }
        L.e(TAG, "找不到悬浮窗权限申请页");
        return null;
    }

    /**
     * Reuses one intent for every attempt; each setClassName replaces the previous component. The
     * first candidate depends on the ROM version from RomUtils, and the next two are tried in
     * order.
     */
    private static Intent huaweiPermissionIntent(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(RomUtils.getEmuiVersion()==3.1){
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
        }else{
            intent.setClassName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
        }
        if (isIntentAvailable(intent, context)) {
            return intent;
        }
        intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        if (isIntentAvailable(intent, context)) {
            return intent;
        }
        intent.setClassName("com.Android.settings", "com.android.settings.permission.TabItem");
        if (isIntentAvailable(intent, context)) {
            return intent;
        }
        return null;
    }

    /**
     * Picks a builder from the major ROM version: 5, 6, 7 and 8 each have one, and 7 reuses the
     * version 6 screen. Any other value, for example 9, logs the value and returns null.
     */
    private static Intent miuiPermissionIntent(Context context) {
        int versionCode = RomUtils.getMiuiVersion();
        if (versionCode == 5) {
            return miuiPermissionIntent_V5(context);
        } else if (versionCode == 6) {
            return miuiPermissionIntent_V6(context);
        } else if (versionCode == 7) {
            return miuiPermissionIntent_V7(context);
        } else if (versionCode == 8) {
            return miuiPermissionIntent_V8(context);
        } else {
            L.e(TAG, "this is a special MIUI rom version, its version code " + versionCode);
            return null;
        }
    }

    private static Intent miuiPermissionIntent_V5(Context context) {
        // Falls back to the generic app-details settings page. Uri.fromParts builds the same
        // "package:<name>" URI as commonPermissionIntent.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (isIntentAvailable(intent, context)) {
            return intent;
        }
        L.e(TAG, "找不到悬浮窗权限申请页");
        return null;
    }

    private static Intent miuiPermissionIntent_V6(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        // The target screen reads the package to edit from the "extra_pkgname" extra.
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (isIntentAvailable(intent, context)) {
            return intent;
        }
        L.e(TAG, "找不到悬浮窗权限申请页");
        return null;
    }

    private static Intent miuiPermissionIntent_V7(Context context) {
        return miuiPermissionIntent_V6(context);
    }

    private static Intent miuiPermissionIntent_V8(Context context) {
        Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        i.putExtra("extra_pkgname", context.getPackageName());
        if (isIntentAvailable(i, context)) {
            return i;
        }
        // The second attempt names only the package, not the activity, so any activity in that
        // package that handles the action can match.
        i = new Intent("miui.intent.action.APP_PERM_EDITOR");
        i.setPackage("com.miui.securitycenter");
        i.putExtra("extra_pkgname", context.getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isIntentAvailable(i, context)) {
            return i;
        }
        L.e(TAG, "找不到悬浮窗权限申请页");
        return null;
    }

    private static Intent oppoPermissionIntent(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only one explicit component is tried; if it does not resolve, null is returned.
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
        if (isIntentAvailable(intent, context)) {
            return intent;
        }
        L.e(TAG, "找不到悬浮窗权限申请页");
        return null;
    }

    private static Intent meizuPermissionIntent(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the other builders, this one is action-based with no component, and it passes the
        // package under the "packageName" key.
        intent.putExtra("packageName", context.getPackageName());
        if (isIntentAvailable(intent, context)) {
            return intent;
        }
        L.e(TAG, "找不到悬浮窗权限申请页");
        return null;
    }

    private static Intent qihooPermissionIntent(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The platform settings overlay screen is tried first, then a separate security app's
        // entry activity.
        intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
        if (isIntentAvailable(intent, context)) {
            return intent;
        }

        intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
        if (isIntentAvailable(intent, context)) {
            return intent;
        }

        L.e(TAG, "找不到悬浮窗权限申请页");
        return null;
    }


    private static boolean isIntentAvailable(Intent intent, Context context) {
        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, which is what
        // startActivity needs for implicit intents. Any non-empty result counts as launchable.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

}
