/*
 * Applies image updates once the version check finds a newer server version. apply downloads the
 * zip for that version and unpacks every file into the image manager's folder. It then stores the
 * new version under the task's key.
 */
package com.allevan.android.goevent.goframework.ota;

import android.content.Context;

import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;

import java.io.IOException;
import java.util.Locale;

/**
 * OTA type 1: the images of the server version, unpacked where {@link GOImageManager} looks first.
 */
public class GOImagesUpdaterTask extends GOVersionUpdaterChecker {

    public GOImagesUpdaterTask(Context context, String url, String zipFormat, String versionKey) {
        super(context, url, zipFormat, versionKey);
    }

    @Override
    protected void apply() throws IOException {
        // zipUrl is a format pattern that the server version fills, so a pattern ending
        // images_%d.zip with version 12 gives images_12.zip. All entries are kept because the name
        // pattern is null.
        unzip(String.format(Locale.US, zipUrl, getServerVersion()), GOImageManager.getImagesFolder(mContext), null);
        // The version is stored only after the unzip succeeds, so a failed download leaves the old
        // version in place and the next run tries again.
        new SecureSharedPreferences("goevent", mContext).edit().putInt(getKey(), getServerVersion()).apply();
    }

    @Override
    public int getOTAType() {
        return 1;
    }
}
