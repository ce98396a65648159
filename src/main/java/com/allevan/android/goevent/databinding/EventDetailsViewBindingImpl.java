/*
 * Binds an event detail screen's views to six variables: an event model, friend, show and speaker
 * lists, a click listener, and a Boolean for the favorite star. Each setter stores its value, ORs
 * a bit into mDirtyFlags under the object's lock and asks for a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose mask matches. Bit 0x40 stands for
 * the fixed colors, texts, images and click handlers, which are applied on the first pass after
 * construction or after invalidateAll. Clicks on the star and on the button at index 18 come back
 * through _internalCallbackOnClick, which reads the model and listener current at click time.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EventDetailsViewBindingImpl extends EventDetailsViewBinding implements com.allevan.android.goevent.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // one bit per variable (0x1 model .. 0x20 speakerList), 0x40 for the static bindings
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView12;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView14;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView16;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView18;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Both handlers are built once in the constructor with ids 1 and 2. Those ids come back as
     * sourceId in _internalCallbackOnClick: 1 is attached to favoriteStar and 2 to mboundView18.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public EventDetailsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's bound views into an array of length 19, indexed 0 to
        // 18. Every index cast below must match the layout's numbering, or the cast throws
        // ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private EventDetailsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ten views passed here become the superclass's named fields, such as
        // descriptionTextView and favoriteStar. The 0 is the number of observable fields tracked,
        // which fits onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The layout tags were only needed by mapBindings to find these views, so each bound view,
        // named or indexed, has its tag cleared.
        this.descriptionTextView.setTag(null);
        this.favoriteStar.setTag(null);
        this.friendsRecycler.setTag(null);
        this.image.setTag(null);
        this.linksRecycler.setTag(null);
        this.listenRecycler.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (androidx.appcompat.widget.AppCompatTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.AppCompatTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (androidx.appcompat.widget.AppCompatButton) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.showsRecycler.setTag(null);
        this.speakersRecycler.setTag(null);
        this.tagsRecycler.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.allevan.android.goevent.generated.callback.OnClickListener(this, 2);
        // The callbacks exist before invalidateAll, so the first 0x40 pass can attach them to the
        // star and the button.
        mCallback1 = new com.allevan.android.goevent.generated.callback.OnClickListener(this, 1);
        // Sets the mask to 0x40 and requests a rebind, so the first executeBindings runs every
        // block; each mask tested there includes 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing drops any pending variable bits. This is harmless
                // because 0x40 alone enables every block in executeBindings.
                mDirtyFlags = 0x40L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several setter
        // calls in a row are applied in one pass.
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
        // Dispatches on BR ids. An unknown id leaves all state untouched and returns false. A
        // value of the wrong type for a known id throws ClassCastException at its cast.
        boolean variableSet = true;
        if (com.allevan.android.goevent.BR.model == variableId) {
            setModel((com.allevan.android.goevent.goframework.model.Event) variable);
        }
        else if (com.allevan.android.goevent.BR.friendList == variableId) {
            setFriendList((java.util.List) variable);
        }
        else if (com.allevan.android.goevent.BR.showList == variableId) {
            setShowList((java.util.List) variable);
        }
        else if (com.allevan.android.goevent.BR.listener == variableId) {
            setListener((com.allevan.android.goevent.modules.base.schedule.listener.EventClickListener) variable);
        }
        else if (com.allevan.android.goevent.BR.hasFavoriteButton == variableId) {
            setHasFavoriteButton((java.lang.Boolean) variable);
        }
        else if (com.allevan.android.goevent.BR.speakerList == variableId) {
            setSpeakerList((java.util.List) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.allevan.android.goevent.goframework.model.Event Model) {
        // The field is written before the bit is set, and executeBindings reads mModel after
        // clearing the flags, so it sees a value at least as new as the bit it handles. Bit 0x1
        // reruns the model block (mask 0x41). Passing the same object again still rebinds, because
        // no equality check is made.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged only informs callbacks registered on this binding; the views are
        // updated through requestRebind.
        notifyPropertyChanged(com.allevan.android.goevent.BR.model);
        super.requestRebind();
    }
    @Override
    public void setFriendList(@Nullable java.util.List FriendList) {
        // Bit 0x2 reruns only the friends block (mask 0x42).
        this.mFriendList = FriendList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.friendList);
        super.requestRebind();
    }
    @Override
    public void setShowList(@Nullable java.util.List ShowList) {
        // Bit 0x4 reruns only showsRecycler (mask 0x44).
        this.mShowList = ShowList;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.showList);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.allevan.android.goevent.modules.base.schedule.listener.EventClickListener Listener) {
        // No mask in executeBindings tests bit 0x8. The listener is read only when a click
        // arrives, so the rebind requested here changes no view.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.listener);
        super.requestRebind();
    }
    @Override
    public void setHasFavoriteButton(@Nullable java.lang.Boolean HasFavoriteButton) {
        // Bit 0x10 reruns the star visibility block (mask 0x50).
        this.mHasFavoriteButton = HasFavoriteButton;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.hasFavoriteButton);
        super.requestRebind();
    }
    @Override
    public void setSpeakerList(@Nullable java.util.List SpeakerList) {
        // Bit 0x20 reruns the speaker block (mask 0x60).
        this.mSpeakerList = SpeakerList;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.allevan.android.goevent.BR.speakerList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so changes made inside the Event or the lists after
        // they are set do not reach the views. Calling the setter again is what triggers a rebind.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Cases 1 and 2 are the ids given to the callbacks in the constructor; any other id does
        // nothing.
        switch (sourceId) {
            case 1: {
                // model
                com.allevan.android.goevent.goframework.model.Event model = mModel;
                // listener
                com.allevan.android.goevent.modules.base.schedule.listener.EventClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                // A null listener makes the click a no-op. The model is passed as it is, which may
                // be null if setModel was never called.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onEventFavoriteToggle(getRoot().getContext(), model);
                }
                break;
            }
            case 2: {
                // model
                com.allevan.android.goevent.goframework.model.Event model = mModel;
                // listener
                com.allevan.android.goevent.modules.base.schedule.listener.EventClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                // Same null guard as case 1, for the click on mboundView18.
                if (listenerJavaLangObjectNull) {

                    listener.onEventShare(getRoot().getContext(), model);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs while views are
        // being updated sets its bit again and gets another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variable values
        com.allevan.android.goevent.goframework.model.Event model = mModel;
        java.util.List<com.allevan.android.goevent.goframework.model.Link> modelLinks = null;
        java.util.List<com.allevan.android.goevent.goframework.manager.GOTagManager.Tag> modelTags = null;
        java.lang.String modelSubtitle = null;
        java.lang.String modelPhotoCredit = null;
        java.util.List<com.allevan.android.goevent.goframework.model.Link> modelListenLinks = null;
        java.util.List friendList = mFriendList;
        java.util.List showList = mShowList;
        boolean modelIsFavorite = false;
        java.lang.String modelTitle = null;
        java.lang.Boolean hasFavoriteButton = mHasFavoriteButton;
        boolean androidDatabindingViewDataBindingSafeUnboxHasFavoriteButton = false;
        java.util.List speakerList = mSpeakerList;

        // Example: after only setModel, dirty is 0x1, and 0x1 & 0x41 is nonzero, so the getters
        // run. After only setFriendList, 0x2 & 0x41 is 0, so this block and the model views below
        // are skipped. With a null model the getters are skipped, and the locals stay null or
        // false; those values are then pushed to the views.
        if ((dirtyFlags & 0x41L) != 0) {

                if (model != null) {
                    // read model.links
                    modelLinks = model.getLinks();
                    // read model.tags
                    modelTags = model.getTags();
                    // read model.subtitle
                    modelSubtitle = model.getSubtitle();
                    // read model.photoCredit
                    modelPhotoCredit = model.getPhotoCredit();
                    // read model.listenLinks
                    modelListenLinks = model.getListenLinks();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.isFavorite
                    modelIsFavorite = model.isFavorite();
                }
        }

        if ((dirtyFlags & 0x50L) != 0) {

                // read ViewDataBinding.safeUnbox(hasFavoriteButton)
                androidDatabindingViewDataBindingSafeUnboxHasFavoriteButton = androidx.databinding.ViewDataBinding.safeUnbox(hasFavoriteButton);
        }
        // The mask is the same as the one above, so the unboxed value used here was always
        // computed in this pass.
        if ((dirtyFlags & 0x50L) != 0) {

            this.favoriteStar.setVisibility(com.allevan.android.goevent.goframework.util.GOBindUtilKt.convertBooleanToVisibility(androidDatabindingViewDataBindingSafeUnboxHasFavoriteButton));
        }
        // The fixed appearance is applied only when 0x40 is set: string keys for colors and images
        // and numeric text ids go to the GOBind helpers, and the two click handlers are attached.
        // A later invalidateAll repeats all of it.
        if ((dirtyFlags & 0x40L) != 0) {

            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.descriptionTextView, "text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColorLink(this.descriptionTextView, "text_link");
            this.favoriteStar.setOnClickListener(mCallback1);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.mboundView12, 51536);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView12, "list_cell_text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.mboundView14, 51522);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView14, "list_cell_text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.mboundView16, 51546);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView16, "list_cell_text");
            this.mboundView18.setOnClickListener(mCallback2);
            com.allevan.android.goevent.goframework.util.GOBindButtonUtilKt.setGoButtonBackgroundColor(this.mboundView18, "button_background");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.mboundView18, 114);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView18, "button_text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoDrawableLeft(this.mboundView18, "detail_button_share_android", "button_text");
            com.allevan.android.goevent.goframework.util.GOBindImageUtilKt.setGoImage(this.mboundView2, "detail_header_overlay");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView5, "list_cell_text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView7, "list_cell_text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.mboundView9, 51521);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.mboundView9, "list_cell_text");
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.title, "overlay_text");
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // friendList drives both friendsRecycler and, through setVisibleForList, mboundView16.
            com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.friendsRecycler, friendList);
            com.allevan.android.goevent.goframework.util.GOBindUtilKt.setVisibleForList(this.mboundView16, friendList);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // Every model-derived view is updated together, even when only one Event field
            // changed, because the fields are not observed one by one.
            com.allevan.android.goevent.goframework.util.GOBindImageUtilKt.setGoDetailFavoriteIconState(this.favoriteStar, modelIsFavorite);
            // setGoDetailImageObject receives the whole model, not one field, so it gets null when
            // no model is set.
            com.allevan.android.goevent.goframework.util.GOBindImageUtilKt.setGoDetailImageObject(this.image, model);
            com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.linksRecycler, modelLinks);
            com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.listenRecycler, modelListenLinks);
            com.allevan.android.goevent.goframework.util.GOBindUtilKt.setVisibleForList(this.mboundView14, modelLinks);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setCreditText(this.mboundView5, modelPhotoCredit);
            com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setNonEmptyText(this.mboundView7, modelSubtitle);
            com.allevan.android.goevent.goframework.util.GOBindUtilKt.setVisibleForList(this.mboundView9, modelListenLinks);
            com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.tagsRecycler, modelTags);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // speakerList drives both the visibility of mboundView12 and the speakersRecycler
            // dataset.
            com.allevan.android.goevent.goframework.util.GOBindUtilKt.setVisibleForList(this.mboundView12, speakerList);
            com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.speakersRecycler, speakerList);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // Only showsRecycler depends on showList; no header visibility is tied to it here.
            com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.showsRecycler, showList);
        }
    }
}
