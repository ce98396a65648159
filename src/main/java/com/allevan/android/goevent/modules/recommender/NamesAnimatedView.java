/*
 * Cycles pairs of names in a centred text view. Each setter copies its list and restarts a
 * runnable on the view's message queue, which writes one pair and reposts itself 300 ms later.
 * Nothing shows until both lists are non-empty, and detaching the view stops the chain.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The analysis animation: each of the user's names is shown in turn against names from the
 * schedule, a new pair every few hundred milliseconds, once both lists are known.
 */
public class NamesAnimatedView extends AppCompatTextView {

    private static final long STEP_MS = 300L;

    private List<String> sourceNames = new ArrayList<>();
    private List<String> comparedNames = new ArrayList<>();
    /**
     * This counter is not reset when a list changes, so a new list picks up mid-cycle.
     */
    private int step;

    private final Runnable nextPair = new Runnable() {
        @Override
        public void run() {
            if (sourceNames.isEmpty() || comparedNames.isEmpty()) {
                return;
            }
            // Each list is indexed by step modulo its own size. For example, lists of 2 and 3
            // names give pairs (0,0), (1,1), (0,2), (1,0), and so on, repeating every 6 steps.
            setText(sourceNames.get(step % sourceNames.size()) + "\n×\n" + comparedNames.get(step % comparedNames.size()));
            ++step;
            postDelayed(this, STEP_MS);
        }
    };

    public NamesAnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setSourceNames(List<String> names) {
        sourceNames = new ArrayList<>(names);
        restart();
    }

    public void setComparedNames(List<String> names) {
        comparedNames = new ArrayList<>(names);
        restart();
    }

    private void restart() {
        // Removing the pending runnable first keeps a single chain running, however often the
        // lists are set.
        removeCallbacks(nextPair);
        post(nextPair);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPair);
        super.onDetachedFromWindow();
    }
}
