package com.allevan.android.goevent.stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Deezer API's playlist tracks (config playlist_url,
 * https://api.deezer.com/playlist/ID/tracks), served by {@link StubHost}. A GET of
 * `/playlist/ID/tracks` answers {"data":[{"title","preview","artist":{"name"}}]} with the tracks
 * given to {@link #track} for that playlist, in that order; a track given without a preview has an
 * empty "preview". Each preview URL is `/preview/ID/N.wav` on the host asked, answering a
 * one-second WAV tone made for it, higher for each later track. Other requests are 404.
 */
public class DeezerApi {

    private record Track(String title, String artist, boolean preview) {
    }

    private final Map<String, List<Track>> playlists = new ConcurrentHashMap<>();

    /**
     * Adds a track at the end of the playlist.
     */
    public DeezerApi track(String playlist, String title, String artist, boolean preview) {
        playlists.computeIfAbsent(playlist, id -> new CopyOnWriteArrayList<>()).add(new Track(title, artist, preview));
        return this;
    }

    /**
     * Adds the playlists and their previews to a host (the Deezer API's host is mapped to the stub host).
     */
    public StubHost serveOn(StubHost host) {
        return host.serve("/playlist/", this::answerTracks).serve("/preview/", this::answerPreview);
    }

    private void answerTracks(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        List<Track> tracks = path.length == 4 && path[3].equals("tracks") ? playlists.get(path[2]) : null;
        if (!"GET".equals(exchange.getRequestMethod()) || tracks == null) {
            StubHost.send(exchange, 404, new byte[0]);
            return;
        }
        try {
            JSONArray data = new JSONArray();
            for (int i = 0; i < tracks.size(); i++) {
                Track track = tracks.get(i);
                String preview = "https://" + exchange.getRequestHeaders().getFirst("Host") + "/preview/" + path[2] + "/" + i + ".wav";
                // Deezer's track objects also carry fields such as id, duration, link and album;
                // this stub sends only title, preview and artist name.
                data.put(new JSONObject().put("title", track.title()).put("preview", track.preview() ? preview : "")
                        .put("artist", new JSONObject().put("name", track.artist())));
            }
            StubHost.send(exchange, 200, new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            StubHost.send(exchange, 500, e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answerPreview(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        List<Track> tracks = path.length == 4 && path[3].matches("\\d+\\.wav") ? playlists.get(path[2]) : null;
        int index = tracks == null ? -1 : Integer.parseInt(path[3].substring(0, path[3].length() - 4));
        if (!"GET".equals(exchange.getRequestMethod()) || index < 0 || index >= tracks.size() || !tracks.get(index).preview()) {
            StubHost.send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        // Deezer's own previews are 30-second MP3 clips; here each is a one-second WAV tone.
        StubHost.send(exchange, 200, tone(440 + 110 * index));
    }

    /**
     * One second of a sine tone: 8 kHz, 8-bit mono PCM in a WAV file.
     */
    private static byte[] tone(int hertz) {
        int rate = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate);
        for (int i = 0; i < rate; i++) {
            wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return wav.array();
    }
}
