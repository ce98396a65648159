/*
 * Lists the shows on at a moment and those starting within the configured range after it, read
 * straight from SQLite. refreshWhatsOn always uses the current time and then asks the popup, when
 * one is set, to refresh its footer; it runs after the view is created and after an OTA update.
 * Rows become title and subtitle maps shown with a SimpleAdapter.
 */
package com.allevan.android.goevent.modules.base.whatson;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.gcframework.util.GCDateUtils;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.Time;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What's On: the shows playing at a time and those starting within the What's On time range
 * after it, by start time. Shown in the home activity's popup, or as a screen of its own.
 */
public class WhatsOnFragment extends GOFragment {

    /**
     * COALESCE takes the artist title when the object type selects the artist join, else the event
     * title; the left joins keep shows with no matching row or venue, leaving those columns null.
     */
    private static final String QUERY = "SELECT COALESCE(a.title, e.title) AS title, v.title AS venue, s.start_date"
            + " FROM Shows s"
            + " LEFT JOIN Artists a ON s.object_type = 2 AND a._id = s.object_id"
            + " LEFT JOIN Events e ON s.object_type = 0 AND e._id = s.object_id"
            + " LEFT JOIN Venues v ON v._id = s.venue_id"
            + " WHERE s.end_date > ? AND s.start_date <= ?"
            + " ORDER BY s.start_date, title";

    private WhatsOnPopup popup;
    private ListView list;
    private TextView empty;

    public void setPopup(WhatsOnPopup popup) {
        this.popup = popup;
    }

    /**
     * The What's On time range in minutes, from the config.
     */
    static int getTimeRange(Context context) {
        // Integer.parseInt throws NumberFormatException when the config value is not a whole
        // number.
        return Integer.parseInt(GOConfigManager.from(context).getString(Config_Android.Features.WhatsOn.TIME_RANGE_OTAKEY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate(inflater, R.layout.whatson_fragment, container);
        list = view.findViewById(R.id.whatson_list);
        empty = view.findViewById(R.id.whatson_empty);
        // The list hides itself and shows this text when the adapter has no rows.
        list.setEmptyView(empty);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshWhatsOn();
    }

    @Override
    public void refreshAfterOTA() {
        refreshWhatsOn();
    }

    @Override
    public String getMetricsViewName() {
        return "whatson";
    }

    public void refreshWhatsOn() {
        showShowsAt(new Date());
        if (popup != null) {
            popup.refreshFooter();
        }
    }

    /**
     * Lists the shows around the given time: title, then venue and start (relative to now).
     */
    void showShowsAt(Date date) {
        // Before onCreateView, as when an OTA refresh arrives early, there is no list to fill.
        if (list == null) {
            return;
        }
        Context context = requireContext();
        // Locale.US keeps the digits ASCII; the bounds use the same pattern the start dates are
        // parsed with, so the SQL compares strings of that form in time order.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String from = format.format(date);
        // A show passes when it ends after from and starts no later than to. With from 20:00 and
        // to 21:00, a 19:30–20:30 show and one starting at 21:00 are listed; one ending exactly at
        // 20:00 is not.
        String to = format.format(new Date(date.getTime() + getTimeRange(context) * Time.GD_MINUTE));

        List<Map<String, String>> rows = new ArrayList<>();
        try (Cursor cursor = GOSQLiteProvider.getInstance(context).getDatabase().rawQuery(QUERY, new String[]{from, to})) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                row.put("title", cursor.getString(0));
                String when;
                // An unparsable start date is shown as stored instead of relative to now.
                try {
                    when = GCDateUtils.whatsonRelativeIntervalFromNow(context, format.parse(cursor.getString(2)));
                } catch (java.text.ParseException e) {
                    when = cursor.getString(2);
                }
                // A show without a venue gets only the time; otherwise venue and time are joined
                // by a middle dot.
                row.put("subtitle", cursor.isNull(1) ? when : cursor.getString(1) + " · " + when);
                rows.add(row);
            }
        }
        empty.setText(GOTextManager.from(context).getString(100031));
        list.setAdapter(new SimpleAdapter(context, rows, R.layout.home_list_item,
                new String[]{"title", "subtitle"}, new int[]{R.id.item_title, R.id.item_subtitle}));
    }
}
