/*
 * Shows an analysis screen while it gathers the inputs for music recommendations, then replaces
 * itself with MusicRecommenderResultsFragment. The inputs are random artist names for the
 * animation, the user's favorite artists or shows read from SQLite through loaders, and, when
 * EXTRA_USE_FACEBOOK is set, likes fetched from MusicRecommenderService. pendingLoaderIds and
 * awaitingFacebookLikes are the shared state that decides which callback, the last loader or the
 * likes result, starts the FETCH_RECOMMENDATIONS request. The service replies through
 * resultReceiver into onResultReceived. The results screen then appears no sooner than five
 * seconds after view creation, or as an error when the eight-second timeout fires first.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.gcframework.util.GCDetachableResultReceiver;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteCursorLoader;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.root.mobile.MainMobileActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MusicRecommenderAnalysisFragment extends GOFragment implements GCDetachableResultReceiver.Receiver,
		LoaderManager.LoaderCallbacks<Cursor> {
	
//---------------------------------------------------------------------------------------------------------------------
// Constants
//---------------------------------------------------------------------------------------------------------------------

    // Loader Ids
    private static final int LOADER_MY_SHOWS = 265;
    private static final int LOADER_MY_ARTISTS = 266;
    private static final int LOADER_ARTISTS_TO_COMPARE = 267;

    // Local extras
	public static final String EXTRA_USE_FACEBOOK = "com.allevan.android.goevent.extra.USE_FACEBOOK";
	/**
	 * Both flags are read from getArguments() in several callbacks, so the fragment must be
	 * created with an arguments bundle; a missing key reads as false.
	 */
	public static final String EXTRA_USE_FAVORITES = "com.allevan.android.goevent.extra.USE_FAVORITES";

//---------------------------------------------------------------------------------------------------------------------
// Fields
//---------------------------------------------------------------------------------------------------------------------

    private final Handler handler = new Handler();
    /**
     * The receiver is built on the handler field, and the same handler runs the timeout task.
     */
    private GCDetachableResultReceiver resultReceiver = new GCDetachableResultReceiver(handler);

    // Internal infra
    private List<Integer> pendingLoaderIds = new ArrayList<>();
    /**
     * A new timer is created in every onStart and cancelled in onStop.
     */
    private Timer dotsTimer;
    /**
     * Set in onCreate when likes are requested and cleared in addLikes; while it is true, the
     * loaders never send the recommendations request.
     */
    private boolean awaitingFacebookLikes = false;
    /**
     * Reference point for the five-second minimum display in showResultsDelayed.
     */
    private long viewCreatedTime;

    // To send to the service
    private String[] likes;
    /**
     * Snapshot of favoriteIds taken when the request is built.
     */
    private String[] favorites;
    /**
     * Shared accumulator: favorite loader titles and then likes are appended here, and the list is
     * handed to namesView once both are complete.
     */
    private LinkedList<String> sourceNames = new LinkedList<>();
	/**
	 * Filled from the Id column only in Show mode; in ArtistEvent mode fetchRecommendations
	 * replaces it with the favorite artist ids.
	 */
	private List<String> favoriteIds = new ArrayList<>();

//---------------------------------------------------------------------------------------------------------------------
// UI
//---------------------------------------------------------------------------------------------------------------------

    private TextView trailingDotsView;
    private NamesAnimatedView namesView;

//---------------------------------------------------------------------------------------------------------------------
// GOFragment Interface
//---------------------------------------------------------------------------------------------------------------------

    @Override
    public String getMetricsViewName() {
        return "NO_ANALYTICS";
    }

//---------------------------------------------------------------------------------------------------------------------
// LoaderCallbacks Interface
//---------------------------------------------------------------------------------------------------------------------

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String query = null;

        switch (id) {
            case LOADER_ARTISTS_TO_COMPARE:
                // Not tracked as pending: only the favorite loaders gate the recommendations request
                return new GOSQLiteCursorLoader(getContext(),
                        "SELECT Artists.title AS Title FROM Artists ORDER BY RANDOM() LIMIT 50", null);
            case LOADER_MY_SHOWS:
                // DISTINCT keeps an artist that has several favorited shows to a single entry, and
                // only shows whose object type is an artist are joined.
                query = String.format(Locale.US,
                        "SELECT DISTINCT Artists.title AS Title, Artists._id AS Id FROM Shows, Artists " +
                        "WHERE Shows.object_type = %1$d AND Shows._id IN (%2$s) AND Artists._id = Shows.object_id " +
                        "ORDER BY Artists.sort_order",
                        GOUtils.BaseType.ARTIST, MusicRecommenderUtils.csvFromSet(GOFavoriteManager.from(getContext()).getShows()));
                break;
            case LOADER_MY_ARTISTS:
                query = String.format(Locale.US,
                        "SELECT Artists.title AS Title, Artists._id AS Id FROM Artists WHERE Artists._id IN (%1$s) " +
                        "ORDER BY Artists.sort_order",
                        MusicRecommenderUtils.csvFromSet(GOFavoriteManager.from(getContext()).getArtists()));
                break;

        }

        // initLoader calls this synchronously from onCreateView, so the id is pending before any
        // load can finish.
        pendingLoaderIds.add(id);

		return new GOSQLiteCursorLoader(getContext(), query, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Compared names go into a fresh list each time, while favorite titles append to the
        // shared sourceNames.
        LinkedList<String> names = (cursorLoader.getId() == LOADER_ARTISTS_TO_COMPARE) ? new LinkedList<String>() : sourceNames;
        int nameIdx;
        int idIdx;
		
		if (cursor != null && !cursor.isClosed()) {
			if (cursor.moveToFirst()) {
                nameIdx = cursor.getColumnIndex("Title");
                // getColumnIndex returns -1 when the query has no Id column, as in the compare
                // query, so no ids are collected for those rows.
                idIdx = cursor.getColumnIndex("Id");

				do {
					names.add(cursor.getString(nameIdx));
					if (idIdx != -1 && Config_Android.Features.Favorite.MODE == Constants.FavoriteMode.Show) {
						favoriteIds.add(String.valueOf(cursor.getInt(idIdx)));
					}

				} while (cursor.moveToNext());
			}
			// The cursor is closed here after reading, so the loader's data is not read again.
			cursor.close();
		}
		
		if (cursorLoader.getId() == LOADER_ARTISTS_TO_COMPARE) {
            namesView.setComparedNames(names);
        } else {
            // The cast selects remove(Object); remove(266) as an int would be taken as a list
            // index.
            pendingLoaderIds.remove((Integer) cursorLoader.getId());
			// If likes are still awaited, the names are shown later by addLikes instead.
			if (pendingLoaderIds.isEmpty() && !awaitingFacebookLikes) {
                namesView.setSourceNames(sourceNames);
            }
        }
		
		// The last favorite loader sends the request unless Facebook likes are still awaited; those
		// are sent from onResultReceived. The compare loader sends it only when neither the
		// favorites nor Facebook are used.
		boolean useFavorites = Config_Android.Features.Favorite.MODE != Constants.FavoriteMode.Disabled && this.getArguments().getBoolean(EXTRA_USE_FAVORITES);
		// Trace with favorites on and likes off: the compare loader finishing first sees
		// LOADER_MY_ARTISTS pending and does nothing, and then LOADER_MY_ARTISTS finishes with the
		// list empty and sends. With neither input, only the compare loader runs, and it sends.
		if (pendingLoaderIds.isEmpty() && !awaitingFacebookLikes && (cursorLoader.getId() != LOADER_ARTISTS_TO_COMPARE
				|| !useFavorites && !this.getArguments().getBoolean(EXTRA_USE_FACEBOOK))) {
            fetchRecommendations();
        }
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) { }

//---------------------------------------------------------------------------------------------------------------------
// Fragment Lifecycle
//---------------------------------------------------------------------------------------------------------------------

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested in onCreate, so the likes are fetched once per retained instance rather than
		// once per view.
		if (this.getArguments().getBoolean(EXTRA_USE_FACEBOOK)) {
			fetchFacebookLikes();
			awaitingFacebookLikes = true;
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instance is retained, so on rotation the fields and the pending state
        // survive and the loaders are not restarted, because savedInstanceState is non-null.
        setRetainInstance(true);
        // The receiver is pointed at this instance again on each view creation.
        resultReceiver.setReceiver(this);
		GOTextManager tm = GOTextManager.from(getContext());

        View view = inflater.inflate(R.layout.music_recommender_analysis, container, false);

        ((TextView) view.findViewById(R.id.title)).setText(tm.getString(104500));
		((TextView) view.findViewById(R.id.title)).setTextColor(GOColorManager.from(getContext()).getColor("list_cell_title"));

        ImageView sponsorImage = view.findViewById(R.id.music_recommender_sponsor_image);

        trailingDotsView = view.findViewById(R.id.trailing_dots);
		trailingDotsView.setTextColor(GOColorManager.from(getContext()).getColor("list_cell_title"));
		trailingDotsView.setText("");

        namesView = view.findViewById(R.id.names_view);

		// On recreation the loaders are not re-initialized here, so pendingLoaderIds keeps its
		// earlier state.
		if (savedInstanceState == null) {
			// Start loading the artist names to compare and the user's favorites
			getLoaderManager().initLoader(LOADER_ARTISTS_TO_COMPARE, null, this);

            if (Config_Android.Features.Favorite.MODE != Constants.FavoriteMode.Disabled && this.getArguments().getBoolean(EXTRA_USE_FAVORITES)) {
                if (Config_Android.Features.Favorite.MODE == Constants.FavoriteMode.Show) {
                    getLoaderManager().initLoader(LOADER_MY_SHOWS, null, this);
                } else {
                    getLoaderManager().initLoader(LOADER_MY_ARTISTS, null, this);
                }
            }
		}

        // Posted on every view creation; it is removed when parsing starts or when results are
        // shown.
        handler.postDelayed(timeoutTask, 1000 * 8);

        Drawable sponsorImageDrawable = GOImageManager.from(getContext()).getImageDrawable("recommender_sponsor");
        // Without a sponsor drawable the image keeps the visibility set by the layout.
        if (null != sponsorImageDrawable) {
            sponsorImage.setImageDrawable(sponsorImageDrawable);
            sponsorImage.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onResultReceived(int resultCode, Bundle resultData) {
        // Results that arrive while the fragment has no activity are dropped.
        if (getActivity() != null) {
            switch (resultCode) {
                case MusicRecommenderService.RESULT_CODE_LIKES:
                    // This result carries the Facebook likes. Recommendations are then requested
                    // only if no favorite loader is still pending; otherwise onLoadFinished sends
                    // the request.
                    likes = resultData.getStringArray("com.allevan.android.goevent.result.LIKES");
                    addLikes(likes);

                    // addLikes has already cleared awaitingFacebookLikes, so only the loaders can
                    // still hold the request back here.
                    if (pendingLoaderIds.isEmpty()) {
                        fetchRecommendations();
                    }

                    break;
                case MusicRecommenderService.RESULT_CODE_RECOMMENDATIONS:
                    // Success passes no data along; showResults only switches to the results
                    // fragment without the error flag.
                    showResultsDelayed(false);
                    break;
                case MusicRecommenderService.RESULT_CODE_FAIL:
                    // A failure stores false under the key from
                    // GOUtils.getMusicRecommenderHasResults() in the "goevent" preferences before
                    // error results are shown.
                    SecureSharedPreferences sharedPreferences = new SecureSharedPreferences("goevent", getActivity());
                    sharedPreferences.edit().putBoolean(GOUtils.getMusicRecommenderHasResults(), false).apply();
                    showResultsDelayed(true);
                    break;
                case MusicRecommenderService.RESULT_CODE_RECOMMENDATIONS_PARSING:
                    // Once parsing has started, the timeout is cancelled, so the later
                    // RECOMMENDATIONS or FAIL result decides the outcome however long it takes.
                    handler.removeCallbacks(timeoutTask);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStop cancels the timer, so each start (after rotation or from the background) runs the
        // dots on a new timer; a cancelled timer's task can't be scheduled again.
        dotsTimer = new Timer();
        // dotsTask is a single TimerTask field that is never scheduled itself; each start wraps it
        // in a new TimerTask, which ticks once per second with no initial delay.
        dotsTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                dotsTask.run();
            }
        }, 0, 1000L);
    }

    @Override
    public void onStop() {
        super.onStop();

        dotsTimer.cancel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The five-second minimum is measured from this point, which is reset each time the view
        // is recreated.
        viewCreatedTime = System.currentTimeMillis();
    }

//---------------------------------------------------------------------------------------------------------------------
// Internal
//---------------------------------------------------------------------------------------------------------------------

    private void fetchFacebookLikes() {
        // The STATUS_RECEIVER extra carries resultReceiver, and onResultReceived expects the likes
        // under RESULT_CODE_LIKES.
        Intent intent = new Intent(getContext(), MusicRecommenderService.class);

        // Add requesting receiver
        intent.putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", resultReceiver);

        // Add extra
        intent.putExtra(EXTRA_USE_FACEBOOK, this.getArguments().getBoolean(EXTRA_USE_FACEBOOK));

        // Indicate action
        intent.setAction("com.allevan.android.goevent.action.FETCH_FB_LIKES");

        getActivity().startService(intent);
    }

    private void fetchRecommendations() {
        Intent intent = new Intent(getContext(), MusicRecommenderService.class);

        // Add requesting receiver
        intent.putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", resultReceiver);

        // Indicate action
        intent.setAction("com.allevan.android.goevent.action.FETCH_RECOMMENDATIONS");

        // Add extra
        intent.putExtra(EXTRA_USE_FACEBOOK, this.getArguments().getBoolean(EXTRA_USE_FACEBOOK));
        // likes stays null unless the likes result has arrived, and then the extra is sent as
        // null.
        intent.putExtra("com.allevan.android.goevent.extra.LIKES", likes);

        if (Config_Android.Features.Favorite.MODE != Constants.FavoriteMode.Disabled && this.getArguments().getBoolean(EXTRA_USE_FAVORITES)) {
			// In ArtistEvent mode the ids come from GOFavoriteManager; in any other enabled mode
			// only the ids collected in onLoadFinished are sent, and that collection happens in
			// Show mode alone.
			if (Config_Android.Features.Favorite.MODE == Constants.FavoriteMode.ArtistEvent) {
				favoriteIds = new ArrayList<>(GOFavoriteManager.from(getContext()).getArtists());
			}
            favorites = favoriteIds.toArray(new String[favoriteIds.size()]);
            intent.putExtra("com.allevan.android.goevent.extra.FAVORITES", favorites);
        }

        getActivity().startService(intent);
    }

    private void addLikes(String[] facebookLikes) {
        for (String like: facebookLikes) {
            sourceNames.add(like);
        }

        // If favorite loaders are still pending, onLoadFinished shows the combined names when the
        // last one finishes.
        if (pendingLoaderIds.isEmpty()) {
            namesView.setSourceNames(sourceNames);
        }

        awaitingFacebookLikes = false;
    }

    // Methods for building the results

    private void showResultsDelayed(final boolean isError) {
        // Removing the timeout first keeps it from showing error results on top of the real ones.
        handler.removeCallbacks(timeoutTask);

        // Keep the analysis screen visible for at least five seconds before showing the results
        long delay = 5000 - (System.currentTimeMillis() - viewCreatedTime);

        if (delay >= 0) {
            getView().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showResults(isError);
                }

            }, delay);
        } else {
            showResults(isError);
        }
    }

    private void showResults(boolean isError) {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();

            // List animation is always off, and IS_ERROR is only put when true, so its absence
            // means success.
            bundle.putBoolean("com.allevan.android.goevent.extra.ANIMATE_LIST", false);

            if (isError) {
                bundle.putBoolean("com.allevan.android.goevent.extra.IS_ERROR", isError);
            }

            // A modal fragment is hosted by a GCOneFragmentActivity and otherwise by
            // MainMobileActivity, and the activity is cast to match.
            if (isFragmentModal()) {
                ((GCOneFragmentActivity) getActivity()).replaceFragment(MusicRecommenderResultsFragment.class, bundle);
            } else {
                ((MainMobileActivity) getActivity()).replaceFragment(MusicRecommenderResultsFragment.class, bundle);
            }
        }
    }

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                // The timeout stops the service and shows error results, but unlike
                // RESULT_CODE_FAIL it writes no preference.
                getActivity().stopService(new Intent(getContext(), MusicRecommenderService.class));
                showResults(true);
            }
        }
    };

    // Timer to animate the "..." after the loading message
    private TimerTask dotsTask = new TimerTask() {

        @Override
        public void run() {
            // The text cycles "", ".", "..", "..." and back to "" once per second; any other
            // length also resets to "".
            int length = trailingDotsView.getText().length();

            String txt;

            switch (length) {
                case 0:
                    txt = ".";
                    break;
                case 1:
                    txt = "..";
                    break;
                case 2:
                    txt = "...";
                    break;
                default:
                    txt = "";
            }

            // Ticks run on the Timer thread, so the text change is posted to the view's thread.
            trailingDotsView.post(new Runnable() {

                @Override
                public void run() {
                    trailingDotsView.setText(txt);
                }

            });
        }

    };

}
