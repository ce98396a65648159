/*
 * Drives the recommender's welcome and results screens in GCOneFragmentActivity, with the network
 * answered by stub hosts (RecommenderApi, AccountApi). Favorites are set through
 * GOFavoriteManager, the start button is clicked, and runService finds the recommender's
 * started-service intent and runs MusicRecommenderService.onHandleIntent on it synchronously while
 * a stub host is open. The main looper is then idled so the results show, and texts flattens the
 * visible text views into a "|"-separated string for comparison. signOut runs after every test, so
 * a Facebook session made in one test does not carry into the next.
 */
package com.allevan.android.goevent.modules.recommender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.derivation.partners.deezer.DeezerOnboardingStepFragment;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.goframework.facebook.GOFacebook;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.modules.base.onboarding.OnboardingActivity;
import com.allevan.android.goevent.modules.base.schedule.artist.ArtistDetailFragment;
import com.allevan.android.goevent.stubserver.AccountApi;
import com.allevan.android.goevent.stubserver.RecommenderApi;
import com.allevan.android.goevent.stubserver.StubHost;
import com.facebook.AccessToken;
import com.facebook.FacebookException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The recommender's screens in the one-fragment activity, the service run against the recommender
 * API stand-in (stubs/server). Compiles only with the home activity (the fragments cast to it).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRecommenderScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        // Without this disconnect, a session from the Facebook tests would leave the checkbox
        // visible and the likes used in later tests.
        GOFacebook.from(context).disconnect(context);
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 20 ms each round, so background
     * work has at least 20 seconds; the final assert fails the test if the condition never becomes
     * true.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A hidden view returns "", so hidden parts drop out. Any TextView, checkboxes included, adds
     * its text plus "|". Other ViewGroups are walked in child order, except ListViews, whose rows
     * are read through the adapter instead. A visible view that fits none of these adds nothing.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    private ActivityController<GCOneFragmentActivity> welcome() {
        Intent intent = new Intent(context, GCOneFragmentActivity.class)
                .putExtra(GCOneFragmentActivity.EXTRA_CLASS, MusicRecommenderWelcomeFragment.class);
        // setup runs create, start and resume, so the welcome fragment is on screen when this
        // returns.
        return Robolectric.buildActivity(GCOneFragmentActivity.class, intent).setup();
    }

    /**
     * Runs the next request that the screens sent to the recommender service.
     */
    private static void runService(GCOneFragmentActivity activity) throws InterruptedException {
        // Other services (the SDKs') may be started too: the analysis' request is the one for the
        // recommender service.
        Intent[] service = new Intent[1];
        // Each poll drains the started services until one targets MusicRecommenderService; any
        // others are consumed and dropped. The one-element array lets the lambda keep the found
        // intent between polls, and the loop stops taking services once it is set.
        idleUntil(() -> {
            Intent started;
            while (service[0] == null && (started = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(MusicRecommenderService.class.getName())) {
                    service[0] = started;
                }
            }
            return service[0] != null;
        });
        // A fresh service instance handles the intent on the test thread, so the request reaches
        // the stub host the caller keeps open.
        Robolectric.buildService(MusicRecommenderService.class).create().get().onHandleIntent(service[0]);
    }

    /**
     * From the welcome screen with the favorites chosen, through the analysis and the service, to
     * the results screen.
     */
    private GCOneFragmentActivity recommend(int... favoriteArtists) throws Exception {
        // Favorites are stored before the welcome screen is built, so the screen finds them when
        // the analysis starts.
        for (int id : favoriteArtists) {
            GOFavoriteManager.from(context).toggleFavorite(2, id);
        }
        GCOneFragmentActivity activity = welcome().get();
        activity.findViewById(com.allevan.android.goevent.R.id.music_recommender_start).performClick();
        // Closing the host at the end of the try block stops it once the service has run.
        try (StubHost host = new RecommenderApi(context).start()) {
            runService(activity);
        }
        // String 104500 must be on screen before the clock is moved on.
        assertTrue(texts(activity.findViewById(com.allevan.android.goevent.R.id.fragment))
                .contains(GOTextManager.from(context).getString(104500)));
        // idleFor advances the main looper's clock by 6 seconds, running everything posted with a
        // delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return activity;
    }

    @Test
    public void favoritesGivePerfectAndOtherMatchesARowOpensItsDetailAndRestartReturns() throws Exception {
        // The Lumberjacks (Rock, Garage) and Nova Pulse (Electro, House).
        GCOneFragmentActivity activity = recommend(1, 2);
        ListView list = activity.findViewById(android.R.id.list);
        // Waits until the results list is visible and its adapter has rows before counting them.
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);

        assertEquals(2, list.getAdapter().getCount());
        GOTextManager texts = GOTextManager.from(context);
        // Row 0 holds nothing but quantity string 20021 and the title, while row 1 only has to
        // start with 20022 and its title, so it may carry more text.
        assertEquals(texts.getStringQuantity(20021, 1, 1) + "|Zebra Crossing|",
                texts(list.getAdapter().getView(0, null, list)));
        assertTrue(texts(list.getAdapter().getView(1, null, list))
                .startsWith(texts.getStringQuantity(20022, 1, 1) + "|Aurora Lights|"));

        // Clicking row 0 starts the detail screen as ArtistDetailFragment, with that row's event
        // id 6 in its arguments.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArtistDetailFragment.class, detail.getSerializableExtra(GCOneFragmentActivity.EXTRA_CLASS));
        Bundle args = detail.getParcelableExtra(GCOneFragmentActivity.EXTRA_ARGS);
        assertEquals(6, args.getInt("com.allevan.android.goevent.extra.GOEVENT_ID"));

        // The toolbar's restart goes back to the welcome screen.
        activity.findViewById(com.allevan.android.goevent.R.id.action_bar_refresh).performClick();
        // Idling runs the fragment replacement, so the welcome fragment is found in the container.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(com.allevan.android.goevent.R.id.fragment)
                instanceof MusicRecommenderWelcomeFragment);
    }

    @Test
    public void facebookSignInAtOnboardingOffersItsLikesToTheAnalysis() throws Exception {
        // Built before the sign-in, as a home feature is under the onboarding.
        ActivityController<GCOneFragmentActivity> welcome = welcome().pause().stop();
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        onboarding.findViewById(com.allevan.android.goevent.R.id.onboarding_step_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The onboarding button moves to the Deezer step; the access token read below shows that
        // this flow left a Facebook session.
        assertTrue(onboarding.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof DeezerOnboardingStepFragment);

        GCOneFragmentActivity activity = welcome.restart().start().resume().get();
        CheckBox facebook = activity.findViewById(com.allevan.android.goevent.R.id.music_recommender_use_facebook);
        // Back on the welcome screen after the sign-in, the Facebook checkbox shows.
        assertEquals(View.VISIBLE, facebook.getVisibility());
        facebook.performClick();
        activity.findViewById(com.allevan.android.goevent.R.id.music_recommender_start).performClick();
        // The session's likes: Nova Pulse (Electro, House), no favorites.
        RecommenderApi api = new RecommenderApi(context).likes(AccessToken.getCurrentAccessToken().getToken(), "Nova Pulse");
        // AccountApi is served on the recommender host; this flow sends two service requests, and
        // each is run in turn.
        try (StubHost host = new AccountApi().serveOn(api.start())) {
            runService(activity);
            runService(activity);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ListView list = activity.findViewById(android.R.id.list);
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        // Only the like is sent and there are no favorites, so a single row comes back and it
        // holds Aurora Lights.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("|Aurora Lights|"));
    }

    @Test
    public void likesThatComeBeforeTheFavoritesJoinThemInOneRequest() throws Exception {
        GOFavoriteManager.from(context).toggleFavorite(2, 1);
        ActivityController<GCOneFragmentActivity> welcome = welcome();
        GCOneFragmentActivity activity = welcome.get();
        // The callbacks are empty: the test only needs the session that logIn creates.
        GOFacebook.from(context).logIn(activity, new AccessToken.AccessTokenCreationCallback() {
            public void onSuccess(AccessToken token) { }
            public void onError(FacebookException error) { }
        });
        // Pausing and resuming makes the welcome screen take up the new session and offer the
        // Facebook checkbox.
        welcome.pause().resume();
        activity.findViewById(com.allevan.android.goevent.R.id.music_recommender_use_facebook).performClick();
        // The schedule database is busy, so the favorites are read only after the likes came in.
        SQLiteDatabase schedule = GOSQLiteProvider.getInstance(context).getDatabase();
        // The open transaction holds the schedule database, so reading the favorites waits until
        // endTransaction.
        schedule.beginTransaction();
        activity.findViewById(com.allevan.android.goevent.R.id.music_recommender_start).performClick();
        RecommenderApi api = new RecommenderApi(context).likes(AccessToken.getCurrentAccessToken().getToken(), "Nova Pulse");
        try (StubHost host = new AccountApi().serveOn(api.start())) {
            runService(activity);
            shadowOf(Looper.getMainLooper()).idle();
            // The transaction ends only after the first request has run, so the favorites are read
            // after the likes came in.
            schedule.endTransaction();
            runService(activity);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ListView list = activity.findViewById(android.R.id.list);
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        // The Lumberjacks' and Nova Pulse's matches, from one request.
        assertEquals(2, list.getAdapter().getCount());
        // No further service was started, so the likes and the favorite went out in the single
        // second request.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void serverErrorShowsTheErrorState() throws Exception {
        // A favorite the recommender's catalogue does not know: the server refuses the request.
        GCOneFragmentActivity activity = recommend(999);
        // Waits until the results fragment's list exists, which shows the results screen has
        // replaced the welcome screen.
        idleUntil(() -> activity.findViewById(android.R.id.list) != null);

        String shown = texts(activity.findViewById(com.allevan.android.goevent.R.id.fragment));
        // The screen text is passed as the failure message, so a failing run shows what was on
        // screen instead of string 50701.
        assertTrue(shown, shown.contains(GOTextManager.from(context).getString(50701)));
    }

    @Test
    public void noStoredResultsShowTheEmptyState() {
        Intent intent = new Intent(context, GCOneFragmentActivity.class)
                .putExtra(GCOneFragmentActivity.EXTRA_CLASS, MusicRecommenderResultsFragment.class);
        // Opening the results fragment directly, with nothing stored, skips the welcome screen and
        // the service.
        GCOneFragmentActivity activity = Robolectric.buildActivity(GCOneFragmentActivity.class, intent).setup().get();

        String shown = texts(activity.findViewById(com.allevan.android.goevent.R.id.fragment));
        assertNotNull(activity.findViewById(android.R.id.list));
        assertTrue(shown, shown.contains(GOTextManager.from(context).getString(50704)));
    }
}
