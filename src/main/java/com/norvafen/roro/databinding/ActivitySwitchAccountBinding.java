/*
 * Declares the binding for the activity_switch_account layout: final references to four child
 * views and a bindable MyViewModel variable whose setter a subclass implements. The static inflate
 * and bind overloads delegate to ViewDataBinding with that layout resource and supply the default
 * binding component when the caller gives none.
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

import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

public abstract class ActivitySwitchAccountBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView accountSwitchRec;

  @NonNull
  public final ShapeTextView accountSwitching;

  @NonNull
  public final TextView compile;

  @NonNull
  public final ImageView switchAccountBack;

  /**
   * Null until setSwitchViewModel assigns it. The getter below returns it as it is.
   */
  @Bindable
  protected MyViewModel mSwitchViewModel;

  protected ActivitySwitchAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView accountSwitchRec, ShapeTextView accountSwitching, TextView compile,
      ImageView switchAccountBack) {
    // Stores the views found by the subclass and forwards _localFieldCount to the base unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountSwitchRec = accountSwitchRec;
    this.accountSwitching = accountSwitching;
    this.compile = compile;
    this.switchAccountBack = switchAccountBack;
  }

  public abstract void setSwitchViewModel(@Nullable MyViewModel switchViewModel);

  @Nullable
  public MyViewModel getSwitchViewModel() {
    return mSwitchViewModel;
  }

  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the default component, so both paths
    // share one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySwitchAccountBinding>inflateInternal(inflater, R.layout.activity_switch_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root stands alone until the caller adds it to a
    // view group.
    return ViewDataBinding.<ActivitySwitchAccountBinding>inflateInternal(inflater, R.layout.activity_switch_account, null, false, component);
  }

  public static ActivitySwitchAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySwitchAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The base method returns a general binding for the view and layout ID. This cast assumes it
    // is the one for activity_switch_account.
    return (ActivitySwitchAccountBinding)bind(component, view, R.layout.activity_switch_account);
  }
}
