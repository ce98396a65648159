package com.allevan.android.goevent.gcframework.util;

import android.hardware.Camera;

/**
 * Camera helpers.
 */
public class GCCameraUtils {

    private GCCameraUtils() {
    }

    /**
     * Whether the device has a camera facing that way (Camera.CameraInfo.CAMERA_FACING_...).
     */
    public static boolean checkCameraAvailable(int facing) {
        // One CameraInfo is reused because each getCameraInfo call overwrites it. A device with no
        // cameras gives false.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
