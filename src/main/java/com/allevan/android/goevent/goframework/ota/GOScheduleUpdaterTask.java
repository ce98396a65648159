package com.allevan.android.goevent.goframework.ota;

import android.content.Context;

import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;

import java.io.IOException;

/**
 * OTA type 0: the schedule database. The zip holds a schedule_N.sqlite, put beside the bundled
 * one in the database folder, where {@link GOSQLiteProvider} opens the newest.
 */
public class GOScheduleUpdaterTask extends GOVersionUpdaterChecker {

    public GOScheduleUpdaterTask(Context context, String url, String zip, String versionKey) {
        super(context, url, zip, versionKey);
    }

    @Override
    protected void apply() throws IOException {
        // Only entries matching the schedule file pattern are kept. A zip with none is an error,
        // so the stored version stays unchanged.
        if (unzip(zipUrl, mContext.getDatabasePath("schedule").getParentFile(), GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLITE) == 0) {
            throw new IOException("No schedule in " + zipUrl);
        }
        // The database is reloaded before the version is saved, so the saved version never runs
        // ahead of the open database.
        GOSQLiteProvider.getInstance(mContext).reload();
        new SecureSharedPreferences("goevent", mContext).edit().putInt(getKey(), getServerVersion()).apply();
    }

    @Override
    public int getOTAType() {
        return 0;
    }
}
