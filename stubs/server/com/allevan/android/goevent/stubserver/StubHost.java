package com.allevan.android.goevent.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's outside https servers (the OTA file host, the API hosts), which can't be
 * had here: one HTTPS server on 127.0.0.1:443 that the tests start, answering the paths given to
 * {@link #serve}. The code's own URLs reach it because the tests' JVM maps the server host names to
 * 127.0.0.1 (-Djdk.net.hosts.file) and trusts this server's certificate
 * (-Djavax.net.ssl.trustStore); scripts/stub-host.sh makes both, and the key store named by
 * -Dstubhost.keystore (pom.xml, surefire's argLine).
 */
public final class StubHost implements AutoCloseable {

    private static final char[] PASSWORD = "changeit".toCharArray();

    private final HttpsServer server;

    public StubHost() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubhost.keystore"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    }

    /**
     * Answers the requests whose path starts with path, on any of the mapped host names.
     */
    public StubHost serve(String path, HttpHandler handler) {
        server.createContext(path, handler);
        return this;
    }

    public StubHost start() {
        server.start();
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The decoded value of a field of the request's url-encoded form, or null without it.
     */
    public static String formField(HttpExchange exchange, String name) throws IOException {
        return form(exchange).get(name);
    }

    /**
     * The decoded fields of the request's url-encoded form, by name (the last value of a name).
     */
    public static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
            }
        }
        return form;
    }
}
