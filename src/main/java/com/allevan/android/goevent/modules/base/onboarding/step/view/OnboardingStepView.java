/*
 * Builds a step's screen from the shared onboarding_step layout, filling four texts looked up
 * through GOTextManager and sending the accept and skip clicks back to the owning fragment. The
 * constructor only stores the ids; inflateOnboardingView must be called afterwards to create the
 * children.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.view;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment;

/**
 * A step's screen: title, body, a button that accepts and one that skips, wired to the fragment.
 */
public class OnboardingStepView extends FrameLayout {

    private final OnboardingStepFragment fragment;
    private final int[] textIds;

    public OnboardingStepView(OnboardingStepFragment fragment, int titleId, int bodyId, int buttonId, int skipId) {
        // requireContext throws unless the fragment is attached, so the view must be built from
        // onCreateView or later.
        super(fragment.requireContext());
        this.fragment = fragment;
        // Index 0 is the title, 1 the body, 2 the accept button and 3 the skip button, as read in
        // inflateOnboardingView.
        this.textIds = new int[]{titleId, bodyId, buttonId, skipId};
    }

    public void inflateOnboardingView() {
        LayoutInflater.from(getContext()).inflate(R.layout.onboarding_step, this, true);
        GOTextManager texts = GOTextManager.from(getContext());
        ((TextView) findViewById(R.id.onboarding_step_title)).setText(texts.getString(textIds[0]));
        ((TextView) findViewById(R.id.onboarding_step_body)).setText(texts.getString(textIds[1]));
        Button button = findViewById(R.id.onboarding_step_button);
        button.setText(texts.getString(textIds[2]));
        button.setOnClickListener(v -> fragment.onPositiveButtonClicked());
        Button skip = findViewById(R.id.onboarding_step_skip);
        skip.setText(texts.getString(textIds[3]));
        skip.setOnClickListener(v -> fragment.onNegativeButtonClicked());
    }
}
