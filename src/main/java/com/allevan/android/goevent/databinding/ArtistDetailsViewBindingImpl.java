/*
 * Binds an Artist and its related lists onto the artist detail screen, and routes the favorite and
 * share buttons to an ArtistClickListener. Each setter stores its value, sets one bit in
 * mDirtyFlags, notifies observers and requests a rebind. executeBindings then copies and clears
 * the bits under the lock and updates only the views whose masks match. Bit 0x80 is set by
 * invalidateAll and is part of every mask, so a full bind also applies the fixed colors, texts and
 * click listeners. Clicks arrive in _internalCallbackOnClick with source id 1 or 2 and are
 * forwarded with the root context and the current model.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allevan.android.goevent.BR;

public class ArtistDetailsViewBindingImpl extends ArtistDetailsViewBinding implements com.allevan.android.goevent.generated.callback.OnClickListener.Listener {

  /**
   * Both tables are null, so mapBindings gets neither an include table nor an id table for this
   * layout.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView rootScrollView;
  /**
   * Views the superclass does not expose. They are taken from the bindings array in the private
   * constructor and written only by executeBindings.
   */
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView countryText;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView coverHeaderText;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView listenHeaderText;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView eventsHeaderText;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView linksHeaderText;
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView headerOverlayImage;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView friendsHeaderText;
  @NonNull
  private final androidx.appcompat.widget.AppCompatButton shareButton;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView photoCreditText;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView subtitleText;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView styleText;
  // click callbacks
  @Nullable
  private final android.view.View.OnClickListener shareClickCallback;
  /**
   * Both callbacks are created once in the constructor and attached to their buttons during a full
   * bind, that is, when bit 0x80 is set.
   */
  @Nullable
  private final android.view.View.OnClickListener favoriteClickCallback;

  /**
   * Each bit marks one variable as changed, following the flag mapping at the end of the class;
   * 0x80 means "bind everything". Starting at -1 sets every bit, but the constructor's
   * invalidateAll replaces that value with 0x80. Reads and writes happen under synchronized(this).
   */
  private long mDirtyFlags = -1L;

  public ArtistDetailsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the views of the root into a 24-slot array; the private constructor
    // then casts slots 0 to 23 to their view types.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private ArtistDetailsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed local fields, which matches onFieldChange never reacting to a
    // field. The view arguments must follow the superclass constructor's parameter order. For
    // example, slot 13 goes to coverRecycler and slot 4 to favoriteStar.
    super(bindingComponent, root, 0
      , (androidx.recyclerview.widget.RecyclerView) bindings[13]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
      , (androidx.recyclerview.widget.RecyclerView) bindings[18]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
      , (RecyclerView) bindings[22]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
      , (RecyclerView) bindings[20]
      , (RecyclerView) bindings[15]
      , (androidx.recyclerview.widget.RecyclerView) bindings[11]
      , (android.widget.LinearLayout) bindings[7]
      , (RecyclerView) bindings[6]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      );
    // The tags used to find each view are cleared once the view is captured, so those views no
    // longer carry the binding tag strings.
    this.coverRecycler.setTag(null);
    this.descriptionTextView.setTag(null);
    this.eventsRecycler.setTag(null);
    this.favoriteStar.setTag(null);
    this.friendsRecycler.setTag(null);
    this.image.setTag(null);
    this.linksRecycler.setTag(null);
    this.listenRecycler.setTag(null);
    // Slot 0 is the root scroll view; the remaining private views below come from their own fixed
    // slots.
    this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    this.countryText = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
    this.countryText.setTag(null);
    this.coverHeaderText = (androidx.appcompat.widget.AppCompatTextView) bindings[12];
    this.coverHeaderText.setTag(null);
    this.listenHeaderText = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
    this.listenHeaderText.setTag(null);
    this.eventsHeaderText = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
    this.eventsHeaderText.setTag(null);
    this.linksHeaderText = (androidx.appcompat.widget.AppCompatTextView) bindings[19];
    this.linksHeaderText.setTag(null);
    this.headerOverlayImage = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
    this.headerOverlayImage.setTag(null);
    this.friendsHeaderText = (androidx.appcompat.widget.AppCompatTextView) bindings[21];
    this.friendsHeaderText.setTag(null);
    this.shareButton = (androidx.appcompat.widget.AppCompatButton) bindings[23];
    this.shareButton.setTag(null);
    this.photoCreditText = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
    this.photoCreditText.setTag(null);
    this.subtitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
    this.subtitleText.setTag(null);
    this.styleText = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
    this.styleText.setTag(null);
    this.showsRecycler.setTag(null);
    this.subtitleWrapper.setTag(null);
    this.tagsRecycler.setTag(null);
    this.title.setTag(null);
    // Records this binding on the root view so the binding can be recovered from that view later.
    setRootTag(root);
    // listeners
    shareClickCallback = new com.allevan.android.goevent.generated.callback.OnClickListener(this, 2);
    // The numbers passed here are the source ids that _internalCallbackOnClick switches on: 2 for
    // share and 1 for favorite.
    favoriteClickCallback = new com.allevan.android.goevent.generated.callback.OnClickListener(this, 1);
    // Marks everything dirty so that the first executeBindings performs a full bind.
    invalidateAll();
  }

  /**
   * Assigns 0x80 instead of OR-ing it in, replacing any pending bits. This loses nothing, because
   * every block in executeBindings tests a mask that contains 0x80, so all blocks run. For
   * example, 0x81 & 0x80 is nonzero.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x80L;
    }
    // The rebind is requested after the lock is released.
    requestRebind();
  }

  /**
   * Any nonzero bit, including one left by a setter called since the last executeBindings, counts
   * as a pending binding.
   */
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
   * Sets a variable by BR id and returns false for an id this layout does not declare. A value of
   * the wrong type makes the cast throw ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.model == variableId) {
      setModel((com.allevan.android.goevent.goframework.model.Artist) variable);
    }
    else if (BR.friendList == variableId) {
      setFriendList((java.util.List) variable);
    }
    else if (BR.listener == variableId) {
      setListener((com.allevan.android.goevent.modules.base.schedule.listener.ArtistClickListener) variable);
    }
    else if (BR.hasSubtitleWrapper == variableId) {
      setHasSubtitleWrapper((java.lang.Boolean) variable);
    }
    else if (BR.hasFavoriteButton == variableId) {
      setHasFavoriteButton((java.lang.Boolean) variable);
    }
    else if (BR.eventList == variableId) {
      setEventList((java.util.List) variable);
    }
    else if (BR.showList == variableId) {
      setShowList((java.util.List) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * Every setter follows the same sequence: store the field, OR in its own bit under the lock,
   * notify the property id, and request a rebind. setModel's bit 0x1 reaches only the 0x81 blocks.
   */
  @Override
  public void setModel(@Nullable com.allevan.android.goevent.goframework.model.Artist Model) {
    this.mModel = Model;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }
  /**
   * Bit 0x2 reaches only the 0x82 block, which fills friendsRecycler and sets the visibility of
   * the friends header.
   */
  @Override
  public void setFriendList(@Nullable java.util.List FriendList) {
    this.mFriendList = FriendList;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.friendList);
    super.requestRebind();
  }
  /**
   * No block in executeBindings tests bit 0x4, so a new listener changes no view. The click
   * handler reads mListener at click time, so a new listener applies to the very next click.
   */
  @Override
  public void setListener(@Nullable com.allevan.android.goevent.modules.base.schedule.listener.ArtistClickListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }
  /**
   * Bit 0x8 reaches the 0x88 block, which sets the visibility of subtitleWrapper.
   */
  @Override
  public void setHasSubtitleWrapper(@Nullable java.lang.Boolean hasSubtitleWrapper) {
    this.mHasSubtitleWrapper = hasSubtitleWrapper;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.hasSubtitleWrapper);
    super.requestRebind();
  }
  /**
   * Bit 0x10 reaches the 0x90 blocks, which set the visibility of favoriteStar.
   */
  @Override
  public void setHasFavoriteButton(@Nullable java.lang.Boolean hasFavoriteButton) {
    this.mHasFavoriteButton = hasFavoriteButton;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.hasFavoriteButton);
    super.requestRebind();
  }
  /**
   * Bit 0x20 reaches the 0xa0 block, which covers the events recycler and its header.
   */
  @Override
  public void setEventList(@Nullable java.util.List EventList) {
    this.mEventList = EventList;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.eventList);
    super.requestRebind();
  }
  /**
   * Bit 0x40 reaches only the 0xc0 block, which fills showsRecycler; the shows list drives no
   * header visibility.
   */
  @Override
  public void setShowList(@Nullable java.util.List ShowList) {
    this.mShowList = ShowList;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.showList);
    super.requestRebind();
  }

  /**
   * No observable fields are registered, so there is no field change to handle and none triggers a
   * rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Copies the dirty bits and clears them under the lock, then updates only the views whose masks
   * overlap the copy. A setter that runs during the updates sets fresh bits and schedules the next
   * pass.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.List<com.allevan.android.goevent.goframework.model.Link> modelCoverLinks = null;
    java.util.List<com.allevan.android.goevent.goframework.model.Link> modelListenLinks = null;
    // Each variable field is read once into a local, so every block in this pass uses the same
    // value.
    com.allevan.android.goevent.goframework.model.Artist model = mModel;
    java.util.List<com.allevan.android.goevent.goframework.manager.GOTagManager.Tag> modelTags = null;
    java.util.List friendList = mFriendList;
    boolean modelIsFavorite = false;
    java.util.List<com.allevan.android.goevent.goframework.model.Link> modelLinks = null;
    java.util.List showList = mShowList;
    java.lang.String modelTitle = null;
    java.lang.Boolean hasSubtitleWrapper = mHasSubtitleWrapper;
    boolean hasSubtitleWrapperValue = false;
    java.util.List eventList = mEventList;
    java.lang.String modelCountry = null;
    java.lang.String modelStyle = null;
    java.lang.String modelSubtitle = null;
    java.lang.String modelPhotoCredit = null;
    java.lang.Boolean hasFavoriteButton = mHasFavoriteButton;
    boolean hasFavoriteButtonValue = false;

    // With a null model, every model-derived local stays null or false, and the 0x81 block below
    // passes those values on to the views.
    if ((dirtyFlags & 0x81L) != 0) {
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.style
                    modelStyle = model.getStyle();
                    // read model.photoCredit
                    modelPhotoCredit = model.getPhotoCredit();
                    // read model.isFavorite
                    modelIsFavorite = model.isFavorite();
                    // read model.country
                    modelCountry = model.getCountry();
                    // read model.subtitle
                    modelSubtitle = model.getSubtitle();
                    // read model.tags
                    modelTags = model.getTags();
                    // read model.links
                    modelLinks = model.getLinks();
                    // read model.coverLinks
                    modelCoverLinks = model.getCoverLinks();
                    // read model.listenLinks
                    modelListenLinks = model.getListenLinks();
                }
    }
    // safeUnbox turns a null Boolean into false, so an unset hasSubtitleWrapper is bound as false.
    if ((dirtyFlags & 0x88L) != 0) {
                hasSubtitleWrapperValue = ViewDataBinding.safeUnbox(hasSubtitleWrapper);
    }
    // Same null-to-false unboxing for hasFavoriteButton.
    if ((dirtyFlags & 0x90L) != 0) {
                hasFavoriteButtonValue = ViewDataBinding.safeUnbox(hasFavoriteButton);
    }
            // Example: after setEventList alone the flags are 0x20. Since 0x20 & 0xa0 = 0x20, this
            // block runs, while 0x20 & 0x81 = 0, so the model views are not touched.
            if ((dirtyFlags & 0xa0L) != 0) {
                com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.eventsRecycler, eventList);
                com.allevan.android.goevent.goframework.util.GOBindUtilKt.setVisibleForList(this.eventsHeaderText, eventList);
            }
            if ((dirtyFlags & 0x90L) != 0) {
                this.favoriteStar.setVisibility(com.allevan.android.goevent.goframework.util.GOBindUtilKt.convertBooleanToVisibility(hasFavoriteButtonValue));
            }
            // The friends recycler and the friends header visibility are both driven by the same
            // friendList value.
            if ((dirtyFlags & 0x82L) != 0) {
                com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.friendsRecycler, friendList);
                com.allevan.android.goevent.goframework.util.GOBindUtilKt.setVisibleForList(this.friendsHeaderText, friendList);
            }
            // A change to the model rebinds every model-derived view together, since the single
            // bit 0x1 covers all of the model's properties.
            if ((dirtyFlags & 0x81L) != 0) {
                com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.coverRecycler, modelCoverLinks);
                com.allevan.android.goevent.goframework.util.GOBindImageUtilKt.setGoDetailFavoriteIconState(this.favoriteStar, modelIsFavorite);
                com.allevan.android.goevent.goframework.util.GOBindImageUtilKt.setGoDetailImageObject(this.image, model);
                com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.linksRecycler, modelLinks);
                com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.listenRecycler, modelListenLinks);
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setNonEmptyText(this.countryText, modelCountry);
                com.allevan.android.goevent.goframework.util.GOBindUtilKt.setVisibleForList(this.coverHeaderText, modelCoverLinks);
                com.allevan.android.goevent.goframework.util.GOBindUtilKt.setVisibleForList(this.listenHeaderText, modelListenLinks);
                com.allevan.android.goevent.goframework.util.GOBindUtilKt.setVisibleForList(this.linksHeaderText, modelLinks);
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setCreditText(this.photoCreditText, modelPhotoCredit);
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setNonEmptyText(this.subtitleText, modelSubtitle);
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setNonEmptyText(this.styleText, modelStyle);
                com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.tagsRecycler, modelTags);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
            }
            if ((dirtyFlags & 0x88L) != 0) {
                this.subtitleWrapper.setVisibility(com.allevan.android.goevent.goframework.util.GOBindUtilKt.convertBooleanToVisibility(hasSubtitleWrapperValue));
            }
            if ((dirtyFlags & 0xc0L) != 0) {
                com.allevan.android.goevent.goframework.util.GOBindRecyclerUtilKt.setRecyclerDataset(this.showsRecycler, showList);
            }
            // Runs only on a full bind, because these values do not depend on any variable. Fixed
            // color and image keys, text ids and both click listeners are applied here, and no
            // setter triggers this block again.
            if ((dirtyFlags & 0x80L) != 0) {
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.descriptionTextView, "text");
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColorLink(this.descriptionTextView, "text_link");
                // The listener is attached once; it reads mListener and mModel only when clicked.
                this.favoriteStar.setOnClickListener(favoriteClickCallback);
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.countryText, "list_cell_text");
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.coverHeaderText, com.allevan.android.goevent.derivation.partners.deezer.Deezer_textsIds.DEEZER_DETAILVIEW_SECTION_TITLE);
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.listenHeaderText, 51521);
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.listenHeaderText, "list_cell_text");
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.eventsHeaderText, 51539);
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.eventsHeaderText, "list_cell_text");
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.linksHeaderText, 51522);
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.linksHeaderText, "list_cell_text");
                com.allevan.android.goevent.goframework.util.GOBindImageUtilKt.setGoImage(this.headerOverlayImage, "detail_header_overlay");
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.friendsHeaderText, 51546);
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.friendsHeaderText, "list_cell_text");
                this.shareButton.setOnClickListener(shareClickCallback);
                com.allevan.android.goevent.goframework.util.GOBindButtonUtilKt.setGoButtonBackgroundColor(this.shareButton, "button_background");
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoText(this.shareButton, 114);
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.shareButton, "button_text");
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoDrawableLeft(this.shareButton, "detail_button_share_android", "button_text");
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.photoCreditText, "list_cell_text");
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.subtitleText, "list_cell_text");
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.styleText, "list_cell_text");
                com.allevan.android.goevent.goframework.util.GOBindTextUtilKt.setGoTextColor(this.title, "overlay_text");
            }
    }
  /**
   * Forwards a click by source id: 1 calls onArtistFavoriteToggle and 2 calls onArtistShare, each
   * with the root view's context and the current mModel. Both fields are read at click time. A
   * null listener makes the click do nothing, and a null model is passed on unchanged.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // model
        com.allevan.android.goevent.goframework.model.Artist model = mModel;
        // listener
        com.allevan.android.goevent.modules.base.schedule.listener.ArtistClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Only the listener is checked for null; the model is passed on without a check.
        listenerJavaLangObjectNull = ((listener) != (null));
        if (listenerJavaLangObjectNull) {


            listener.onArtistFavoriteToggle(getRoot().getContext(), model);
        }
        break;
      }
      case 2: {
        // model
        com.allevan.android.goevent.goframework.model.Artist model = mModel;
        // listener
        com.allevan.android.goevent.modules.base.schedule.listener.ArtistClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = ((listener) != (null));
        if (listenerJavaLangObjectNull) {


            // Share uses the same context and model values as the favorite case; only the listener
            // method differs.
            listener.onArtistShare(getRoot().getContext(), model);
        }
        break;
      }
    }
  }
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): friendList
      flag 2 (0x4L): listener
      flag 3 (0x8L): hasSubtitleWrapper
      flag 4 (0x10L): hasFavoriteButton
      flag 5 (0x20L): eventList
      flag 6 (0x40L): showList
      flag 7 (0x80L): null
    flag mapping end*/
}
