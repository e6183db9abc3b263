/*
 * Declares the data binding type for activity_inform_details. It holds the ImageView
 * flashDetailsBack, three TextViews and the inform_detailsViewModel variable, whose setter is left
 * to ActivityInformDetailsBindingImpl. Every inflate and bind factory ends in ViewDataBinding with
 * R.layout.activity_inform_details, and the overloads without a component use DataBindingUtil's
 * default one.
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

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyNewsViewModel;

/**
 * Binding for layout activity_inform_details: 4 views with ids and the variable inform_detailsViewModel, typed as MyNewsViewModel.
 */
public abstract class ActivityInformDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final TextView informContexts;

  @NonNull
  public final TextView informTime;

  @NonNull
  public final TextView informTitle;

  /**
   * Set only through the subclass setter and returned unchanged by the getter; the subclass's
   * executeBindings never reads it.
   */
  @Bindable
  protected MyNewsViewModel mInformDetailsViewModel;

  /**
   * Parameters are matched by position with bindings[1] to bindings[4] in the subclass, so their
   * order must follow the id slots there.
   */
  protected ActivityInformDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flashDetailsBack,
      TextView informContexts,
      TextView informTime,
      TextView informTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashDetailsBack = flashDetailsBack;
    this.informContexts = informContexts;
    this.informTime = informTime;
    this.informTitle = informTitle;
  }

  public abstract void setInformDetailsViewModel(@Nullable MyNewsViewModel informDetailsViewModel);

  @Nullable
  public MyNewsViewModel getInformDetailsViewModel() {
    return mInformDetailsViewModel;
  }

  @NonNull
  public static ActivityInformDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInformDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInformDetailsBinding>inflateInternal(inflater, R.layout.activity_inform_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInformDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInformDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false leave the inflated view detached.
    return ViewDataBinding.<ActivityInformDetailsBinding>inflateInternal(inflater, R.layout.activity_inform_details, null, false, component);
  }

  public static ActivityInformDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInformDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout, passing the layout id so the binding type
    // for that layout is used.
    return (ActivityInformDetailsBinding)bind(component, view, R.layout.activity_inform_details);
  }
}
