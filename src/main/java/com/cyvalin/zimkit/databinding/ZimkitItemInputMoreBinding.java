/*
 * Declares the binding for the zimkit_item_input_more layout, which exposes no views to code and
 * has one bindable variable, model. Every inflate and bind overload ends at
 * R.layout.zimkit_item_input_more, and DataBindingUtil.getDefaultComponent() is used where no
 * component is passed. setModel is abstract, so when a change causes a rebind is up to the
 * subclass; getModel only returns the stored field.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.ZIMKitInputButtonModel;

public abstract class ZimkitItemInputMoreBinding extends ViewDataBinding {
  /**
   * Written through the subclass's setModel and returned as is by getModel.
   */
  @Bindable
  protected ZIMKitInputButtonModel mModel;

  /**
   * Takes no view references because no view of this layout is held in a field; _localFieldCount
   * is the observable-source count the subclass passes.
   */
  protected ZimkitItemInputMoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable ZIMKitInputButtonModel model);

  @Nullable
  public ZIMKitInputButtonModel getModel() {
    return mModel;
  }

  @NonNull
  public static ZimkitItemInputMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemInputMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: root becomes the parent only when
    // attachToRoot is true.
    return ViewDataBinding.<ZimkitItemInputMoreBinding>inflateInternal(inflater, R.layout.zimkit_item_input_more, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitItemInputMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemInputMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the root view gets no layout params
    // from a container.
    return ViewDataBinding.<ZimkitItemInputMoreBinding>inflateInternal(inflater, R.layout.zimkit_item_input_more, null, false, component);
  }

  @NonNull
  public static ZimkitItemInputMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemInputMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.zimkit_item_input_more.
    return (ZimkitItemInputMoreBinding)bind(component, view, R.layout.zimkit_item_input_more);
  }
}
