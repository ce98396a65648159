/*
 * Checks what RightMenuFragment lists for the favorites stored through GOFavoriteManager. The
 * fragment is added after the favorites are set, and each row's "title" is read from the adapter
 * of right_menu_list. setActiveFragment switches the list to another listing, and onOpen reloads
 * it after the favorites or the shows table change.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RightMenuFragmentTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Each adapter item is a Map. The helper returns the "title" of every row, in order.
     */
    private static List<String> rows(RightMenuFragment menu) {
        ListView list = menu.getView().findViewById(R.id.right_menu_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("title").toString());
        }
        return rows;
    }

    @Test
    public void listsTheFavoriteArtistsAndTheirShowsAndTheFavoriteEventsShows() {
        GOFavoriteManager favorites = GOFavoriteManager.from(activity);
        // Two artists, one show and one event are made favorites before the fragment exists, so
        // its first load sees them all.
        favorites.toggleFavorite(GOUtils.BaseType.ARTIST, 2);
        favorites.toggleFavorite(GOUtils.BaseType.ARTIST, 1);
        favorites.toggleFavorite(GOUtils.BaseType.SHOW, 8);
        favorites.toggleFavorite(GOUtils.BaseType.EVENT, 1);
        RightMenuFragment menu = new RightMenuFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();

        // The default listing shows the favorite artists by name.
        assertEquals(List.of("Nova Pulse", "The Lumberjacks"), rows(menu));
        // Listing 1 also names "Atelier DJ" and "Silent Disco" among the artist names.
        menu.setActiveFragment(1);
        assertEquals(List.of("The Lumberjacks", "Atelier DJ", "Nova Pulse", "Silent Disco"), rows(menu));

        // A second toggle removes artist 2. The list changes only once onOpen reloads it.
        favorites.toggleFavorite(GOUtils.BaseType.ARTIST, 2);
        menu.onOpen();
        assertEquals(List.of("The Lumberjacks", "Atelier DJ", "Silent Disco"), rows(menu));

        // A show with no times and no venue: listed first, without a subtitle.
        GOSQLiteProvider.getInstance(activity).getDatabase().execSQL("INSERT INTO Shows (_id, object_type, object_id) VALUES (99, 2, 1)");
        menu.onOpen();
        ListView list = menu.getView().findViewById(R.id.right_menu_list);
        // The new show for artist 1 comes first and has no "subtitle" entry.
        assertEquals("The Lumberjacks", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
        assertNull(((Map<?, ?>) list.getAdapter().getItem(0)).get("subtitle"));
    }
}
