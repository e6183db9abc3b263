/*
 * Abstract data-binding class for the country_list layout. It exposes three views, a LinearLayout
 * and two TextViews, and holds one bindable RegisterViewModel variable. Overloads without a
 * component argument supply DataBindingUtil's default component. The deprecated overloads call
 * ViewDataBinding, which creates the concrete binding for R.layout.country_list and passes in the
 * views it found. The model is written only through the abstract setter and read with
 * getRegisterViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.RegisterViewModel;

public abstract class CountryListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout countryListRelative;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextView countryNum;

  @Bindable
  protected RegisterViewModel mRegisterViewModel;

  /**
   * Stores the three views as passed; the concrete subclass is responsible for passing them in the
   * right order.
   */
  protected CountryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout countryListRelative, TextView countryName, TextView countryNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryListRelative = countryListRelative;
    this.countryName = countryName;
    this.countryNum = countryNum;
  }

  public abstract void setRegisterViewModel(@Nullable RegisterViewModel registerViewModel);

  @Nullable
  public RegisterViewModel getRegisterViewModel() {
    // Returns the model stored by the most recent setter call, or null.
    return mRegisterViewModel;
  }

  @NonNull
  public static CountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.country_list under root and adds the view to root only
    // when attachToRoot is true.
    return ViewDataBinding.<CountryListBinding>inflateInternal(inflater, R.layout.country_list, root, attachToRoot, component);
  }

  @NonNull
  public static CountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so getRoot() must be added to a view tree by the
    // caller.
    return ViewDataBinding.<CountryListBinding>inflateInternal(inflater, R.layout.country_list, null, false, component);
  }

  public static CountryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountryListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from country_list; a view from any other layout
    // yields another binding type.
    return (CountryListBinding)bind(component, view, R.layout.country_list);
  }
}
