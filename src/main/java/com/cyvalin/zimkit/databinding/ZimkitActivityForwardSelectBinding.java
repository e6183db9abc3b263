/*
 * Declares the binding for the forward-select layout, with final references to the root
 * RelativeLayout, the RecyclerView and the TitleBar. Callers get an instance from the static
 * inflate or bind methods. Each short overload passes DataBindingUtil's default component to the
 * deprecated overload with the same shape, which inflates or binds zimkit_activity_forward_select
 * through ViewDataBinding.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.common.components.widget.TitleBar;

public abstract class ZimkitActivityForwardSelectBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TitleBar title;

  /**
   * The observed-field count is handed to ViewDataBinding unchanged, and each view is stored once
   * in a final field.
   */
  protected ZimkitActivityForwardSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout main, RecyclerView recyclerview, TitleBar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
    this.recyclerview = recyclerview;
    this.title = title;
  }

  /**
   * As with LayoutInflater, root only supplies layout parameters unless attachToRoot is true.
   */
  @NonNull
  public static ZimkitActivityForwardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitActivityForwardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitActivityForwardSelectBinding>inflateInternal(inflater, R.layout.zimkit_activity_forward_select, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitActivityForwardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitActivityForwardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the new view hierarchy stays unattached.
    return ViewDataBinding.<ZimkitActivityForwardSelectBinding>inflateInternal(inflater, R.layout.zimkit_activity_forward_select, null, false, component);
  }

  @NonNull
  public static ZimkitActivityForwardSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitActivityForwardSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated from this layout and casts the binding that comes
    // back.
    return (ZimkitActivityForwardSelectBinding)bind(component, view, R.layout.zimkit_activity_forward_select);
  }
}
