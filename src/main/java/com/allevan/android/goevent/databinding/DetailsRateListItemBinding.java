/*
 * Declares a nullable Integer position for a rate list item, set through the abstract setter and
 * readable through the getter below.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of details_rate_list_item.
 */
public abstract class DetailsRateListItemBinding extends ViewDataBinding {
  @Bindable
  protected java.lang.Integer mItemPosition;

  protected DetailsRateListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItemPosition(@Nullable java.lang.Integer itemPosition);

  /**
   * Returns the stored field as is, so it is null until a position is set.
   */
  @Nullable
  public java.lang.Integer getItemPosition() {
    return mItemPosition;
  }
}
