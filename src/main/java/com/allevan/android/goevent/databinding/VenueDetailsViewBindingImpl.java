/*
 * Binds a venue detail screen's views to four variables: a venue model, a show list, a click
 * listener and a Boolean that decides whether the locate button is visible. Each setter stores its
 * value, ORs a bit into mDirtyFlags under the object's lock and requests a rebind. executeBindings
 * takes and clears the bits and updates the views whose masks match. Bit 0x10 covers the fixed
 * colors, texts, overlay image and the button's click handler, which are applied after
 * construction or after invalidateAll. A click on that button reaches _internalCallbackOnClick,
 * which passes the current model to the listener's onVenueLocate.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VenueDetailsViewBindingImpl extends VenueDetailsViewBinding implements com.allevan.android.goevent.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // one bit per variable (0x1 model .. 0x8 showLocateButton), 0x10 for the static bindings
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView11;
    @NonNull
    private final com.allevan.android.goevent.goframework.widget.detail.itemview.GORateItemView mboundView13;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView14;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;
    @NonNull
    private final com.allevan.android.goevent.goframework.widget.RatingView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public VenueDetailsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of length 15, indexed 0 to 14. Each index cast below must
        // match the layout's numbering, or the cast throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private VenueDetailsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The five views passed here become the superclass's named fields. The 0 means no
        // observable fields are tracked, which fits onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // mapBindings no longer needs the layout tags, so every bound view has its tag cleared.
        this.descriptionTextView.setTag(null);
        this.image.setTag(null);
        this.linksRecycler.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (com.allevan.android.goevent.goframework.widget.detail.itemview.GORateItemView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.appcompat.widget.AppCompatButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.allevan.android.goevent.goframework.widget.RatingView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.showsRecycler.setTag(null);
        this.tagsRecycler.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.allevan.android.goevent.generated.callback.OnClickListener(this, 1);
        // The callback is created just before this call, so the first 0x10 pass can attach it to
        // mboundView14. The mask becomes 0x10, which every block in executeBindings tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing drops pending variable bits; 0x10 alone reruns every
                // block anyway.
                mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings, so several setter calls in a row are applied in
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown BR id changes nothing and returns false. A value of the wrong type for a
        // known id throws ClassCastException at its cast.
        boolean variableSet = true;
        if (com.allevan.android.goevent.BR.model == variableId) {
            setModel((com.allevan.android.goevent.goframework.model.Venue) variable);
        }
        else if (com.allevan.android.goevent.BR.showList == variableId) {
            setShowList((java.util.List) variable);
        }
        else if (com.allevan.android.goevent.BR.listener == variableId) {
            setListener((com.allevan.android.goevent.modules.base.schedule.listener.VenueClickListener) variable);
        }
        else if (com.allevan.android.goevent.BR.showLocateButton == variableId) {
            setShowLocateButton((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.allevan.android.goevent.goframework.model.Venue Model) {
        // Bit 0x1 reruns the model block (mask 0x11). Passing the same Venue again still rebinds,
        // since no equality check is made.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.model);
        super.requestRebind();
    }
    @Override
    public void setShowList(@Nullable java.util.List ShowList) {
        // Bit 0x2 reruns the show list block (mask 0x12).
        this.mShowList = ShowList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.showList);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.allevan.android.goevent.modules.base.schedule.listener.VenueClickListener Listener) {
        // No mask in executeBindings tests bit 0x4. The listener is read only at click time, so
        // this rebind changes no view.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.listener);
        super.requestRebind();
    }
    @Override
    public void setShowLocateButton(@Nullable java.lang.Boolean ShowLocateButton) {
        // Bit 0x8 reruns the button visibility block (mask 0x18).
        this.mShowLocateButton = ShowLocateButton;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.showLocateButton);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes made inside the Venue or the list after they are set are not observed; the views
        // change only when a setter is called again.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model
        com.allevan.android.goevent.goframework.model.Venue model = mModel;
        // listener
        com.allevan.android.goevent.modules.base.schedule.listener.VenueClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // sourceId is not checked, so a click from any callback reaches onVenueLocate. A null
        // listener makes the click a no-op, and a null model is passed on unchanged.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            listener.onVenueLocate(getRoot().getContext(), model);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter called during the view
        // updates below sets its bit again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variable values
        com.allevan.android.goevent.goframework.model.Venue model = mModel;
        java.util.List<com.allevan.android.goevent.goframework.model.Link> modelLinks = null;
        java.lang.String modelTitle = null;
        java.util.List<com.allevan.android.goevent.goframework.manager.GOTagManager.Tag> modelTags = null;
        java.lang.String modelPhotoCredit = null;
        java.lang.String modelSubtitle = null;
        java.util.List showList = mShowList;
        java.lang.Boolean showLocateButton = mShowLocateButton;
        boolean androidDatabindingViewDataBindingSafeUnboxShowLocateButton = false;

        // Example: after only setShowLocateButton, dirty is 0x8, and 0x8 & 0x11 is 0, so the
        // getters are skipped. With a null model they are also skipped, and the locals stay null,
        // which is what the views receive below.
        if ((dirtyFlags & 0x11L) != 0) {

                if (model != null) {
                    // read model.links
                    modelLinks = model.getLinks();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.tags
                    modelTags = model.getTags();
                    // read model.photoCredit
                    modelPhotoCredit = model.getPhotoCredit();
                    // read model.subtitle
                    modelSubtitle = model.getSubtitle();
                }
        }

        if ((dirtyFlags & 0x18L) != 0) {

                // read ViewDataBinding.safeUnbox(showLocateButton)
                androidDatabindingViewDataBindingSafeUnboxShowLocateButton = androidx.databinding.ViewDataBinding.safeUnbox(showLocateButton);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView14.setVisibility(com.allevan.android.goevent.goframework.util.GOBindUtilKt.convertBooleanToVisibility(androidDatabindingViewDataBindingSafeUnboxShowLocateButton));
        }
        // The fixed appearance is applied only when 0x10 is set: string keys for colors, drawables
        // and the overlay image and numeric text ids go to the GOBind helpers, and the click
        // handler is attached.
        if ((dirtyFlags & 0x10L) != 0) {

            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.descriptionTextView, "text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColorLink(this.descriptionTextView, "text_link");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.mboundView11, 51522);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView11, "list_cell_text");
            this.mboundView14.setOnClickListener(mCallback1);
            com.allevan.android.goevent.goframework.util.GOBindButtonUtilKt.setGoButtonBackgroundColor(this.mboundView14, "button_background");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.mboundView14, 51540);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView14, "button_text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoDrawableLeft(this.mboundView14, "detail_button_locate", "button_text");
            com.allevan.android.goevent.goframework.util.GOBindImageUtilKt.setGoImage(this.mboundView2, "detail_header_overlay");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView3, "overlay_text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView4, "list_cell_text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView6, "list_cell_text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.mboundView9, 51532);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView9, "list_cell_text");
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Both setGoDetailImageObject and the two setRating calls, on mboundView13 and
            // mboundView7, get the whole model rather than one field, so they receive null when no
            // Venue is set.
            com.allevan.android.goevent.goframework.util.GOBindImageUtilKt.setGoDetailImageObject(this.image, model);
            com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.linksRecycler, modelLinks);
            // modelLinks feeds both linksRecycler and the visibility of mboundView11, so an unset
            // model hands null to both.
            com.allevan.android.goevent.goframework.util.GOBindUtilKt.setVisibleForList(this.mboundView11, modelLinks);
            com.allevan.android.goevent.goframework.util.GoBindRatingUtilKt.setRating(this.mboundView13, model);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelTitle);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setCreditText(this.mboundView4, modelPhotoCredit);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setNonEmptyText(this.mboundView6, modelSubtitle);
            com.allevan.android.goevent.goframework.util.GoBindRatingUtilKt.setRating(this.mboundView7, model);
            com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.tagsRecycler, modelTags);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // showList drives both the visibility of mboundView9 and the showsRecycler dataset.
            com.allevan.android.goevent.goframework.util.GOBindUtilKt.setVisibleForList(this.mboundView9, showList);
            com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.showsRecycler, showList);
        }
    }
}
