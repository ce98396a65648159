/*
 * Exercises the path from a feature string to a screen. The home screen manager picks a feature
 * name for a given time, and FeatureHelper turns a feature name into a fragment class with
 * arguments, or null when it has none. GOInternalUrlHelper wraps that result into an intent that
 * opens a one-fragment activity, and reports whether an internal link can be opened at all.
 */
package com.allevan.android.goevent.derivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.goframework.manager.GOMobileHomeScreenManager;
import com.allevan.android.goevent.goframework.util.GOInternalUrlHelper;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.web.WebUrlFragment;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.modules.base.whatson.WhatsOnFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class FeatureHelperTest {

    @Test
    public void theHomeFeatureAndOtherFeaturesGiveTheirScreensAndInternalLinksOpenThem() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the English language setting is stored before the home
        // screen manager is obtained below.
        context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putString(GOUtils.getLanguage(), "en").commit();

        // The home feature during the festival (ends excluded) is What's On, a screen of its own.
        GOMobileHomeScreenManager home = GOMobileHomeScreenManager.from(context);
        // GregorianCalendar months are zero-based, so the month argument 5 is the sixth month. A
        // minute before midnight falls outside the festival, midnight on the next day falls inside
        // it, and a morning a few days later falls outside again.
        assertEquals("discover", home.getCurrentHomeFeature(new GregorianCalendar(2019, 5, 27, 23, 59).getTime()));
        assertEquals("whatson", home.getCurrentHomeFeature(new GregorianCalendar(2019, 5, 28, 0, 0).getTime()));
        assertEquals("discover", home.getCurrentHomeFeature(new GregorianCalendar(2019, 6, 1, 6, 0).getTime()));
        assertEquals(WhatsOnFragment.class, FeatureHelper.getFragmentIntentForFeature(context, "whatson").getFragmentClass());
        assertEquals(DiscoverFragment.class, FeatureHelper.getFragmentIntentForFeature(context, "discover").getFragmentClass());

        // A feature written as url/ followed by a number resolves to a WebUrlFragment, and the
        // page address is passed in its arguments under EXTRA_URL.
        FeatureHelper.FragmentIntent web = FeatureHelper.getFragmentIntentForFeature(context, "url/100002");
        assertEquals(WebUrlFragment.class, web.getFragmentClass());
        assertEquals("https://example.org/practical-info", web.args.getString(WebUrlFragment.EXTRA_URL));

        // A feature with no screen, such as this maps entry, gives null from both lookups, and a
        // null feature also gives null instead of throwing.
        assertNull(FeatureHelper.getFragmentIntentForFeature(context, "maps/6843"));
        assertNull(FeatureHelper.getIntentForFeature(context, "maps/6843"));
        assertNull(FeatureHelper.getFragmentIntentForFeature(context, null));

        assertTrue(GOInternalUrlHelper.isAvailable(context, "internal://whatson"));
        Intent intent = GOInternalUrlHelper.getIntent(context, "internal://whatson");
        assertEquals(GCOneFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(WhatsOnFragment.class, intent.getSerializableExtra(GCOneFragmentActivity.EXTRA_CLASS));
        assertFalse(GOInternalUrlHelper.isAvailable(context, "internal://tickets"));
    }
}
