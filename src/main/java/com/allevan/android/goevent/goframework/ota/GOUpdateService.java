/*
 * Runs the over-the-air content update on a background worker thread. Each task from getTasks
 * checks a remote version file against a version number stored in the "goevent" secure
 * preferences. When a task applies new content, the service flushes the application's managers,
 * broadcasts the task's OTA type on the local broadcast manager and refreshes the map. After every
 * task has run, it reports completion to GOUpdateManager and sends a final broadcast; a failing
 * task instead reports an error and ends the run early. The static helpers read and write the same
 * preference keys that getTasks hands to the tasks, so they decide whether the next check sees a
 * newer server version.
 */
package com.allevan.android.goevent.goframework.ota;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevan.android.goevent.derivation.Version;
import com.allevan.android.goevent.goframework.manager.GOUpdateManager;
import com.allevan.android.goevent.goframework.manager.map.GOMapManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;
import com.allevan.android.goevent.root.GoeventApplication;

public class GOUpdateService extends IntentService {

    private static final String TAG = GOUpdateService.class.getSimpleName();

    /**
     * Value stored when no version is known. A task updates when the server version is greater
     * than the stored one, so any server version of 0 or more beats it.
     */
    public static int SCHEDULE_VERSION_NOT_SET = -1;

    public GOUpdateService() {
        super(TAG);
    }

    public static int getCurrentDatabaseVersion(Context context) {
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", context);

        return prefs.getInt("current_database_version_garorock-2019", SCHEDULE_VERSION_NOT_SET);
    }

    /**
     * Writing the sentinel makes the next schedule check download again; for example, a stored -1
     * against a server version of 3 gives an update.
     */
    public static void resetCurrentDatabaseVersion(Context context){
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", context);

        prefs.edit()
                .putInt("current_database_version_garorock-2019", SCHEDULE_VERSION_NOT_SET)
                .apply();
    }

    public static int getCurrentImagesVersion(Context context) {
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", context);

        return prefs.getInt("current_image_version_garorock-2019", SCHEDULE_VERSION_NOT_SET);
    }

    /**
     * Seeds the stored schedule version with the version bundled in the app, so only a server
     * version strictly above Version.SCHEDULE triggers a download.
     */
    public static void initialiseDatabaseVersionToBundleVersion(Context context) {
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", context);

        prefs.edit()
                .putInt("current_database_version_garorock-2019", Version.SCHEDULE)
                .apply();
    }

    public static void initialiseImagesVersionToBundleVersion(Context context) {
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", context);

        prefs.edit()
                .putInt("current_image_version_garorock-2019", Version.SCHEDULE)
                .apply();
    }

    /**
     * Tasks run in array order, schedule before images. Both read the same remote version file but
     * compare it against their own preference key, so each can be up to date on its own.
     */
    protected GOAbstractUpdaterTask[] getTasks() {
        return new GOAbstractUpdaterTask[]{
                new GOScheduleUpdaterTask(this, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_PATH_FILE_SCHEDULE_ZIP, "current_database_version_garorock-2019"),
                new GOImagesUpdaterTask(this, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_PATH_FILE_DATA_ZIP_FORMAT, "current_image_version_garorock-2019"),
        };
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService calls this on its worker thread, one intent at a time; background priority
        // keeps the downloads below foreground work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        for (GOAbstractUpdaterTask task : getTasks()) {
            int status = task.run();

            // A status of -2 skips the remaining tasks as well as the finish call and completion
            // broadcast below; only GOUpdateManager.error is called.
            if (status == -2) {
                GOUpdateManager.from(this).error();
                return;
            }

            // Status 1 means this task applied content. Managers are flushed before the per-type
            // broadcast is sent, and then the map is refreshed with update(true). Any other status
            // just moves on to the next task.
            if (status == 1) {
                ((GoeventApplication) getApplicationContext()).flushManagers();

                // Broadcast Intent for all type
                Intent intentServiceFinished = new Intent("com.allevan.android.goevent.gcframework.action.OTA");
                intentServiceFinished.putExtra("com.allevan.android.goevent.gcframework.extra.OTA_TYPE", task.getOTAType());

                LocalBroadcastManager.getInstance(this).sendBroadcast(intentServiceFinished);

                // update map
                GOMapManager mapManager = GOMapManager.from(getApplicationContext());

                if (mapManager != null) {
                    mapManager.update(true);
                }
            }
        }

        // Reached only when no task returned -2, whether or not any content changed.
        GOUpdateManager.from(this).finish();

        // Broadcast Intent for all
        Intent intentServiceFinished = new Intent("com.allevan.android.goevent.gcframework.action.OTA");
        // This completion broadcast uses the same action as the per-task ones, so receivers tell
        // it apart by the EXTRA_OTA_FINISHED flag rather than by OTA_TYPE.
        intentServiceFinished.putExtra("com.allevan.android.goevent.gcframework.extra.EXTRA_OTA_FINISHED", true);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intentServiceFinished);

        GOMapManager mapManager = GOMapManager.from(getApplicationContext());

        if (mapManager != null) {
            mapManager.update();
        }
    }
}
