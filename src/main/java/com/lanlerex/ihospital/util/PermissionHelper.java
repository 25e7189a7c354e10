/*
 * Checks and requests one runtime permission, chosen by an integer code that indexes two parallel
 * tables. If the permission is already granted, the callback runs at once. Otherwise the system
 * request is made directly, or made after a rationale dialog when Android reports that one should
 * be shown. The outcome of a system request arrives in the activity's onRequestPermissionsResult
 * with the same requestCode, not through the callback.
 */
package com.lanlerex.ihospital.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class PermissionHelper {

    private final static String TAG = PermissionHelper.class.getSimpleName();

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Entry i is the text shown for permissions[i]. Both arrays must keep the same length and
     * order, because showRationale indexes this one with a code that was checked only against
     * permissions.length.
     */
    private static final String[] rationaleMessages = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    /**
     * requestCode is the index into this table, and valid codes are 0 to 8.
     */
    private static final String[] permissions = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };



    public static void requestPermission(final Activity activity, final int requestCode, PermissionCallback callback) {
        if (activity == null) {
            return;
        }
        Log.i(TAG, "requestPermission requestCode:" + requestCode);

        // A code outside the table is logged and ignored, and no callback runs.
        if (requestCode >= 0 && requestCode < permissions.length) {
            final String permission = permissions[requestCode];

            int permissionState;
            try {
                // Any RuntimeException from the check is logged and the request is abandoned with
                // no callback.
                permissionState = ActivityCompat.checkSelfPermission(activity, permission);
            } catch (RuntimeException e) {
                Log.e(TAG, "RuntimeException:" + e.getMessage());
                return;
            }

            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED");

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    Log.i(TAG, "requestPermission shouldShowRequestPermissionRationale");
                    // Explain to the user why the permission is needed before requesting it again.
                    showRationale(activity, requestCode, permission);
                } else {
                    // Request directly.
                    Log.d(TAG, "requestCameraPermission else");
                    // requestCode is passed through so that onRequestPermissionsResult can tell
                    // which table entry was requested.
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                }
            } else {
                Log.d(TAG, "ActivityCompat.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
                // Only this already-granted path calls the callback, so callback must be non-null
                // whenever the permission is already held.
                callback.onPermissionGranted(requestCode);
            }
        } else {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
        }

    }


    private static void showRationale(final Activity activity, final int requestCode, final String permission) {
        // The positive button sends the system request. Cancel only closes the dialog, so neither
        // a request nor a callback follows.
        showMessageDialog(activity, "Rationale: " + rationaleMessages[requestCode], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                Log.d(TAG, "showMessageOKCancel requestPermissions:" + permission);
            }
        });
    }


    private static void showMessageDialog(Activity activity, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
