/*
 * Declares a nullable Link variable for the link item view layout, changed only through the
 * abstract setLink, with no view fields exposed.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of details_link_item_view.
 */
public abstract class DetailsLinkItemViewBinding extends ViewDataBinding {
  @Bindable
  protected com.allevan.android.goevent.goframework.model.Link mLink;

  protected DetailsLinkItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLink(@Nullable com.allevan.android.goevent.goframework.model.Link link);
}
