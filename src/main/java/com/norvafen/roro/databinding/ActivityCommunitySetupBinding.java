/*
 * Declares the community setup screen's data binding: two views from the layout as final fields
 * and a bindable MainViewModel whose setter subclasses supply. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the activity_community_setup layout, and both bind
 * overloads end in ViewDataBinding.bind. Callers that omit a component get
 * DataBindingUtil.getDefaultComponent().
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class ActivityCommunitySetupBinding extends ViewDataBinding {
  @NonNull
  public final ShapeRelativeLayout communityContent;

  @NonNull
  public final ImageView communitySetupBack;

  /**
   * Stays null until a subclass setter stores a model, so getCommunitySetupViewModel can return
   * null.
   */
  @Bindable
  protected MainViewModel mCommunitySetupViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields the subclass tracks;
   * the two views are assigned once here and never change.
   */
  protected ActivityCommunitySetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeRelativeLayout communityContent, ImageView communitySetupBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communityContent = communityContent;
    this.communitySetupBack = communitySetupBack;
  }

  public abstract void setCommunitySetupViewModel(@Nullable MainViewModel CommunitySetupViewModel);

  @Nullable
  public MainViewModel getCommunitySetupViewModel() {
    return mCommunitySetupViewModel;
  }

  @NonNull
  public static ActivityCommunitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommunitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommunitySetupBinding>inflateInternal(inflater, R.layout.activity_community_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommunitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and without attaching, through the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommunitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCommunitySetupBinding>inflateInternal(inflater, R.layout.activity_community_setup, null, false, component);
  }

  public static ActivityCommunitySetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommunitySetupBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding for the given layout id on this view, and the cast
    // narrows it to this type.
    return (ActivityCommunitySetupBinding)bind(component, view, R.layout.activity_community_setup);
  }
}
