/*
 * Declares the typed binding for the app version screen: a back image, a RecyclerView and a text
 * view, plus a bindable MyViewModel whose setter a subclass supplies. Every inflate and bind
 * overload ends in ViewDataBinding's internal inflate or bind with the layout
 * activity_app_version, using DataBindingUtil's default component when none is passed.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

public abstract class ActivityAppVersionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aboutVersionBack;

  @NonNull
  public final RecyclerView appVersionRec;

  @NonNull
  public final TextView noMore;

  /**
   * Null until setAppversionViewModel runs in a subclass; getAppversionViewModel returns it
   * directly.
   */
  @Bindable
  protected MyViewModel mAppversionViewModel;

  protected ActivityAppVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView aboutVersionBack, RecyclerView appVersionRec, TextView noMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutVersionBack = aboutVersionBack;
    this.appVersionRec = appVersionRec;
    this.noMore = noMore;
  }

  public abstract void setAppversionViewModel(@Nullable MyViewModel appversionViewModel);

  @Nullable
  public MyViewModel getAppversionViewModel() {
    return mAppversionViewModel;
  }

  @NonNull
  public static ActivityAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads only add the default component, so the layout id appears only
    // in the deprecated forms.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAppVersionBinding>inflateInternal(inflater, R.layout.activity_app_version, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAppVersionBinding>inflateInternal(inflater, R.layout.activity_app_version, null, false, component);
  }

  public static ActivityAppVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // bind works on a view already inflated from this layout; the runtime builds the binding
    // subclass for that layout id, and the result is cast to this type.
    return (ActivityAppVersionBinding)bind(component, view, R.layout.activity_app_version);
  }
}
