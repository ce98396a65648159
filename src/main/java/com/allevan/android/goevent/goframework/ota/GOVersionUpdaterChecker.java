/*
 * Abstract updater task whose check step compares an integer read from the first line of a remote
 * version file with the version stored under its preference key. It keeps both numbers so
 * subclasses can read them after check returns.
 */
package com.allevan.android.goevent.goframework.ota;

import android.content.Context;

import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public abstract class GOVersionUpdaterChecker extends GOAbstractUpdaterTask {
    private final String url;
    private final String key;

    private int serverVersion = -1;
    private int localVersion = -1;

    public GOVersionUpdaterChecker(Context context, String url, String zip, String versionKey) {
        super(context, zip);
        this.url = url;
        this.key = versionKey;
    }

    /**
     * Returns true only when the server number is strictly greater. For example, a stored 4 and a
     * served 5 give true, while 5 against 5 gives false. A missing key reads as
     * SCHEDULE_VERSION_NOT_SET.
     */
    @Override
    protected boolean check() throws Exception {
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", mContext);
        int currentVersion = prefs.getInt(this.key, GOUpdateService.SCHEDULE_VERSION_NOT_SET);

        URL url = new URL(this.url);
        InputStream stream = url.openStream();
        BufferedReader r = new BufferedReader(new InputStreamReader(stream), 8192);
        try {
            // An empty body or a non-numeric first line makes parseInt throw
            // NumberFormatException, which leaves localVersion at its previous value.
            serverVersion = Integer.parseInt(r.readLine());
        } finally {
            // Closing the reader also closes the underlying URL stream.
            r.close();
        }
        localVersion = currentVersion;

        // check database version
        return serverVersion > currentVersion;
    }

    protected String getKey() {
        return key;
    }

    protected int getLocalVersion() {
        return localVersion;
    }

    protected int getServerVersion() {
        return serverVersion;
    }
}
