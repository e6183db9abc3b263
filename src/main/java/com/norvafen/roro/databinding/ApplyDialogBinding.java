/*
 * Abstract data-binding base for apply_dialog, holding one ShapeButton field set once by the
 * constructor and no variable. The inflate and bind overloads all resolve to inflateInternal or
 * ViewDataBinding.bind with this layout id, filling in DataBindingUtil.getDefaultComponent() when
 * no component is passed.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;

/**
 * Binding for layout apply_dialog: 1 views with ids and no variable.
 */
public abstract class ApplyDialogBinding extends ViewDataBinding {
  /**
   * Supplied by the subclass from its bindings array; final, so it cannot be swapped after
   * construction.
   */
  @NonNull
  public final ShapeButton reportBt;

  protected ApplyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton reportBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reportBt = reportBt;
  }

  @NonNull
  public static ApplyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApplyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag pass through unchanged to the library inflater.
    return ViewDataBinding.<ApplyDialogBinding>inflateInternal(inflater, R.layout.apply_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ApplyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApplyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller places the root itself.
    return ViewDataBinding.<ApplyDialogBinding>inflateInternal(inflater, R.layout.apply_dialog, null, false, component);
  }

  public static ApplyDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApplyDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails with ClassCastException if the view's binding is of another type.
    return (ApplyDialogBinding)bind(component, view, R.layout.apply_dialog);
  }
}
