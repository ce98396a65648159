/*
 * Declares the tag model bound into the details_show_tag layout and leaves its setter abstract, so
 * the implementing class decides how a new tag reaches the view.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of details_show_tag.
 */
public abstract class DetailsShowTagBinding extends ViewDataBinding {
  /**
   * Written by the implementation's setModel and read at the start of each executeBindings pass.
   */
  @Bindable
  protected com.allevan.android.goevent.goframework.manager.GOTagManager.Tag mModel;

  protected DetailsShowTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable com.allevan.android.goevent.goframework.manager.GOTagManager.Tag model);
}
