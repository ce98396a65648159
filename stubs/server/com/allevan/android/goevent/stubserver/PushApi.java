package com.allevan.android.goevent.stubserver;

import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the push API's registration (GOWebServiceUtils.PUSH_API_REGISTER_PATH), served by
 * {@link StubHost}. A POST of the form `device_id`, `registration_id` (the Firebase token) and
 * `lang` keeps that registration for the device, in place of the device's earlier one, and answers
 * 200; a form without one of them is a 400, other requests 404.
 */
public class PushApi {

    private final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();

    /**
     * Adds the registration to a started host.
     */
    public StubHost serveOn(StubHost host) throws IOException {
        return host.serve(new URL(GOWebServiceUtils.PUSH_API_REGISTER_PATH).getPath(), this::answer);
    }

    /**
     * The registrations kept, by device id: each the form it was sent.
     */
    public Map<String, Map<String, String>> registrations() {
        return registrations;
    }

    private void answer(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())
                || !exchange.getRequestURI().getPath().equals(new URL(GOWebServiceUtils.PUSH_API_REGISTER_PATH).getPath())) {
            StubHost.send(exchange, 404, new byte[0]);
            return;
        }
        Map<String, String> form = StubHost.form(exchange);
        for (String name : new String[]{"device_id", "registration_id", "lang"}) {
            if (form.getOrDefault(name, "").isEmpty()) {
                StubHost.send(exchange, 400, ("No " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        registrations.put(form.get("device_id"), form);
        StubHost.send(exchange, 200, new byte[0]);
    }
}
