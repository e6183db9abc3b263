/*
 * Models the result for one runtime permission: its name, whether it was granted, and whether a
 * rationale should be shown. The static helpers work on lists of these results. send broadcasts a
 * list as JSON under AUTH_SYSTEM_PERMISSION, together with the all-granted flag. showAuth opens a
 * dialog that names each denied permission and offers to open the system authorization screen.
 * getNotGrantedText builds the readable names used in that dialog and in its fallback toast.
 */
package base.stock.tools.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import base.stock.R;
import base.stock.consts.Event;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ChoiceDialogUtil;
import base.stock.tools.view.Toasts;

import java.util.List;

public class Permission {

    @SuppressWarnings("unused")
    public final String name;
    public String getName() {
        return name;
    }

    @SuppressWarnings("unused")
    public final boolean granted;
    public boolean isGranted() {
        return granted;
    }

    /**
     * Is there need to show rationale UI。
     */
    public final boolean shouldShowRequestPermissionRationale;
    public boolean isShouldShowRequestPermissionRationale() {
        return shouldShowRequestPermissionRationale;
    }

    /**
     * Treats the rationale flag as false when only a grant result is known.
     */
    Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    /**
     * Compares all three fields, matching hashCode, so the same name with a different grant or
     * rationale state is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale)
            return false;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    /**
     * True only when every entry is granted. An empty list yields true.
     */
    private static boolean isGrant(List<Permission> list) {
        boolean isGranted = true;
        for (Permission p : list) {
            isGranted = isGranted && p.granted;
        }
        return isGranted;
    }

    /**
     * True only when every entry carries the rationale flag. An empty list yields true, just as in
     * isGrant.
     */
    static boolean isShowRequestUI(List<Permission> list) {
        boolean isShow = true;
        for (Permission p : list) {
            isShow = isShow && p.shouldShowRequestPermissionRationale;
        }
        return isShow;
    }

    /**
     * Puts a resource heading before the names, which are separated by line breaks.
     */
    private static String genAuthMessage(List<Permission> list) {
        String message = ResourceUtil.getString(R.string.common_following_permissions_needed_for_tradingn);
        message += getNotGrantedText(list, "\n");
        return message;
    }

    /**
     * Lists only permissions that are denied and have no rationale flag, with collateral placed
     * before every entry but the first. A separator left with no label after it is removed.
     */
    public static String getNotGrantedText(List<Permission> list, String collateral) {
        StringBuilder message = new StringBuilder();
        int separatorStart = -1;
        int separatorEnd = -1;
        for (Permission p : list) {
            // A separator appended for the previous entry is still the tail only when that entry
            // had no known label. It is cut off here, before the next entry is handled.
            if (message.length() == separatorEnd) {
                message.setLength(separatorStart);
            }
            // For example, with collateral "," and denied CAMERA, SEND_SMS and CALL_PHONE: CAMERA
            // appends its label; SEND_SMS appends "," with no label; at CALL_PHONE the length
            // equals separatorEnd, so the "," is cut, then re-added before the phone label.
            boolean hasAppendedOnce = message.length() > 0;
            // Entries that are granted, or that still carry a rationale flag, produce no text.
            if (!p.granted && !p.shouldShowRequestPermissionRationale) {
                if (hasAppendedOnce) {
                    separatorStart = message.length();
                    message.append(collateral);
                    separatorEnd = message.length();
                }
                // Both phone permissions map to the same phone label, so requesting both lists
                // that label twice.
                if (TextUtils.equals(p.getName(), Manifest.permission.CALL_PHONE)
                        || TextUtils.equals(p.getName(), Manifest.permission.READ_PHONE_STATE)) {
                    message.append(ResourceUtil.getString(R.string.common_tel));
                    continue;
                }
                if (TextUtils.equals(p.getName(), Manifest.permission.CAMERA)) {
                    message.append(ResourceUtil.getString(R.string.common_camera_1));
                    continue;
                }
                if (TextUtils.equals(p.getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    message.append(ResourceUtil.getString(R.string.common_storage));
                    continue;
                }
                if (TextUtils.equals(p.getName(), Manifest.permission.READ_CONTACTS)) {
                    message.append(ResourceUtil.getString(R.string.common_contacts));
                    continue;
                }
                if (TextUtils.equals(p.getName(), Manifest.permission.RECORD_AUDIO)) {
                    message.append(ResourceUtil.getString(R.string.common_mic));
                    continue;
                }

                if (TextUtils.equals(p.getName(), Manifest.permission.READ_MEDIA_IMAGES)) {
                    message.append(ResourceUtil.getString(R.string.permission_read_photo));
                    continue;
                }

                if (TextUtils.equals(p.getName(), Manifest.permission.READ_MEDIA_VIDEO)) {
                    message.append(ResourceUtil.getString(R.string.permission_read_video));
                    continue;
                }

                if (TextUtils.equals(p.getName(), Manifest.permission.READ_CALENDAR)) {
                    message.append(ResourceUtil.getString(R.string.permission_read_calendar));
                    continue;
                }

                if (TextUtils.equals(p.getName(), Manifest.permission.WRITE_CALENDAR)) {
                    message.append(ResourceUtil.getString(R.string.permission_write_calendar));
                    continue;
                }

                if (TextUtils.equals(p.getName(), Manifest.permission.POST_NOTIFICATIONS)) {
                    message.append(ResourceUtil.getString(R.string.common_turn_on_notification_permission));
                }
            }

        }
        // Handles the same case for the last entry, which has no following iteration to cut it.
        if (message.length() == separatorEnd) {
            message.setLength(separatorStart);
        }
        return message.toString();
    }


    /**
     * The dialog cannot be dismissed without a choice, because showTwoButton gets false.
     */
    static void showAuth(final Activity context, final List<Permission> permissions) {
        String title = ResourceUtil.getString(R.string.common_application_permission);
        String message = genAuthMessage(permissions);
        String positive = ResourceUtil.getString(R.string.common_to_authorize);
        String negative = ResourceUtil.getString(R.string.common_decline);
        ChoiceDialogUtil.OnClickListener listener = new ChoiceDialogUtil.OnClickListener() {
            @Override
            public void onClickPositive(DialogInterface dialog) {
                // When no system authorization screen is found, a toast names the denied
                // permissions, joined with commas, instead.
                final boolean find = PermissionSystemAuth.goAuth(context);
                if (!find) {
                    String tips = ResourceUtil.getString(R.string.common_give_s_permission_to_use);
                    tips = String.format(tips, getNotGrantedText(permissions, ","));
                            Toasts.show(tips);
                        }
            }
            @Override
            public void onClickNegative(DialogInterface dialog) {
                super.onClickNegative(dialog);
                Toasts.show(R.string.common_sorry_the_function_is_currently);
            }
        };
        ChoiceDialogUtil.showTwoButton(context, title, message, positive, negative, false, listener);
    }

    /**
     * Receivers get the all-granted flag as the event's success and the full list as the message
     * JSON, which PermissionsAuth's receiver parses back.
     */
    public static void send(List<Permission> permissions) {
        String json = GsonHelper.toJson(permissions);
        boolean gGranted = Permission.isGrant(permissions);
        Intent intent = IntentUtil.makeIntent(Event.AUTH_SYSTEM_PERMISSION, gGranted, json);
        BroadcastUtil.sendBroadcast(intent);
    }

}
