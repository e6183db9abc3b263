/*
 * Declares the typed binding for the system-message row, holding one TextView and a bindable
 * SystemMessageModel. Its static inflate and bind factories all resolve to the
 * zimkit_item_message_system layout, and the overloads without a component pass the default
 * binding component. A subclass supplies setModel and the actual view updates.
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
import com.cyvalin.zimkit.components.message.model.SystemMessageModel;

public abstract class ZimkitItemMessageSystemBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemContentText;

  /**
   * Written by the subclass's setModel; getModel returns it unchanged and it is null until a model
   * is set.
   */
  @Bindable
  protected SystemMessageModel mModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass registers.
   */
  protected ZimkitItemMessageSystemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView itemContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContentText = itemContentText;
  }

  public abstract void setModel(@Nullable SystemMessageModel model);

  @Nullable
  public SystemMessageModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot true the inflated row is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ZimkitItemMessageSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemMessageSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for its root view.
    return ViewDataBinding.<ZimkitItemMessageSystemBinding>inflateInternal(inflater, R.layout.zimkit_item_message_system, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitItemMessageSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemMessageSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must attach the returned root view
    // itself.
    return ViewDataBinding.<ZimkitItemMessageSystemBinding>inflateInternal(inflater, R.layout.zimkit_item_message_system, null, false, component);
  }

  /**
   * The view must be the root of zimkit_item_message_system, since binding lookup goes by that
   * layout id.
   */
  public static ZimkitItemMessageSystemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageSystemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ZimkitItemMessageSystemBinding)bind(component, view, R.layout.zimkit_item_message_system);
  }
}
