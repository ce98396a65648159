package com.allevan.android.goevent.goframework.ota;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * One kind of over-the-air content: {@link #check()} tells whether the server has newer content,
 * {@link #apply()} downloads and installs it.
 */
public abstract class GOAbstractUpdaterTask {

    private static final String TAG = GOAbstractUpdaterTask.class.getSimpleName();

    protected final Context mContext;
    protected final String zipUrl;

    public GOAbstractUpdaterTask(Context context, String zipUrl) {
        this.mContext = context;
        this.zipUrl = zipUrl;
    }

    /**
     * True when the server has content newer than the installed one.
     */
    protected abstract boolean check() throws Exception;

    protected abstract void apply() throws Exception;

    /**
     * The OTA type sent with the broadcast once this task has applied new content.
     */
    public abstract int getOTAType();

    /**
     * 1 when new content was applied, 0 when there was nothing new, -2 when the check or the
     * download failed and the run must stop.
     */
    public int run() {
        // Any exception from check or apply gives -2. Only 0 and 1 let the run go on.
        try {
            if (!check()) {
                return 0;
            }
            // apply runs only after check has returned true.
            apply();
            return 1;
        } catch (Exception e) {
            Log.w(TAG, "OTA type " + getOTAType() + " failed", e);
            return -2;
        }
    }

    /**
     * Unpacks the zip at url into folder, keeping only the entries whose name matches
     * namePattern (any when null); answers the number of files written.
     */
    protected int unzip(String url, File folder, String namePattern) throws IOException {
        int count = 0;
        // The result of mkdirs is not checked. A missing folder fails at the first file written.
        folder.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new URL(url).openStream())) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Only the file name is kept, so entries in subfolders land flat in folder and
                // entries with the same name overwrite each other.
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || (namePattern != null && !name.matches(namePattern))) {
                    continue;
                }
                // Written beside the target first, so a broken download never replaces a good file.
                File temporary = new File(folder, name + ".tmp");
                try (OutputStream out = new FileOutputStream(temporary)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // The read ends at the end of the current entry, not of the whole zip.
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // A failed rename ends the unzip, and files already written stay in place.
                if (!temporary.renameTo(new File(folder, name))) {
                    throw new IOException("Cannot write " + name);
                }
                count++;
            }
        }
        return count;
    }
}
