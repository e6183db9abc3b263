/*
 * Gives typed access to the two views of the process layout, a ProgressBar and a plain View, and
 * offers static ways to inflate that layout or to bind a view that already shows it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.zimkit_layout_process. The
 * overloads that take no component pass DataBindingUtil.getDefaultComponent().
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;

/**
 * Subclasses supply the views through the constructor; the fields are final, so they stay fixed
 * for the life of the binding.
 */
public abstract class ZimkitLayoutProcessBinding extends ViewDataBinding {

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final View vPbBg;

  protected ZimkitLayoutProcessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbLoading, View vPbBg) {
    // _localFieldCount tells ViewDataBinding how many observable objects the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoading = pbLoading;
    this.vPbBg = vPbBg;
  }

  @NonNull
  public static ZimkitLayoutProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot false the new view is returned without being added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ZimkitLayoutProcessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_process, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitLayoutProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached view, with no layout params taken
    // from any parent.
    return (ZimkitLayoutProcessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_process, null, false, component);
  }

  public static ZimkitLayoutProcessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitLayoutProcessBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps views that already exist and does not inflate; the layout id selects which binding
    // class the library builds for the view.
    return (ZimkitLayoutProcessBinding)bind(component, view, R.layout.zimkit_layout_process);
  }
}
