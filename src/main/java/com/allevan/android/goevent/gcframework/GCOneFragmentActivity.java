/*
 * Hosts a single GOFragment in the R.id.fragment container. The fragment class comes from the
 * EXTRA_CLASS extra and its arguments from EXTRA_ARGS. Activity results, back presses and search
 * requests are handed to whichever fragment occupies the container. replaceFragment swaps that
 * fragment for another with a fade. Any failure to build a fragment finishes the activity. An
 * optional EXTRA_TITLE is shown as bold text in the centre of the menu bar.
 */
package com.allevan.android.goevent.gcframework;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.GOFragment;

public class GCOneFragmentActivity extends GCFragmentActivity {

    /**
     * Read by onFastBackgroundDrawingRequested; when the extra is absent the answer is true.
     */
    public static final String EXTRA_FAST_BACKGROUND = "com.allevan.android.goevent.activity.EXTRA_FAST_BACKGROUND";

    public static final String EXTRA_TITLE = "com.allevan.android.goevent.activity.EXTRA_TITLE";
    /**
     * Holds a Class object naming a GOFragment subclass. getConstructor below requires that class
     * to have a public no-argument constructor.
     */
    public static final String EXTRA_CLASS = "com.allevan.android.goevent.activity.EXTRA_CLASS";
    /**
     * Bundle that becomes the fragment's arguments; when the extra is absent the arguments are
     * null.
     */
    public static final String EXTRA_ARGS = "com.allevan.android.goevent.activity.EXTRA_ARGS";

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on explicitly to whatever fragment currently sits in R.id.fragment.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Expects the hosted fragment to be a GOFragment. When its onBackPressed returns true, it
        // has consumed the event and the activity stays open.
        GOFragment goFragment = (GOFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (goFragment == null || !goFragment.onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();

        // Must come before setupMenuBar, which looks up the toolbar in this layout.
        this.setContentView(getBaseContentIdResId());
        this.setupMenuBar();

        // The title goes into the menu bar, so it is set once the bar exists.
        if (this.getIntent().hasExtra(EXTRA_TITLE)) {
            this.setTitle(this.getIntent().getStringExtra(EXTRA_TITLE));
        }

        if (findViewById(R.id.fragment) == null) {
            throw new IllegalArgumentException("Your base content XML need to have a R.id.fragment item...");
        }

        // Only on first creation. After recreation the fragment manager restores the previous
        // fragment itself, and adding another here would duplicate it.
        if (savedInstanceState == null) {
            try {
                FragmentTransaction ft = fm.beginTransaction();

                // If the extra is missing, clazz is null and the constructor lookup throws. The
                // catch block then finishes the activity.
                Class<? extends GOFragment> clazz = (Class<? extends GOFragment>) this.getIntent().getSerializableExtra(EXTRA_CLASS);
                Bundle args = this.getIntent().getParcelableExtra(EXTRA_ARGS);
                Fragment fragment = clazz.getConstructor().newInstance();
                fragment.setHasOptionsMenu(true);
                fragment.setArguments(args);
                // Tagged with the class name, so findFragmentByTag can locate the fragment later.
                ft.replace(R.id.fragment, fragment, clazz.getName());
                // commitAllowingStateLoss does not throw when state is already saved, but the
                // transaction may then be lost on restore.
                ft.commitAllowingStateLoss();

                // The commit is scheduled rather than run immediately, so onFragmentActive may run
                // before the fragment is attached.
                if (fragment instanceof GOFragment) {
                    ((GOFragment) fragment).onFragmentActive();
                }
            } catch (Exception e) {
                // Any failure, whether from reflection, a missing class or a bad cast, closes the
                // activity instead of leaving the container empty.
                this.finish();
            }
        }
    }

    @Override
    public boolean onFastBackgroundDrawingRequested() {
        return this.getIntent().getBooleanExtra(EXTRA_FAST_BACKGROUND, true);
    }

    @Override
    public boolean onSearchRequested() {
        GOFragment goFragment = (GOFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Requires a GOFragment in the container; its answer is returned as this activity's
        // answer.
        return goFragment.onSearchRequested();
    }

    /**
     * Unlike the fragment created in onCreate, this one gets no tag and fades in and out. On
     * failure the activity finishes and null is returned.
     */
    public Fragment replaceFragment(Class<? extends GOFragment> fragmentClass, Bundle args) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();

            GOFragment fragment = fragmentClass.getConstructor().newInstance();

            fragment.setHasOptionsMenu(true);
            fragment.setArguments(args);

            ft.setCustomAnimations(R.animator.fade_in_set , R.animator.fade_out_set);

            ft.replace(R.id.fragment, fragment);
            ft.commitAllowingStateLoss();

            fragment.onFragmentActive();

            return  fragment;
        } catch (Exception e) {
            this.finish();
        }

        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Without a menu bar the title is dropped. super.setTitle is never called, so the window
        // title itself does not change.
        if (getMenuBar() != null) {
            TextView view = new AppCompatTextView(this);
            // Wraps the text width and fills the bar height, so CENTER_VERTICAL places the text in
            // the middle of the bar.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setText(title);

            getMenuBar().setCenterView(view);
        }
    }

    /**
     * Subclasses may return another layout. It must contain R.id.fragment, and R.id.toolbar if a
     * menu bar is wanted.
     */
    protected int getBaseContentIdResId() {
        return R.layout.go_base_fragment;
    }
}
