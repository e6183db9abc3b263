/*
 * Declares the binding for the revoke-notice row. It exposes the row's content TextView and the
 * bindable RevokeMessageModel, and leaves setModel to a subclass. Every inflate and bind overload
 * resolves to the zimkit_item_message_revoke layout, and those without a component pass
 * DataBindingUtil's default component.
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
import com.cyvalin.zimkit.components.message.model.RevokeMessageModel;

public abstract class ZimkitItemMessageRevokeBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemContentText;

  @Bindable
  protected RevokeMessageModel mModel;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observed-object slots the
   * subclass uses; the TextView arrives already found.
   */
  protected ZimkitItemMessageRevokeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView itemContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContentText = itemContentText;
  }

  public abstract void setModel(@Nullable RevokeMessageModel model);

  @Nullable
  public RevokeMessageModel getModel() {
    return mModel;
  }

  @NonNull
  public static ZimkitItemMessageRevokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new row is added to root at once; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageRevokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemMessageRevokeBinding>inflateInternal(inflater, R.layout.zimkit_item_message_revoke, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitItemMessageRevokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageRevokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ZimkitItemMessageRevokeBinding>inflateInternal(inflater, R.layout.zimkit_item_message_revoke, null, false, component);
  }

  public static ZimkitItemMessageRevokeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageRevokeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a zimkit_item_message_revoke layout; the result is cast to this
    // type.
    return (ZimkitItemMessageRevokeBinding)bind(component, view, R.layout.zimkit_item_message_revoke);
  }
}
