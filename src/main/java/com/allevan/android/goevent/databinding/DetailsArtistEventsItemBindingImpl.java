/*
 * Shows an Event's title and subtitle in two text views under a root LinearLayout. setPerformance
 * stores the event and sets bit 0x1, and invalidateAll sets 0x2. executeBindings snapshots and
 * clears the flags under the lock, reads both strings from the event, then writes the text and,
 * only when 0x2 is set, passes the list_cell_text key to both views.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetailsArtistEventsItemBindingImpl extends DetailsArtistEventsItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, 0x2L for the static bindings
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DetailsArtistEventsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds three views: index 0 is the root, 1 the title, 2 the subtitle, which is why
     * bindings[2] comes first in the super call.
     */
    private DetailsArtistEventsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2, so the next pass redoes both the text and the colour key
     * calls.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id but BR.performance; a value of another type fails at the Event
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.allevan.android.goevent.BR.performance == variableId) {
            setPerformance((com.allevan.android.goevent.goframework.model.Event) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The event is stored before bit 0x1 is set, so the rebind requested here reads the new event.
     */
    @Override
    public void setPerformance(@Nullable com.allevan.android.goevent.goframework.model.Event Performance) {
        this.mPerformance = Performance;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.performance);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.allevan.android.goevent.goframework.model.Event performance = mPerformance;
        java.lang.String titleValue = null;
        java.lang.String subtitleValue = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null event both strings stay null and are still passed to both setters
                // rather than skipped.
                if (performance != null) {
                    titleValue = performance.getTitle();
                    subtitleValue = performance.getSubtitle();
                }
        }
        // Example: flags 0x1 give 0x1 & 0x3 = 1, so text is written; 0x1 & 0x2 = 0, so the colour
        // calls are skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleValue);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setNonEmptyText(this.subtitle, subtitleValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.title, "list_cell_text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.subtitle, "list_cell_text");
        }
    }
    /* flag mapping
        flag 0 (0x1L): performance
        flag 1 (0x2L): null
    flag mapping end*/
}
