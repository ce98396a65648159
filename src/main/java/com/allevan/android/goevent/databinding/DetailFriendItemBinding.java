/*
 * Declares one nullable string variable for a friend list item and its abstract setter; the
 * layout's views are not exposed as fields, so the subclass keeps them private.
 */
package com.allevan.android.goevent.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of detail_friend_item.
 */
public abstract class DetailFriendItemBinding extends ViewDataBinding {
  @Bindable
  protected java.lang.String mFriend;

  protected DetailFriendItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFriend(@Nullable java.lang.String friend);
}
