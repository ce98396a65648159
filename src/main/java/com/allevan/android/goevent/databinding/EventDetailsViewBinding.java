/*
 * Exposes the ten id-bearing views of event_details_view (two text views, two image views, six
 * recyclers) and six bindable variables: an event, three lists, a click listener and a
 * favourite-button flag. The constructor only stores what it is given; the setters are abstract,
 * so how each variable reaches the views is left to a subclass.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allevan.android.goevent.goframework.model.Event;
import com.allevan.android.goevent.modules.base.schedule.listener.EventClickListener;

import java.util.List;

/**
 * Binding of event_details_view: the views with an id and the layout's variables.
 */
public abstract class EventDetailsViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final AppCompatImageView favoriteStar;

  @NonNull
  public final RecyclerView friendsRecycler;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RecyclerView linksRecycler;

  @NonNull
  public final RecyclerView listenRecycler;

  @NonNull
  public final RecyclerView showsRecycler;

  @NonNull
  public final RecyclerView speakersRecycler;

  @NonNull
  public final RecyclerView tagsRecycler;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected Event mModel;

  /**
   * Raw List: element types are not checked when compiling, so a wrong element type shows up only
   * where items are read.
   */
  @Bindable
  protected List mFriendList;

  @Bindable
  protected List mShowList;

  @Bindable
  protected EventClickListener mListener;

  /**
   * A boxed Boolean, so besides true and false it can hold null.
   */
  @Bindable
  protected Boolean mHasFavoriteButton;

  @Bindable
  protected List mSpeakerList;

  /**
   * The views come in alphabetical order of their field names; six share the RecyclerView type, so
   * a swapped argument compiles and binds the wrong view.
   */
  protected EventDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView descriptionTextView, AppCompatImageView favoriteStar,
      RecyclerView friendsRecycler, AppCompatImageView image, RecyclerView linksRecycler,
      RecyclerView listenRecycler, RecyclerView showsRecycler, RecyclerView speakersRecycler,
      RecyclerView tagsRecycler, AppCompatTextView title) {
    // The base constructor runs first; each view field is final and set exactly once below.
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextView = descriptionTextView;
    this.favoriteStar = favoriteStar;
    this.friendsRecycler = friendsRecycler;
    this.image = image;
    this.linksRecycler = linksRecycler;
    this.listenRecycler = listenRecycler;
    this.showsRecycler = showsRecycler;
    this.speakersRecycler = speakersRecycler;
    this.tagsRecycler = tagsRecycler;
    this.title = title;
  }

  public abstract void setModel(@Nullable Event model);

  public abstract void setFriendList(@Nullable List friendList);

  public abstract void setShowList(@Nullable List showList);

  public abstract void setListener(@Nullable EventClickListener listener);

  public abstract void setHasFavoriteButton(@Nullable Boolean hasFavoriteButton);

  public abstract void setSpeakerList(@Nullable List speakerList);
}
