/*
 * Declares the typed binding for the tips-message row, holding one TextView and a bindable
 * TipsMessageModel. Its static inflate and bind factories all resolve to the
 * zimkit_item_message_tips layout, and the overloads without a component pass the default binding
 * component. A subclass supplies setModel and the view updates.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.TipsMessageModel;

public abstract class ZimkitItemMessageTipsBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemContentText;

  /**
   * Written by the subclass's setModel and null until a model is set; getModel returns it as is.
   */
  @Bindable
  protected TipsMessageModel mModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register.
   */
  protected ZimkitItemMessageTipsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView itemContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContentText = itemContentText;
  }

  public abstract void setModel(@Nullable TipsMessageModel model);

  @Nullable
  public TipsMessageModel getModel() {
    return mModel;
  }

  @NonNull
  public static ZimkitItemMessageTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemMessageTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemMessageTipsBinding>inflateInternal(inflater, R.layout.zimkit_item_message_tips, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitItemMessageTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemMessageTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<ZimkitItemMessageTipsBinding>inflateInternal(inflater, R.layout.zimkit_item_message_tips, null, false, component);
  }

  /**
   * The view must be the root of zimkit_item_message_tips, because lookup goes by that layout id.
   */
  public static ZimkitItemMessageTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageTipsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ZimkitItemMessageTipsBinding)bind(component, view, R.layout.zimkit_item_message_tips);
  }
}
