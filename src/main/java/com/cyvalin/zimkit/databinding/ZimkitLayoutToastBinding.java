/*
 * Gives typed access to the toast layout's ConstraintLayout, ImageView and TextView, and static
 * factories that inflate R.layout.zimkit_layout_toast or bind a view that already shows it. The
 * simpler overloads add DataBindingUtil.getDefaultComponent() and call the deprecated ones. Those
 * call ViewDataBinding.inflateInternal or bind and cast the result to this type.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;

public abstract class ZimkitLayoutToastBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tvTip;

  protected ZimkitLayoutToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, ImageView ivTip, TextView tvTip) {
    // The three views are stored as passed in; the subclass decides which view fills each field.
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivTip = ivTip;
    this.tvTip = tvTip;
  }

  @NonNull
  public static ZimkitLayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; root may be null when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the layout id selects the toast binding class.
    return (ZimkitLayoutToastBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_toast, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitLayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root has no layout params until the caller attaches it.
    return (ZimkitLayoutToastBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_toast, null, false, component);
  }

  public static ZimkitLayoutToastBinding bind(@NonNull View view) {
    // Wraps an existing toast view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitLayoutToastBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing hierarchy without inflating a new one.
    return (ZimkitLayoutToastBinding)bind(component, view, R.layout.zimkit_layout_toast);
  }
}
