package com.allevan.android.goevent.goframework.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.allevan.android.goevent.derivation.Version;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The schedule database: the newest schedule_N.sqlite in the app's database folder. On first use
 * the bundled version is built from the SQL script in assets; an over-the-air update puts a newer
 * file beside it.
 */
public class GOSQLiteProvider {

    public static final String BUNDLED_SCRIPT = "schedule.sql";

    private static GOSQLiteProvider instance;

    private final Context context;
    private SQLiteDatabase database;

    private GOSQLiteProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOSQLiteProvider getInstance(Context context) {
        // A call with another application context gets a new instance, with no database open.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOSQLiteProvider(context);
        }
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase() {
        // After reload() or a close, the newest file is chosen again, so an update file written
        // meanwhile is opened.
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(newestDatabaseFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    /**
     * Closes the open database so that the next {@link #getDatabase()} opens the newest file, such
     * as one an update has just written.
     */
    public synchronized void reload() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    private File newestDatabaseFile() {
        File bundled = context.getDatabasePath(String.format(Locale.US, GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLIT_FORMAT, Version.SCHEDULE));
        File folder = bundled.getParentFile();
        // The bundled file is built only when missing; an existing one is never rebuilt.
        if (!bundled.exists()) {
            createFromScript(bundled);
        }
        File newest = bundled;
        int newestVersion = Version.SCHEDULE;
        // listFiles returns null when the folder cannot be listed; the bundled file is then used.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().matches(GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLITE)) {
                    // All digits of the name form the version, so "schedule_15.sqlite" gives 15.
                    // Only a strictly higher version wins, so on a tie the bundled file stays.
                    int version = Integer.parseInt(file.getName().replaceAll("\\D", ""));
                    if (version > newestVersion) {
                        newest = file;
                        newestVersion = version;
                    }
                }
            }
        }
        return newest;
    }

    /**
     * Runs the bundled script into a temporary file, then renames it, so that a failed run leaves
     * no half-built database behind.
     */
    private void createFromScript(File target) {
        target.getParentFile().mkdirs();
        File temporary = new File(target.getPath() + ".tmp");
        // A leftover file from an earlier failed run is removed, so the script starts on an empty
        // database.
        temporary.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(temporary, null);
        try {
            db.beginTransaction();
            runBundledScript(context, db);
            db.setTransactionSuccessful();
        } finally {
            // If the script threw, no success was marked, so endTransaction rolls back. The
            // exception then passes on before the rename.
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
        }
        // The rename comes after close, so the target name only ever names a finished database.
        if (!temporary.renameTo(target)) {
            throw new IllegalStateException("Cannot create " + target);
        }
    }

    /**
     * Runs the bundled SQL script on db. Statements end with a semicolon at the end of a line;
     * lines starting with "--" are skipped.
     */
    public static void runBundledScript(Context context, SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(BUNDLED_SCRIPT), StandardCharsets.UTF_8))) {
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Only whole-line comments are skipped; "--" after code on the same line stays in
                // the statement.
                if (line.trim().startsWith("--")) {
                    continue;
                }
                statement.append(line).append('\n');
                // A statement ends only at a line whose last character is ";". Lines after the
                // last such line are never run.
                if (line.trim().endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the bundled schedule", e);
        }
    }
}
