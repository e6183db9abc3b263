/*
 * Requests runtime permissions through a headless fragment attached to the activity under a fixed
 * tag, and reports the outcome to one callback. request() sorts the names into granted, revoked
 * and still to ask. Those still to ask go to the fragment. When none are left to ask, the known
 * results are broadcast at once through Permission.send. A receiver registered for each request
 * handles the result broadcast once: it calls the callback, or shows the authorization dialog.
 * Then it unregisters itself.
 */
package base.stock.tools.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PermissionsAuth {

    private static final String TAG = "PermissionsAuth";

    /**
     * Stays null when the activity is finishing or the fragment could not be added. Requests then
     * do nothing, and subscribe reports a denial.
     */
    private PermissionsFragment mRxPermissionsFragment;

    public static void setLogging(boolean logging) {
        PermissionsFragment.setLogging(logging);
    }

    public PermissionsAuth(Activity activity) {
        if (!activity.isFinishing()) {
            mRxPermissionsFragment = getRxPermissionsFragment(activity);
        }
    }

    /**
     * Reuses a fragment already attached under TAG, so repeated PermissionsAuth instances on one
     * activity share it.
     */
    private PermissionsFragment getRxPermissionsFragment(Activity activity) {
        PermissionsFragment rxPermissionsFragment = findRxPermissionsFragment(activity);
        boolean isNewInstance = rxPermissionsFragment == null;
        if (isNewInstance) {
            try {
                rxPermissionsFragment = new PermissionsFragment();
                FragmentManager fragmentManager = activity.getFragmentManager();
                fragmentManager
                        .beginTransaction()
                        .add(rxPermissionsFragment, TAG)
                        .commit();
                // Runs the commit at once so the fragment is attached before request() uses it.
                fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                L.e(e);
                rxPermissionsFragment = null;
            }
        }
        return rxPermissionsFragment;
    }

    private PermissionsFragment findRxPermissionsFragment(Activity activity) {
        return (PermissionsFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    public PermissionsAuth request(final String... permissions) {
        if (mRxPermissionsFragment == null) {
            return this;
        } else {
            return requestImplementation(permissions);
        }
    }

    private PermissionsAuth requestImplementation(String... permissions) {
        registerEvent();

        List<String> unrequestedPermissions = new ArrayList<>();
        List<Permission> list = new ArrayList<>();

        // Duplicates are asked only once. A duplicate that is granted or revoked, though, gets one
        // entry per occurrence.
        for (String permission : permissions) {
            if (mRxPermissionsFragment != null) {
                mRxPermissionsFragment.log("Requesting permission " + permission);
            }
            if (isGranted(permission)) {
                list.add(new Permission(permission, true, false));
            } else if (isRevoked(permission)) {
                list.add(new Permission(permission, false, false));
            } else if (!unrequestedPermissions.contains(permission)) {
                unrequestedPermissions.add(permission);
            }
        }

        // With nothing to ask, for example an empty array, the list is broadcast straight away. An
        // empty list counts as granted.
        if (!unrequestedPermissions.isEmpty()) {
            String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            requestPermissionsFromFragment(unrequestedPermissionsArray);
        } else {
            Permission.send(list);
        }
        return this;
    }

    private void requestPermissionsFromFragment(String[] permissions) {
        if (mRxPermissionsFragment != null) {
            mRxPermissionsFragment.log("requestPermissionsFromFragment " + TextUtils.join(", ", permissions));
            mRxPermissionsFragment.requestPermissions(permissions);
        }
    }


    public boolean isGranted(String permission) {
        // From API 33 on, the two legacy storage permissions are reported as granted without a
        // check.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                return true;
            }
        }
        // isEqualOrGreaterThanMarshmallow always returns true, so the result depends only on the
        // fragment's check.
        return !isEqualOrGreaterThanMarshmallow() || (mRxPermissionsFragment != null && mRxPermissionsFragment.isGranted(permission));
    }

    public boolean isRevoked(String permission) {
        return isEqualOrGreaterThanMarshmallow() && mRxPermissionsFragment != null && mRxPermissionsFragment.isRevoked(permission);
    }

    private boolean isEqualOrGreaterThanMarshmallow() {
        return true;
    }

    private void registerEvent() {
        BroadcastUtil.registerReceiver(Event.AUTH_SYSTEM_PERMISSION, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    boolean granted = IntentUtil.isSuccessWithoutError(intent);
                    String msg = IntentUtil.extractMsg(intent);
                    List<Permission> permissions = GsonHelper.fromJson(msg, new TypeToken<List<Permission>>() {}.getType());
                    // Reaches the callback when everything is granted, or when every entry has the
                    // rationale flag. Otherwise it shows the dialog instead of calling back.
                    if (granted || Permission.isShowRequestUI(permissions)) {
                        if (callBack != null) {
                            callBack.onGrant(granted, permissions);
                        }
                    } else {
                        if (mRxPermissionsFragment != null) {
                            Permission.showAuth(mRxPermissionsFragment.getActivity(), permissions);
                        }
                    }
                } catch (Exception ignore) {}
                // Unregisters after any outcome, including a parse failure, so each request
                // handles one broadcast.
                BroadcastUtil.unregisterReceiver(this);
            }
        });
    }

    /**
     * Read when the broadcast arrives, not when the receiver is registered.
     */
    private PermissionsCallBack callBack;

    public interface PermissionsCallBack {
        void onGrant(boolean granted, List<Permission> permissions);
    }

    /**
     * Without a fragment, the callback runs at once with granted false and a null list. Callbacks
     * must handle that null.
     */
    public PermissionsAuth subscribe(PermissionsCallBack callBack) {
        this.callBack = callBack;
        if (mRxPermissionsFragment == null) {
            if (callBack != null) {
                callBack.onGrant(false, null);
            }
        }
        return this;
    }

    public static void requestStorage(Activity activity,final PermissionsCallBack callBack) {
        new PermissionsAuth(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(callBack);
    }

    /**
     * Asks for camera together with both storage permissions in one request.
     */
    public static void requestCamera(Activity activity,final PermissionsCallBack callBack) {
        new PermissionsAuth(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                .subscribe(callBack);
    }

    public static void requestNotification(Activity activity, final PermissionsCallBack callBack) {
        new PermissionsAuth(activity)
                .request(Manifest.permission.POST_NOTIFICATIONS)
                .subscribe(callBack);
    }



    /**
     * From API 33 the media permissions are requested by type. If both flags are false, the empty
     * request reports granted. Older versions fall back to the storage request.
     */
    public static void requestMediaReadPermissions(Activity activity, boolean image, boolean video,final PermissionsCallBack callBack){
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            List<String> permissionList = new ArrayList<>();
            if(image){
                permissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if(video){
                permissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
            new PermissionsAuth(activity)
                    .request(permissionList.toArray(new String[0]))
                    .subscribe(callBack);
        }else{
            requestStorage(activity,callBack);
        }
    }

}
