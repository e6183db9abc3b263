/*
 * Runs permission requests inside a fragment that has no UI and turns the system's answer into
 * Permission objects sent through Permission.send. The caller passes the names to
 * requestPermissions. onRequestPermissionsResult then builds one Permission per requested name,
 * with its granted flag and whether a rationale should be shown. isGranted and isRevoked ask the
 * host activity, and return false while the fragment is not attached.
 */
package base.stock.tools.permissions;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import base.stock.tools.L;

/**
 * A headless fragment that asks the system for permissions on behalf of PermissionsAuth; the
 * answer is broadcast with Permission.send.
 */
@SuppressWarnings("deprecation")
public class PermissionsFragment extends Fragment {

    /**
     * Only results carrying this code are handled. Any other request code that reaches this
     * fragment is ignored.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 42;
    private static boolean logging;

    public static void setLogging(boolean logging) {
        PermissionsFragment.logging = logging;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the fragment keeps the same instance across a configuration change, such as a
        // rotation while the system dialog is open, so that instance still receives the result.
        setRetainInstance(true);
    }

    void requestPermissions(String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) return;
        List<Permission> list = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // When grantResults is shorter than permissions, the names without an entry count as
            // denied instead of causing an index error.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            log("onRequestPermissionsResult " + permissions[i] + " " + granted);
            list.add(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
        }
        Permission.send(list);
    }

    boolean isGranted(String permission) {
        return getActivity() != null && getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    boolean isRevoked(String permission) {
        return getActivity() != null
                && getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    void log(String message) {
        if (logging) L.d("PermissionsFragment", message);
    }
}
