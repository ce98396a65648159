/*
 * Shows the stored music recommendations as a list of event cells, split into a perfect-match
 * group and an other-match group, each opened by a header with its count. onCreateView builds the
 * toolbar, list and stateful view, then picks one of three paths: the error state when the
 * arguments carry EXTRA_IS_ERROR, the empty state when the has-results preference is false, or a
 * restart of the loader on the recommendations content URI. onLoadFinished counts both kinds of
 * row before handing the cursor to the adapter, so the headers drawn in bindView already know
 * their counts. Tapping a row opens the detail screen for that row's type, and the toolbar restart
 * item swaps in the welcome fragment.
 */
package com.allevan.android.goevent.modules.recommender;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.gcframework.sqlite.GCCursor;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.metrics.GOMetrics;
import com.allevan.android.goevent.goframework.provider.UserDataContract;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.widget.GOListViewCell;
import com.allevan.android.goevent.root.mobile.MainMobileActivity;

public class MusicRecommenderResultsFragment extends GOFragment implements AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        GCToolbar.OnToolbarItemSelectedListener {

    /**
     * Argument key: when its boolean is true and the fade-in has not played yet, the list rows
     * fade in once.
     */
    public static final String EXTRA_ANIMATE_LIST = "com.allevan.android.goevent.extra.ANIMATE_LIST";
    /**
     * Only the presence of this key is checked; its value is never read.
     */
    public static final String EXTRA_IS_ERROR = "com.allevan.android.goevent.extra.IS_ERROR";


    private RecommenderResultsAdapter adapter;
    private ListView listView;
    private StatefulView statefulView;
    /**
     * Written by countMatches and read by the adapter when it draws section headers, so both must
     * be set before the cursor reaches the adapter.
     */
    private int perfectMatchCount;
    private int nonPerfectMatchCount;
    /**
     * Kept across view rebuilds by setRetainInstance, so the fade-in plays on the first view build
     * that asks for it and not on later ones.
     */
    private boolean animationPlayed = false;

    @Override
    public void createToolbarOptions(GCToolbar toolbar) {
        String restartTitle = GOTextManager.from(getContext()).getString(104603);
        // The item id routes taps back to onToolbarItemSelected, which only reacts to
        // action_bar_refresh.
        toolbar.addItem("ic_action_bar_restart", R.id.action_bar_refresh, restartTitle);
    }

    @Override
    public GOMetrics getViewMetric() {
        return GOMetrics.Recommender.screenViewResult();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = UserDataContract.Recommendations.CONTENT_URI;
        // No projection, selection or sort is given, so all columns come back in the order the
        // provider returns them; isSectionStart draws a header at every change of PerfectMatch
        // between neighbouring rows, so rows that alternate would produce repeated headers.
        return new CursorLoader(getContext(), uri, null, null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this instance, with fields such as animationPlayed, alive across configuration
        // changes.
        setRetainInstance(true);

        GOTextManager textManager = GOTextManager.from(getContext());
        View view = inflater.inflate(R.layout.music_recommender_results, container, false);

        GCToolbar toolbar = new GCToolbar(getActivity(), this);
        toolbar.inject(view);

        TextView title = view.findViewById(R.id.title);
        ImageView sponsorImage = view.findViewById(R.id.music_recommender_sponsor_image);

        // The adapter starts without a cursor; rows only appear once onLoadFinished swaps one in.
        adapter = new RecommenderResultsAdapter(getActivity());
        listView = view.findViewById(android.R.id.list);
        GOColorManager.from(getContext()).removeDefaultListSeparatorColor(listView);
        listView.setOnItemClickListener(this);
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        // The list stays hidden until onLoadFinished finds at least one row.
        listView.setVisibility(View.GONE);

        title.setTextColor(GOColorManager.from(getContext()).getColor("list_cell_title"));
        title.setText(textManager.getString(104600));

        statefulView = view.findViewById(R.id.stateful_view);
        statefulView.setErrorTitle(textManager.getString(50701));
        statefulView.setErrorSubtitle(textManager.getString(104602));
        statefulView.setEmptyTitle(textManager.getString(50704));
        statefulView.setImageResources(null);
        if (getArguments() != null && getArguments().containsKey(EXTRA_IS_ERROR)) {
            statefulView.setState(StatefulView.STATE_ERROR);
            title.setVisibility(View.GONE);
        } else {
            SecureSharedPreferences preferences = new SecureSharedPreferences("goevent", getActivity());
            // The service sets this flag after storing at least one recommendation; while it is
            // false no query runs and the empty state shows at once.
            if (preferences.getBoolean(GOUtils.getMusicRecommenderHasResults(), false)) {
                // restartLoader, unlike initLoader, discards any earlier loader with this id, so
                // each new view runs a fresh query.
                getActivity().getLoaderManager().restartLoader(264, null, this);
            } else {
                statefulView.setState(StatefulView.STATE_EMPTY);
                title.setVisibility(View.GONE);
            }
        }
        setRetainInstance(true);
        if (getArguments() != null
                && getArguments().getBoolean(EXTRA_ANIMATE_LIST, false)
                && !animationPlayed) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
            LayoutAnimationController controller = new LayoutAnimationController(animation);
            listView.setLayoutAnimation(controller);
            animationPlayed = true;
        } else {
            // Clearing the layout animation keeps a rebuilt view from replaying the fade-in after
            // it has already played once.
            listView.setLayoutAnimation(null);
        }
        Drawable image = GOImageManager.from(getContext()).getImageDrawable("recommender_sponsor");
        // Without a sponsor drawable the image view keeps the visibility set in the layout.
        if (image != null) {
            sponsorImage.setImageDrawable(image);
            sponsorImage.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();

        // List positions match cursor rows one to one because headers are drawn inside the cells
        // rather than added as extra rows.
        adapter.getCursor().moveToPosition(position);
        int type = GCCursor.getInt(adapter.getCursor(), "Type");

        extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", GCCursor.getInt(adapter.getCursor(), "_id"));
        extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", type);

        // The row's Type picks the detail fragment class and also travels in the extras with the
        // row's _id.
        startFragment(this, DetailViewConfiguration.getDetailClassForType(type), extras);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor that the loader is about to release.
        adapter.swapCursor(null);
    }

    @Override
    public void onToolbarItemSelected(View view, int itemId) {
        Bundle extras = new Bundle();
        if (itemId == R.id.action_bar_refresh) {
            // When the fragment is modal the host is cast to GCOneFragmentActivity, otherwise to
            // MainMobileActivity; both replace this screen with the welcome fragment and an empty
            // bundle.
            if (isFragmentModal()) {
                ((GCOneFragmentActivity) getActivity()).replaceFragment(MusicRecommenderWelcomeFragment.class, extras);
            } else {
                ((MainMobileActivity) getActivity()).replaceFragment(MusicRecommenderWelcomeFragment.class, extras);
            }
        }
    }

    /**
     * Needs a cursor with at least one row, because the do-while reads the first row before
     * checking anything; onLoadFinished only calls it when getCount() is above zero. A
     * PerfectMatch of 0 counts as non-perfect and any other value as perfect, so the values 1, 1,
     * 0 give 2 perfect and 1 non-perfect. The cursor is rewound to the first row afterwards.
     */
    private void countMatches(Cursor data) {
        int perfectMatches = 0;
        int nonPerfectMatches = 0;
        data.moveToFirst();
        do {
            if (GCCursor.getInt(data, "PerfectMatch") == 0) {
                ++nonPerfectMatches;
            } else {
                ++perfectMatches;
            }
        } while (data.moveToNext());
        data.moveToFirst();
        this.perfectMatchCount = perfectMatches;
        this.nonPerfectMatchCount = nonPerfectMatches;
        // Only the non-perfect count is reported, both to the metrics manager and to analytics.
        GOMetricsManager.from(getContext()).sendEvent("feature_musicrecommender", "count", String.valueOf(nonPerfectMatchCount), null);
        GOAnalyticsManager.Companion.from(this.getContext()).sendMetrics(GOMetrics.Recommender.recommenderComplete(null, Integer.toString(nonPerfectMatchCount)));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty result shows the empty state and hides the list, which lets go of the
        // rows that the loader closes.
        if (data == null || data.getCount() == 0) {
            listView.setVisibility(View.GONE);
            adapter.swapCursor(data);
            statefulView.setVisibility(View.VISIBLE);
            statefulView.setState(StatefulView.STATE_EMPTY);
        } else {
            listView.setVisibility(View.VISIBLE);
            // Counting before the swap makes the header counts ready when the adapter binds its
            // first rows.
            countMatches(data);
            adapter.swapCursor(data);
        }

    }

    @Override
    public String getMetricsViewName() {
        return "/musicrecommender/results";
    }

    /**
     * newView creates small GOListViewCell instances, and bindView fills in title, subtitle,
     * thumbnail and header from the current cursor row.
     */
    private class RecommenderResultsAdapter extends CursorAdapter {

        private String subtitlePrefix;

        public RecommenderResultsAdapter(Context context) {
            super(context, null, false);
            // Prefix that bindView puts before the ReferencedBy text in non-perfect subtitles.
            this.subtitlePrefix = GOTextManager.from(context).getString(104601);
        }

        /**
         * Row 0 always starts a section. Any other row starts one when its PerfectMatch differs
         * from the row before, so 1, 1, 0 gives section starts at rows 0 and 2. The cursor steps
         * back one row and then forward again, so it ends on the row being bound.
         */
        private boolean isSectionStart(final Cursor cursor) {
            if (cursor.getPosition() == 0) {
                return true;
            }

            final int currentMatch = GCCursor.getInt(cursor, "PerfectMatch");
            cursor.moveToPrevious();
            final int previousMatch = GCCursor.getInt(cursor, "PerfectMatch");
            cursor.moveToNext();

            return currentMatch != previousMatch;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            GOListViewCell cell = (GOListViewCell) view;

            cell.setTitle(GCCursor.getString(cursor, "Title"));

            int perfectMatch = GCCursor.getInt(cursor, "PerfectMatch");
            if (perfectMatch == 0) {
                String fromString = GCCursor.getString(cursor, "ReferencedBy");
                // Perfect matches never get a subtitle, and non-perfect ones get one only when
                // ReferencedBy is not empty.
                cell.setSubtitle(!TextUtils.isEmpty(fromString) ? subtitlePrefix + fromString : null);
            } else {
                cell.setSubtitle(null);
            }

            GOImageManager.from(context).setThumbnailImage(cell.getImageView(),
                    GCCursor.getInt(cursor, "Type"),
                    GCCursor.getInt(cursor, "_id"),
                    GCCursor.getString(cursor, "PhotoSuffix"));


            // Headers use quantity strings filled with the counts from countMatches; every other
            // row gets an empty header so a recycled cell does not keep a header from its earlier
            // row.
            if (isSectionStart(cursor)) {
                if (perfectMatch == 0) {
                    cell.setHeader(GOTextManager.from(getContext()).getStringQuantity(20022, nonPerfectMatchCount, nonPerfectMatchCount));
                } else {
                    cell.setHeader(GOTextManager.from(getContext()).getStringQuantity(20021, perfectMatchCount, perfectMatchCount));
                }
            } else {
                cell.setHeader("");
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            GOListViewCell cell = new GOListViewCell(context);
            cell.setSize(GOListViewCell.CellSize.Small);
            return cell;
        }
    }
}
