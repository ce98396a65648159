package com.allevan.android.goevent.goframework;

import android.app.IntentService;

import com.allevan.android.goevent.gcframework.util.GCDeviceUniqueIdGenerator;
import com.allevan.android.goevent.goframework.manager.GOAccountManager;
import com.allevan.android.goevent.goframework.manager.GOLocaleManager;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;
import com.facebook.AccessToken;

import org.json.JSONObject;

import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the services that talk to the GC account API: one shared HTTP client, the parameters
 * every account request carries, and the account login with the Facebook session.
 */
public abstract class GOAccountService extends IntentService {

    private static OkHttpClient httpClient;

    public GOAccountService(String name) {
        super(name);
    }

    /**
     * One client is shared by all services and created on first use. Synchronized so two threads
     * cannot each create one.
     */
    protected static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * The device, the language and, once logged in, the account user.
     */
    protected void addBasePostParams(FormBody.Builder builder) {
        builder.add("device_id", GCDeviceUniqueIdGenerator.getDeviceUuid(this));
        builder.add("lang", GOLocaleManager.Companion.from(this).getLanguage());
        int userId = GOAccountManager.from(this).getUserProjectId();
        // user_id is sent only after a login has stored a positive id.
        if (userId > 0) {
            builder.add("user_id", String.valueOf(userId));
        }
    }

    /**
     * Logs in to the account API with the current Facebook token and keeps the user id it
     * answers. A failure leaves the account as it was.
     */
    protected void doGCLogin() {
        FormBody.Builder builder = new FormBody.Builder();
        addBasePostParams(builder);
        // getCurrentAccessToken is null when there is no Facebook session, and this happens
        // outside the try, so a session must exist before calling.
        builder.add("data", String.format(Locale.US, "{\"facebook_user\":{\"access_token\":\"%s\"}}",
                AccessToken.getCurrentAccessToken().getToken()));
        Request request = new Request.Builder().url(GOWebServiceUtils.GC_ACCOUNT_LOGIN_BASE).post(builder.build()).build();
        // try-with-resources closes the response and its body on every path.
        try (Response response = getHttpClient().newCall(request).execute()) {
            // A non-2xx answer, or any exception such as a missing "user" or "id" in the JSON,
            // leaves the stored id unchanged.
            if (response.isSuccessful()) {
                JSONObject user = new JSONObject(response.body().string()).getJSONObject("user");
                GOAccountManager.from(this).setUserProjectId(user.getInt("id"));
            }
        } catch (Exception e) {
            // Not logged in: the callers fall back to the anonymous requests.
        }
    }
}
