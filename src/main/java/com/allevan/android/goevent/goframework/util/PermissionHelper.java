package com.allevan.android.goevent.goframework.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: a check runs its listener at once when the permission is granted, else
 * asks for it and runs the listener when the activity passes on a granting answer.
 */
public class PermissionHelper {

    /**
     * The ordinal is the request code, so CAMERA asks with code 0. Reordering the constants
     * changes the codes.
     */
    public enum PermissionCode {
        CAMERA
    }

    /**
     * The work that needs the permission.
     */
    public abstract static class SimpleRequestPermissionListener {

        private final PermissionCode code;

        public SimpleRequestPermissionListener(PermissionCode code) {
            this.code = code;
        }

        public abstract void onRequestPermissions();
    }

    /**
     * Listeners waiting for an answer, by request code (the PermissionCode's ordinal).
     */
    private static final SparseArray<SimpleRequestPermissionListener> pending = new SparseArray<>();

    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new helper is made on every call. Waiting listeners are static, so the helper that
     * receives the answer need not be the one that asked.
     */
    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkCameraPermission(SimpleRequestPermissionListener listener) {
        check(Manifest.permission.CAMERA, listener);
    }

    private void check(String permission, SimpleRequestPermissionListener listener) {
        if (isPermissionGranted(permission)) {
            listener.onRequestPermissions();
        } else {
            // A second request with the same code replaces the listener still waiting; only the
            // latest one runs.
            pending.put(listener.code.ordinal(), listener);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, listener.code.ordinal());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener is dropped on any answer, including a denial. Asking again needs a new
        // check.
        SimpleRequestPermissionListener listener = pending.get(requestCode);
        pending.remove(requestCode);
        // An interrupted request gives empty grantResults, which counts as not granted. Only the
        // first result is read, as each request asks for one permission.
        if (listener != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onRequestPermissions();
        }
    }
}
