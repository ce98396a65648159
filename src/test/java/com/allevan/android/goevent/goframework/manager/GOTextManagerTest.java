/*
 * Checks that GOTextManager returns each text id in the language stored in the shared preferences
 * and picks singular or plural quantity forms. It also checks that the manager follows a later
 * language change without being rebuilt. GOLocaleManager is then expected to report the
 * three-letter code "eng" for English.
 */
package com.allevan.android.goevent.goframework.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.allevan.android.goevent.goframework.util.GOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GOTextManagerTest {

    @Test
    public void textsFollowTheChosenLanguageAndQuantitiesPickTheirForm() {
        Context context = RuntimeEnvironment.getApplication();
        // The language is stored under GOUtils.getLanguage() in GOUtils.SHARED_PREFS. commit()
        // writes it synchronously, so the manager built next reads "fr".
        context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putString(GOUtils.getLanguage(), "fr").commit();
        GOTextManager texts = GOTextManager.from(context);

        assertEquals("En ce moment", texts.getString(50209));
        assertEquals("dans 1 jour", texts.getStringQuantity(20004, 1, 1));
        assertEquals("dans 3 jours", texts.getStringQuantity(20004, 3, 3));
        // An id with no text yields the empty string rather than null.
        assertEquals("", texts.getString(1));

        // The same texts instance is used below, so the assertion expects it to follow the new
        // "en" preference without another from() call.
        context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putString(GOUtils.getLanguage(), "en").commit();
        assertEquals("Now", texts.getString(50209));
        assertEquals("eng", GOLocaleManager.Companion.from(context).getLanguageStringCode());
    }
}
