/*
 * Chooses the fragment class that opens a detail screen for a display type, and holds an ordered
 * DetailComponent list for event, artist and venue details. getDetailClassForType maps three
 * GOUtils.BaseType constants to artist, event and venue fragment classes. All members are static.
 */
package com.allevan.android.goevent.derivation;

import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.schedule.artist.ArtistDetailFragment;
import com.allevan.android.goevent.modules.base.schedule.event.EventDetailFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenueDetailFragment;

public class DetailViewConfiguration {

    // 0: event, 2: artist, 4: venue; any other type has no detail fragment
    public static Class<? extends GOFragment> getDetailClassForType(int displayType) {
        // Starts null and, since the switch has no default branch, stays null for any type other
        // than the three cases, so callers must handle a null result.
        Class<? extends GOFragment> classToForce = null;
        switch (displayType) {
            case GOUtils.BaseType.ARTIST:
                classToForce = ArtistDetailFragment.class;
                break;
            case GOUtils.BaseType.EVENT:
                classToForce = EventDetailFragment.class;
                break;
            case GOUtils.BaseType.VENUE:
                classToForce = VenueDetailFragment.class;
                break;
        }
        return classToForce;
    }

    public enum DetailComponent {
        SHOWS, LISTEN, DESCRIPTION, SHARE, LOCATE, LINKS, PERFORMANCES, SPEAKERS, FRIENDS_FAVORITES, RATE, RATING, DEEZER
    }

    /**
     * Every DetailComponent value appears in at least one of the three arrays, in the listed
     * order; venue details lead with RATING and omit DEEZER and LISTEN.
     */
    public static final DetailComponent[] EVENT_COMPONENTS   = new DetailComponent[] {
        DetailComponent.SHOWS, DetailComponent.DEEZER, DetailComponent.LISTEN, DetailComponent.DESCRIPTION, DetailComponent.SPEAKERS, DetailComponent.LINKS, DetailComponent.FRIENDS_FAVORITES, DetailComponent.SHARE
    };
    public static final DetailComponent[] ARTIST_COMPONENTS  = new DetailComponent[] {
        DetailComponent.SHOWS, DetailComponent.DEEZER, DetailComponent.LISTEN, DetailComponent.DESCRIPTION, DetailComponent.PERFORMANCES, DetailComponent.LINKS, DetailComponent.FRIENDS_FAVORITES, DetailComponent.SHARE
    };
    public static final DetailComponent[] VENUE_COMPONENTS   = new DetailComponent[] {
        DetailComponent.RATING, DetailComponent.DESCRIPTION, DetailComponent.SHOWS, DetailComponent.LINKS, DetailComponent.RATE, DetailComponent.LOCATE
    };
}
