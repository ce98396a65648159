/*
 * Exposes five id-bearing views of venue_details_view (a description text view, an image and three
 * recyclers) and four bindable variables: a venue, a show list, a venue click listener and a
 * locate-button flag. The setters are abstract; the constructor only stores the views.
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

import com.allevan.android.goevent.goframework.model.Venue;
import com.allevan.android.goevent.modules.base.schedule.listener.VenueClickListener;

import java.util.List;

/**
 * Binding of venue_details_view: the views with an id and the layout's variables.
 */
public abstract class VenueDetailsViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RecyclerView linksRecycler;

  @NonNull
  public final RecyclerView showsRecycler;

  @NonNull
  public final RecyclerView tagsRecycler;

  @Bindable
  protected Venue mModel;

  /**
   * Raw List, so its element type is not checked when compiling.
   */
  @Bindable
  protected List mShowList;

  @Bindable
  protected VenueClickListener mListener;

  /**
   * Boxed, so it can be null as well as true or false.
   */
  @Bindable
  protected Boolean mShowLocateButton;

  /**
   * Views arrive in alphabetical order of field name; the three RecyclerViews look alike to the
   * compiler, so their order must match.
   */
  protected VenueDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView descriptionTextView, AppCompatImageView image, RecyclerView linksRecycler,
      RecyclerView showsRecycler, RecyclerView tagsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextView = descriptionTextView;
    this.image = image;
    this.linksRecycler = linksRecycler;
    this.showsRecycler = showsRecycler;
    this.tagsRecycler = tagsRecycler;
  }

  public abstract void setModel(@Nullable Venue model);

  public abstract void setShowList(@Nullable List showList);

  public abstract void setListener(@Nullable VenueClickListener listener);

  public abstract void setShowLocateButton(@Nullable Boolean showLocateButton);
}
