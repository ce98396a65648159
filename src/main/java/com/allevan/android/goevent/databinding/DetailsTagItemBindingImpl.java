/*
 * Binds a tag to one text view: the title as its text, the tag's colour as its background, and a
 * fixed design colour for the text. setModel records the tag in dirty bit 0x1 and requests a
 * rebind. executeBindings swaps the dirty bits out under the lock and applies each group whose
 * bits are set. Bit 0x2 marks the constant text-colour binding and is raised only by
 * invalidateAll.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetailsTagItemBindingImpl extends DetailsTagItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView0;
    // one bit per variable, 0x2L for the static bindings
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DetailsTagItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot is requested; slot 0 is the root text view, as there are no includes or
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DetailsTagItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is watched and onFieldChange has nothing to react
        // to.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.AppCompatTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any other bits, but 0x2 alone still satisfies the 0x3
                // mask, so the title and background are refreshed too.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For any other id the method returns false; a non-tag value throws ClassCastException at
        // the cast.
        if (com.allevan.android.goevent.BR.model == variableId) {
            setModel((com.allevan.android.goevent.goframework.manager.GOTagManager.Tag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.allevan.android.goevent.goframework.manager.GOTagManager.Tag Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR-ing keeps a pending 0x2, so a model set before the first pass does not cancel the
            // text-colour step.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and zeroing inside the lock lets a concurrent setModel mark new work
        // that the next rebind picks up.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.allevan.android.goevent.goframework.manager.GOTagManager.Tag model = mModel;
        java.lang.String titleValue = null;
        // 0 stays as the colour when there is no model; convertColorToDrawable(0) yields a fully
        // transparent ColorDrawable.
        int colorValue = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    titleValue = model.getTitle();
                    // Example: a colour of 0xFFFF0000 gives an opaque red ColorDrawable behind the
                    // title.
                    colorValue = model.getColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, titleValue);
            // Background and text change together under the same mask, so a new tag never shows
            // its title over the previous tag's colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(colorValue));
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // This runs only when 0x2 is set: on the first pass and after invalidateAll, not after
            // setModel alone (0x1 & 0x2 is 0).
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView0, "overlay_text");
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
