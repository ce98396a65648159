/*
 * Holds the views and bound variables of an artist details layout: twelve views fixed at
 * construction and seven nullable variables that a concrete subclass fills through the abstract
 * setters. The constructor passes the root view and the observable-field count to ViewDataBinding
 * and stores each view reference. Callers can reach the views directly, while data reaches them
 * only through the setters.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allevan.android.goevent.goframework.model.Artist;
import com.allevan.android.goevent.modules.base.schedule.listener.ArtistClickListener;

import java.util.List;

/**
 * Binding of artist_details_view: the views with an id and the layout's variables.
 */
public abstract class ArtistDetailsViewBinding extends ViewDataBinding {
  /**
   * Seven of the twelve views are RecyclerViews, so a subclass that swaps two of them in the
   * constructor call still compiles; only the parameter order keeps them apart.
   */
  @NonNull
  public final RecyclerView coverRecycler;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final RecyclerView eventsRecycler;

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
  public final LinearLayout subtitleWrapper;

  @NonNull
  public final RecyclerView tagsRecycler;

  @NonNull
  public final AppCompatTextView title;

  /**
   * These protected variables have no setter bodies here; the abstract setters below are the
   * public way to change them, and each accepts null.
   */
  @Bindable
  protected Artist mModel;

  /**
   * Raw List types, like the event and show lists, so element types go unchecked at compile time
   * and any cast happens wherever the items are read.
   */
  @Bindable
  protected List mFriendList;

  @Bindable
  protected ArtistClickListener mListener;

  /**
   * Boxed Boolean, so null is a third state beside true and false; what null means is left to the
   * subclass.
   */
  @Bindable
  protected Boolean mHasSubtitleWrapper;

  @Bindable
  protected Boolean mHasFavoriteButton;

  @Bindable
  protected List mEventList;

  @Bindable
  protected List mShowList;

  /**
   * Parameters after _localFieldCount run in alphabetical order of the view names, from
   * coverRecycler to title; _localFieldCount goes straight to super.
   */
  protected ArtistDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView coverRecycler, AppCompatTextView descriptionTextView,
      RecyclerView eventsRecycler, AppCompatImageView favoriteStar, RecyclerView friendsRecycler,
      AppCompatImageView image, RecyclerView linksRecycler, RecyclerView listenRecycler,
      RecyclerView showsRecycler, LinearLayout subtitleWrapper, RecyclerView tagsRecycler,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverRecycler = coverRecycler;
    this.descriptionTextView = descriptionTextView;
    this.eventsRecycler = eventsRecycler;
    this.favoriteStar = favoriteStar;
    this.friendsRecycler = friendsRecycler;
    this.image = image;
    this.linksRecycler = linksRecycler;
    this.listenRecycler = listenRecycler;
    this.showsRecycler = showsRecycler;
    this.subtitleWrapper = subtitleWrapper;
    this.tagsRecycler = tagsRecycler;
    this.title = title;
  }

  /**
   * Each setter is abstract; storing the value and scheduling a rebind is the subclass's job.
   */
  public abstract void setModel(@Nullable Artist model);

  public abstract void setFriendList(@Nullable List friendList);

  public abstract void setListener(@Nullable ArtistClickListener listener);

  public abstract void setHasSubtitleWrapper(@Nullable Boolean hasSubtitleWrapper);

  public abstract void setHasFavoriteButton(@Nullable Boolean hasFavoriteButton);

  public abstract void setEventList(@Nullable List eventList);

  public abstract void setShowList(@Nullable List showList);
}
