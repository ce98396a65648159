/*
 * Binds the single image view at the layout's root. setItemPosition stores the position, sets bit
 * 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings snapshots and clears the
 * flags under the lock; only the 0x2 bit leads to a write, passing the constant key
 * detail_rate_star to setGoImage.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetailsRateListItemBindingImpl extends DetailsRateListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView0;
    // one bit per variable, 0x2L for the static bindings
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DetailsRateListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * One mapped slot, so bindings[0] is the root image view.
     */
    private DetailsRateListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.AppCompatImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets the flags to 0x2, the one bit that executeBindings acts on here.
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
     * Returns false for any id but BR.itemPosition; a non-Integer value fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.allevan.android.goevent.BR.itemPosition == variableId) {
            setItemPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: after setItemPosition(3) the flags are 0x1, and 0x1 & 0x2 = 0, so the next pass
     * writes nothing to the view.
     */
    @Override
    public void setItemPosition(@Nullable java.lang.Integer ItemPosition) {
        this.mItemPosition = ItemPosition;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.itemPosition);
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
        // itemPosition is read here but is not passed to any view write below.
        java.lang.Integer itemPosition = mItemPosition;
        if ((dirtyFlags & 0x2L) != 0) {

            com.allevan.android.goevent.goframework.util.GOBindImageUtilKt.setGoImage(this.mboundView0, "detail_rate_star");
        }
    }
    /* flag mapping
        flag 0 (0x1L): itemPosition
        flag 1 (0x2L): null
    flag mapping end*/
}
