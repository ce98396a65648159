package com.allevan.android.goevent.stubserver;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the OTA file host (GOWebServiceUtils.OTA_HOST), served by {@link StubHost}:
 * `version` answers the version line it is given; for a version N, `schedule.zip` holds a
 * schedule_N.sqlite built from the app's bundled schedule.sql plus the changes asked with
 * {@link #changeText}, and `data-vN.zip` an image made here; other paths are 404. Runs under
 * Robolectric (it builds the database with android.database.sqlite).
 */
public class OtaFileHost {

    private final String version;
    private final File schedule;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public OtaFileHost(Context context, String version) throws IOException {
        this.version = version;
        schedule = new File(Files.createTempDirectory("ota").toFile(), "schedule.sqlite");
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(schedule, null)) {
            GOSQLiteProvider.runBundledScript(context, db);
        }
    }

    public OtaFileHost changeText(int id, String lang, String text) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(schedule.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("UPDATE Texts SET text = ? WHERE _id = ? AND lang = ?", new Object[]{text, id, lang});
        }
        return this;
    }

    /**
     * The paths asked so far, in order.
     */
    public List<String> requests() {
        return requests;
    }

    public StubHost start() throws Exception {
        return new StubHost().serve(new URL(GOWebServiceUtils.OTA_HOST).getPath(), this::answer).start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
        requests.add(name);
        int number;
        try {
            number = Integer.parseInt(version.trim());
        } catch (NumberFormatException e) {
            number = -1;
        }
        if (name.equals("version")) {
            StubHost.send(exchange, 200, (version + "\n").getBytes(StandardCharsets.UTF_8));
        } else if (number >= 0 && name.equals("schedule.zip")) {
            StubHost.send(exchange, 200, zip(String.format(Locale.US, GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLIT_FORMAT, number), Files.readAllBytes(schedule.toPath())));
        } else if (number >= 0 && name.equals("data-v" + number + ".zip")) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 0xFF0000 + number);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            StubHost.send(exchange, 200, zip("recommender_sponsor.png", png.toByteArray()));
        } else {
            StubHost.send(exchange, 404, new byte[0]);
        }
    }

    private static byte[] zip(String name, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
        }
        return bytes.toByteArray();
    }
}
