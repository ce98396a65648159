/*
 * Checks that ShowclixAccountView switches between its logged-in and logged-out layouts. Account
 * info JSON is stored in the encrypted "goevent" preferences first. In LOGGED_IN the welcome reads
 * text 800002, a space and the stored name, the status view is shown and the login prompt hidden.
 * In LOGGED_OUT the welcome is hidden and the prompt shows text 800004.
 */
package com.allevan.android.goevent.goframework.showclix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.login.AccountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowclixAccountViewTest {

    @Test
    public void loggedInShowsTheNameAndHidesThePromptLoggedOutShowsItAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // Stored under GOUtils.getShowclixAccountInfoKey() before the view is built; the "name"
        // field is what the welcome line is expected to show.
        new SecureSharedPreferences("goevent", context).edit()
                .putString(GOUtils.getShowclixAccountInfoKey(), "{\"name\":\"Léa Martin\"}").commit();
        ShowclixAccountView view = new ShowclixAccountView(context);
        GOTextManager texts = GOTextManager.from(context);

        view.setState(AccountView.State.LOGGED_IN);
        // Idles the main looper so any work setState posted runs before the views are checked; the
        // same step follows the LOGGED_OUT change.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected welcome is built from text 800002 in the current language, a space, then
        // the name from the stored JSON.
        assertEquals(texts.getString(800002) + " Léa Martin", ((TextView) view.findViewById(R.id.service_welcome)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.service_status).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.service_login_prompt).getVisibility());

        view.setState(AccountView.State.LOGGED_OUT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.findViewById(R.id.service_welcome).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.service_login_prompt).getVisibility());
        assertEquals(texts.getString(800004), ((TextView) view.findViewById(R.id.service_login_prompt)).getText().toString());
    }
}
