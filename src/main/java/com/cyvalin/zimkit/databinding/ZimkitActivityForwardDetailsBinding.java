/*
 * Declares the binding for the forward-details layout, which holds fixed references to the root
 * ConstraintLayout, the RecyclerView and the TitleBar. Static inflate and bind factories create
 * it. The overloads without a component fill in DataBindingUtil's default component and delegate
 * to the deprecated overloads, which call ViewDataBinding's inflateInternal or bind with the
 * zimkit_activity_forward_details layout.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.common.components.widget.TitleBar;

public abstract class ZimkitActivityForwardDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TitleBar title;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields. The view
   * references are final, so they are set once here and never change.
   */
  protected ZimkitActivityForwardDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout main, RecyclerView recyclerview, TitleBar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
    this.recyclerview = recyclerview;
    this.title = title;
  }

  /**
   * root and attachToRoot follow LayoutInflater: when attachToRoot is false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ZimkitActivityForwardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitActivityForwardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitActivityForwardDetailsBinding>inflateInternal(inflater, R.layout.zimkit_activity_forward_details, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitActivityForwardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitActivityForwardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the inflated view is left detached and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<ZimkitActivityForwardDetailsBinding>inflateInternal(inflater, R.layout.zimkit_activity_forward_details, null, false, component);
  }

  @NonNull
  public static ZimkitActivityForwardDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitActivityForwardDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this binding type.
    return (ZimkitActivityForwardDetailsBinding)bind(component, view, R.layout.zimkit_activity_forward_details);
  }
}
