/*
 * Opens detail screens through GCOneFragmentActivity with the fragment class that
 * DetailViewConfiguration gives for a display type, passing the id and type as extras. Tests read
 * the rendered rows of the shows, tags, links, events and speakers recyclers. They toggle the
 * favorite star and check GOFavoriteManager and its listener, follow the share button to the
 * chooser intent, and set a venue rating through GORateItemView. Ids missing from the database
 * must not start a share, and the data binding mapper refuses a view built from another layout.
 */
package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevan.android.goevent.DataBinderMapperImpl;
import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.widget.detail.itemview.GORateItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /** Opens the detail screen of that display type for that id, as a list row tap does. */
    private static View open(int type, int id) {
        // The bundle goes in as EXTRA_ARGS next to the fragment class in EXTRA_CLASS, and the
        // activity shows that fragment in R.id.fragment.
        Bundle args = new Bundle();
        args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", id);
        args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GCOneFragmentActivity.class)
                .putExtra(GCOneFragmentActivity.EXTRA_CLASS, DetailViewConfiguration.getDetailClassForType(type))
                .putExtra(GCOneFragmentActivity.EXTRA_ARGS, args);
        GCOneFragmentActivity activity = Robolectric.buildActivity(GCOneFragmentActivity.class, intent).setup().get();
        // setup() drives the activity to resumed, so the fragment view exists; requireView()
        // throws otherwise.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment).requireView();
    }

    /** Lets the bindings run their pending rebinding on the next frame. */
    private static void click(View view) {
        view.performClick();
        // Advances main-looper time by 100 ms rather than only idling, so work scheduled a frame
        // later also runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * For each laid-out child, takes the text of its R.id.title view, or of the row itself when it
     * has none, in which case the row must be a TextView or the cast throws. Only attached
     * children are read, so rows outside the laid-out area would not be listed.
     */
    private static List<String> rows(View root, int recyclerId) {
        RecyclerView recycler = root.findViewById(recyclerId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            texts.add(((TextView) (title == null ? row : title)).getText().toString());
        }
        return texts;
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, the view
     * itself included, or null. For example, the first Button on these detail screens is the share
     * button.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void artistScreenShowsTheArtistTogglesItsFavoriteAndShares() {
        List<Boolean> told = new ArrayList<>();
        // The listener adds one entry per notification.
        GOFavoriteManager.from(RuntimeEnvironment.getApplication()).addUserFavoriteListener(() -> told.add(true));
        View root = open(GOUtils.BaseType.ARTIST, 1);

        assertEquals("The Lumberjacks", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.subtitleWrapper).getVisibility());
        assertEquals(List.of("Grande Scène"), rows(root, R.id.showsRecycler));
        assertEquals(List.of("Rock"), rows(root, R.id.tagsRecycler));
        assertEquals(List.of("example.org", "example.org"), rows(root, R.id.linksRecycler));
        assertEquals(List.of("Silent Disco"), rows(root, R.id.eventsRecycler));

        View star = root.findViewById(R.id.favoriteStar);
        assertFalse(star.isSelected());
        click(star);
        assertTrue(star.isSelected());
        // Favorite artists are held as string ids, so artist 1 appears as "1".
        assertTrue(GOFavoriteManager.from(root.getContext()).getArtists().contains("1"));
        // The listener fired once, on adding the favorite.
        assertEquals(1, told.size());
        click(star);
        assertFalse(star.isSelected());
        assertFalse(GOFavoriteManager.from(root.getContext()).getArtists().contains("1"));
        // Removing the favorite does not notify the listener again, so the count stays at 1.
        assertEquals(1, told.size());

        click(first(root, Button.class));
        // Sharing starts a chooser that wraps an ACTION_SEND whose text is the artist name.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("The Lumberjacks", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eventScreenListsItsShowsAndSpeakersAndStoresItsFavorite() {
        View root = open(GOUtils.BaseType.EVENT, 1);

        assertEquals("Atelier DJ", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("The Bar"), rows(root, R.id.showsRecycler));
        assertEquals(List.of("Nova Pulse"), rows(root, R.id.speakersRecycler));

        click(root.findViewById(R.id.favoriteStar));
        assertTrue(root.findViewById(R.id.favoriteStar).isSelected());
        // A freshly opened screen for the same event shows the star selected, so the favorite
        // outlives the first screen.
        assertTrue(open(GOUtils.BaseType.EVENT, 1).findViewById(R.id.favoriteStar).isSelected());
    }

    @Test
    public void sharingTheDetailOfAnIdTheDatabaseNoLongerHoldsDoesNothing() {
        // Id 999 is not in the database: for both artist and event, tapping share starts no
        // activity.
        for (int type : new int[]{GOUtils.BaseType.ARTIST, GOUtils.BaseType.EVENT}) {
            click(first(open(type, 999), Button.class));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void venueScreenListsTheShowsOnItAndKeepsTheUserRating() {
        View root = open(GOUtils.BaseType.VENUE, 1);

        assertEquals(List.of("The Lumberjacks", "Nova Pulse", "Zebra Crossing"), rows(root, R.id.showsRecycler));
        GORateItemView rate = first(root, GORateItemView.class);
        // Child 3 is the fourth star, so the stored rating for venue 1 becomes 4 and child 4 stays
        // unselected.
        click(rate.getChildAt(3));
        assertEquals(4, GORateItemView.getRating(root.getContext(), 1));
        assertTrue(rate.getChildAt(3).isSelected());
        assertFalse(rate.getChildAt(4).isSelected());
    }

    @Test
    public void aViewWithAnotherRootTagIsRefusedAndAnUnknownTypeHasNoDetailScreen() {
        // A details_link_item view is passed where details_show_item is requested, and the mapper
        // throws IllegalArgumentException.
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.details_link_item, null);
        assertThrows(IllegalArgumentException.class,
                () -> new DataBinderMapperImpl().getDataBinder(null, view, R.layout.details_show_item));
        // SHOW has no detail fragment class, so the lookup returns null.
        assertNull(DetailViewConfiguration.getDetailClassForType(GOUtils.BaseType.SHOW));
    }
}
