/*
 * Declares the title and subtitle text views of an event list item plus a nullable Event variable,
 * which a subclass sets through the abstract setPerformance.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of details_artist_events_item.
 */
public abstract class DetailsArtistEventsItemBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView subtitle;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView title;

  @Bindable
  protected com.allevan.android.goevent.goframework.model.Event mPerformance;

  /**
   * Takes subtitle before title; a subclass must keep that order, since both have the same type
   * and a swap would still compile.
   */
  protected DetailsArtistEventsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView subtitle, androidx.appcompat.widget.AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setPerformance(@Nullable com.allevan.android.goevent.goframework.model.Event performance);
}
