package com.allevan.android.goevent.stubserver;

import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the GC account API's login (GOWebServiceUtils.GC_ACCOUNT_LOGIN_BASE), served by
 * {@link StubHost}. A POST whose form `data` is {"facebook_user":{"access_token"}} answers
 * {"user":{"id"}}: each new access token becomes a new user (ids from 1 in order of first login),
 * and a token seen before logs in the same user again. A body without a token is a 400, other
 * requests 404.
 */
public class AccountApi {

    private final Map<String, Integer> users = new ConcurrentHashMap<>();

    /**
     * Adds the login to a started host (the account API shares its host with the recommender API).
     */
    public StubHost serveOn(StubHost host) throws IOException {
        return host.serve(new URL(GOWebServiceUtils.GC_ACCOUNT_LOGIN_BASE).getPath(), this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())
                || !exchange.getRequestURI().getPath().equals(new URL(GOWebServiceUtils.GC_ACCOUNT_LOGIN_BASE).getPath())) {
            StubHost.send(exchange, 404, new byte[0]);
            return;
        }
        try {
            String token = new JSONObject(String.valueOf(StubHost.formField(exchange, "data")))
                    .getJSONObject("facebook_user").getString("access_token");
            int id = users.computeIfAbsent(token, t -> users.size() + 1);
            StubHost.send(exchange, 200, new JSONObject().put("user", new JSONObject().put("id", id))
                    .toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            StubHost.send(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }
}
