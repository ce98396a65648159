/*
 * Entry screen of the recommender: two check boxes choose the sources, the start button is enabled
 * only while at least one is checked, and a click passes both choices as arguments to
 * MusicRecommenderAnalysisFragment through the host activity. The Facebook box is a field because
 * onResume shows or hides it by the current Facebook session each time the screen comes back.
 */
package com.allevan.android.goevent.modules.recommender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.facebook.GOFacebook;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.root.mobile.MainMobileActivity;

/**
 * The recommender's entry: the user picks what to analyse (favorites, and Facebook likes when a
 * Facebook session exists), then the analysis screen starts with those choices.
 */
public class MusicRecommenderWelcomeFragment extends GOFragment {

    private CheckBox facebook;

    @Override
    public String getMetricsViewName() {
        return "/musicrecommender/welcome";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GOTextManager tm = GOTextManager.from(getContext());
        View view = inflater.inflate(R.layout.music_recommender_welcome, container, false);

        TextView title = view.findViewById(R.id.title);
        title.setText(tm.getString(104400));
        // The title colour comes from the managed colour key rather than from the layout.
        title.setTextColor(GOColorManager.from(getContext()).getColor("list_cell_title"));

        final CheckBox favorites = view.findViewById(R.id.music_recommender_use_favorites);
        favorites.setText(tm.getString(104401));
        facebook = view.findViewById(R.id.music_recommender_use_facebook);
        facebook.setText(tm.getString(104402));

        final Button start = view.findViewById(R.id.music_recommender_start);
        start.setText(tm.getString(104403));
        // Nothing to analyse without at least one source.
        CompoundButton.OnCheckedChangeListener sourcesChanged = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Re-evaluated on every change of either box; for example unchecking favorites
                // while Facebook stays checked leaves start enabled.
                start.setEnabled(favorites.isChecked() || facebook.isChecked());
            }
        };
        favorites.setOnCheckedChangeListener(sourcesChanged);
        facebook.setOnCheckedChangeListener(sourcesChanged);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both choices travel as boolean arguments under the analysis fragment's own keys.
                Bundle args = new Bundle();
                args.putBoolean(MusicRecommenderAnalysisFragment.EXTRA_USE_FAVORITES, favorites.isChecked());
                args.putBoolean(MusicRecommenderAnalysisFragment.EXTRA_USE_FACEBOOK, facebook.isChecked());
                // A modal screen sits in a GCOneFragmentActivity, otherwise in MainMobileActivity;
                // the cast throws if the host is of another type, so each host must match its
                // mode.
                if (isFragmentModal()) {
                    ((GCOneFragmentActivity) getActivity()).replaceFragment(MusicRecommenderAnalysisFragment.class, args);
                } else {
                    ((MainMobileActivity) getActivity()).replaceFragment(MusicRecommenderAnalysisFragment.class, args);
                }
            }
        });
        return view;
    }

    /**
     * The Facebook choice follows the session, which a sign-in may have opened since.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the field is set here; without a session the box is
        // removed from the layout.
        facebook.setVisibility(GOFacebook.from(getContext()).isConnected() ? View.VISIBLE : View.GONE);
    }
}
