/*
 * Queries the schedule database for the favorite ids held by GOFavoriteManager and shows them as
 * title and subtitle rows. refresh rebuilds the query and adapter when the view is created, when
 * the segment changes and each time the drawer opens. The show-mode argument hides the segment
 * tabs and drops favorite artists and events, so only favorite shows are queried. The
 * first-favorite hint stays visible until the drawer closes.
 */
package com.allevan.android.goevent.root.mobile;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The right drawer: the user's favorites. Segment 0 lists the favorite artists, segment 1 the
 * schedule of favorites (favorite shows and the favorite artists' and events' shows). In show mode
 * favorites are shows and only the schedule is shown.
 */
public class RightMenuFragment extends GOFragment {

    /**
     * Boolean fragment argument, read on every refresh; missing arguments mean normal mode.
     */
    public static final String EXTRA_IS_SHOW_MODE = "com.allevan.android.goevent.extras.EXTRA_IS_SHOW_MODE";

    /**
     * The %s is filled with one placeholder per id, so the ids go in as bound arguments.
     */
    private static final String ARTISTS_QUERY = "SELECT title, styles FROM Artists WHERE _id IN (%s) ORDER BY title";
    /**
     * The three %s take show ids, favorite artist ids and favorite event ids, in the order
     * placeholders fills args. object_type 2 joins an artist and 0 an event, and COALESCE takes
     * whichever title matched.
     */
    private static final String SHOWS_QUERY = "SELECT COALESCE(a.title, e.title) AS title, v.title, s.start_date"
            + " FROM Shows s"
            + " LEFT JOIN Artists a ON s.object_type = 2 AND a._id = s.object_id"
            + " LEFT JOIN Events e ON s.object_type = 0 AND e._id = s.object_id"
            + " LEFT JOIN Venues v ON v._id = s.venue_id"
            + " WHERE s._id IN (%s) OR (s.object_type = 2 AND s.object_id IN (%s))"
            + " OR (s.object_type = 0 AND s.object_id IN (%s))"
            + " ORDER BY s.start_date";

    /**
     * 0 for artists and 1 for the schedule; it is ignored in show mode, where the schedule is
     * shown.
     */
    private int activeSegment;
    private TextView[] segments;
    private TextView hint;
    private TextView empty;
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate(inflater, R.layout.right_menu, container);
        GOTextManager tm = GOTextManager.from(requireContext());
        segments = new TextView[]{view.findViewById(R.id.right_menu_segment_0), view.findViewById(R.id.right_menu_segment_1)};
        for (int i = 0; i < segments.length; i++) {
            final int index = i;
            // The segment titles are texts 100040 and 100041.
            segments[i].setText(tm.getString(100040 + i));
            segments[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setActiveFragment(index);
                }
            });
        }
        if (isShowMode()) {
            view.findViewById(R.id.right_menu_segments).setVisibility(View.GONE);
        }
        hint = view.findViewById(R.id.right_menu_hint);
        hint.setText(tm.getString(100043));
        empty = view.findViewById(R.id.right_menu_empty);
        empty.setText(tm.getString(100042));
        list = view.findViewById(R.id.right_menu_list);
        list.setEmptyView(empty);
        refresh();
        return view;
    }

    private boolean isShowMode() {
        return getArguments() != null && getArguments().getBoolean(EXTRA_IS_SHOW_MODE, false);
    }

    /**
     * Shows segment index (0 artists, 1 schedule).
     */
    public void setActiveFragment(int index) {
        activeSegment = index;
        refresh();
    }

    /**
     * Reloads on each open, so favorites changed elsewhere appear.
     */
    public void onOpen() {
        refresh();
        onFragmentActive();
    }

    public void onClosed() {
        if (hint != null) {
            hint.setVisibility(View.GONE);
        }
        onFragmentInactive();
    }

    /**
     * Tells the user where the favorites are, until the menu closes.
     */
    public void onFirstComplexFavoriteAdded() {
        if (hint != null) {
            hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getMetricsViewName() {
        return "favorites";
    }

    private void refresh() {
        // Before onCreateView, the segment and open calls only record state; the list is filled
        // once the view exists.
        if (list == null) {
            return;
        }
        GOFavoriteManager favorites = GOFavoriteManager.from(requireContext());
        Set<String> artists = isShowMode() ? Collections.<String>emptySet() : favorites.getArtists();
        boolean schedule = isShowMode() || activeSegment == 1;
        for (int i = 0; i < segments.length; i++) {
            // The highlighted tab gets full alpha and the other half. The schedule tab is
            // highlighted in show mode too, though the tabs are hidden there.
            segments[i].setAlpha(i == (schedule ? 1 : 0) ? 1f : 0.5f);
        }

        List<String> args = new ArrayList<>();
        String query;
        if (schedule) {
            Set<String> shows = favorites.getShows();
            Set<String> events = isShowMode() ? Collections.<String>emptySet() : favorites.getEvents();
            // placeholders appends to args as it goes, so the call order here fixes the order of
            // the bound arguments. For example, shows {s1} and artists {a1, a2} give args s1, a1,
            // a2.
            query = String.format(SHOWS_QUERY, placeholders(shows, args), placeholders(artists, args), placeholders(events, args));
        } else {
            query = String.format(ARTISTS_QUERY, placeholders(artists, args));
        }

        List<Map<String, String>> rows = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = GOSQLiteProvider.getInstance(requireContext()).getDatabase().rawQuery(query, args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                row.put("title", cursor.getString(0));
                // A show may have no times or no venue: its subtitle shows what it has.
                String subtitle = cursor.getString(1);
                if (schedule && !cursor.isNull(2)) {
                    // Only the first 16 characters of start_date are kept, then joined to the
                    // venue as "when · venue", or shown alone when there is no venue.
                    String when = cursor.getString(2).substring(0, 16);
                    subtitle = subtitle == null ? when : when + " · " + subtitle;
                }
                // In the artists segment, the subtitle is column 1 as read, which is the artist's
                // styles.
                row.put("subtitle", subtitle);
                rows.add(row);
            }
        }
        list.setAdapter(new SimpleAdapter(requireContext(), rows, R.layout.home_list_item,
                new String[]{"title", "subtitle"}, new int[]{R.id.item_title, R.id.item_subtitle}));
    }

    /**
     * "?, ?, …" for the ids, which are added to args.
     */
    private static String placeholders(Set<String> ids, List<String> args) {
        // Ids are appended to args in the set's iteration order, matching the order of the marks;
        // an empty set adds nothing.
        List<String> marks = new ArrayList<>();
        for (String id : ids) {
            marks.add("?");
            args.add(id);
        }
        return TextUtils.join(", ", marks);
    }
}
