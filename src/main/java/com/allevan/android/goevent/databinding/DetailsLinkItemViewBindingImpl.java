/*
 * Shows a Link's title in one root text view. setLink stores the link and sets bit 0x1, and
 * invalidateAll sets 0x2. executeBindings snapshots and clears the flags under the lock, then
 * writes the title when either bit is set and passes list_cell_text to setGoTextColor only when
 * 0x2 is set.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetailsLinkItemViewBindingImpl extends DetailsLinkItemViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView0;
    // one bit per variable, 0x2L for the static bindings
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DetailsLinkItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * mapBindings returned one slot, holding the root text view; its tag is cleared before the
     * root is tagged.
     */
    private DetailsLinkItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.AppCompatTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * The flags become exactly 0x2, which triggers both the title write and the colour key call on
     * the next pass.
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
     * Returns false and leaves state alone for any id other than BR.link.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.allevan.android.goevent.BR.link == variableId) {
            setLink((com.allevan.android.goevent.goframework.model.Link) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writing the field before the bit means any pass that sees 0x1 reads this link.
     */
    @Override
    public void setLink(@Nullable com.allevan.android.goevent.goframework.model.Link Link) {
        this.mLink = Link;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.link);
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
        com.allevan.android.goevent.goframework.model.Link link = mLink;
        java.lang.String titleValue = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // For a null link the title stays null and is still written.
                if (link != null) {
                    titleValue = link.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, titleValue);
        }
        // Example: dirty flags 0x3 run both blocks; 0x1 runs only the title write.
        if ((dirtyFlags & 0x2L) != 0) {

            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView0, "list_cell_text");
        }
    }
    /* flag mapping
        flag 0 (0x1L): link
        flag 1 (0x2L): null
    flag mapping end*/
}
