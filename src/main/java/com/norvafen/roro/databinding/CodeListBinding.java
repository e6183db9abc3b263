/*
 * Abstract data-binding base for code_list, holding a LinearLayout and a TextView in public final
 * fields set once by the constructor, with no variable. Each inflate overload ends in
 * inflateInternal with this layout id, and each bind overload ends in ViewDataBinding.bind, with
 * DataBindingUtil.getDefaultComponent() used when no component is given.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

/**
 * Binding for layout code_list: 2 views with ids and no variable.
 */
public abstract class CodeListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout countryListRelative;

  @NonNull
  public final TextView countryName;

  /**
   * The subclass passes both views already cast from its bindings array, so the base does no
   * lookups.
   */
  protected CodeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout countryListRelative,
      TextView countryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryListRelative = countryListRelative;
    this.countryName = countryName;
  }

  @NonNull
  public static CodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag; only the component is defaulted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CodeListBinding>inflateInternal(inflater, R.layout.code_list, root, attachToRoot, component);
  }

  @NonNull
  public static CodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, leaving placement to the caller.
    return ViewDataBinding.<CodeListBinding>inflateInternal(inflater, R.layout.code_list, null, false, component);
  }

  public static CodeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CodeListBinding bind(@NonNull View view, @Nullable Object component) {
    // A view whose binding is of another type fails this cast with ClassCastException.
    return (CodeListBinding)bind(component, view, R.layout.code_list);
  }
}
