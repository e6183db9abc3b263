/*
 * Holds typed, non-null handles to thirteen views of one layout and a single bindable
 * MainViewModel slot. Static factories inflate R.layout.follow_avatar or attach to a view inflated
 * from it. The overloads without a component argument fill in DataBindingUtil's default component
 * and then delegate to the deprecated overloads, which call ViewDataBinding. Concrete subclasses
 * pass the views in through the protected constructor and implement setMainViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class FollowAvatarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout attention;

  @NonNull
  public final LinearLayout dynamic;

  @NonNull
  public final LinearLayout fans;

  @NonNull
  public final TextView fansAccountNumber;

  @NonNull
  public final ShapeableImageView fansAvatar;

  @NonNull
  public final ShapeConstraintLayout fansConstraint;

  @NonNull
  public final TextView fansDynamicNumber;

  @NonNull
  public final ImageView fansFollowClose;

  @NonNull
  public final TextView fansFollowNumber;

  @NonNull
  public final LinearLayout fansLinear;

  @NonNull
  public final TextView fansName;

  @NonNull
  public final TextView fansNumber;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View fansView;

  /**
   * Stays null until a subclass setter stores a model, and getMainViewModel returns it unchanged.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * Parameters follow the alphabetical order of the field names. They are assigned without checks,
   * so the caller must keep each view in its matching position.
   */
  protected FollowAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout attention, LinearLayout dynamic, LinearLayout fans, TextView fansAccountNumber,
      ShapeableImageView fansAvatar, ShapeConstraintLayout fansConstraint,
      TextView fansDynamicNumber, ImageView fansFollowClose, TextView fansFollowNumber,
      LinearLayout fansLinear, TextView fansName, TextView fansNumber, View fansView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attention = attention;
    this.dynamic = dynamic;
    this.fans = fans;
    this.fansAccountNumber = fansAccountNumber;
    this.fansAvatar = fansAvatar;
    this.fansConstraint = fansConstraint;
    this.fansDynamicNumber = fansDynamicNumber;
    this.fansFollowClose = fansFollowClose;
    this.fansFollowNumber = fansFollowNumber;
    this.fansLinear = fansLinear;
    this.fansName = fansName;
    this.fansNumber = fansNumber;
    this.fansView = fansView;
  }

  /**
   * The abstract setter leaves it to each subclass whether storing the model triggers a rebind.
   */
  public abstract void setMainViewModel(@Nullable MainViewModel vm);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static FollowAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil, and the four-argument overload does the
    // inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<FollowAvatarBinding>inflateInternal(inflater, R.layout.follow_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static FollowAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the root view is returned detached.
    return ViewDataBinding.<FollowAvatarBinding>inflateInternal(inflater, R.layout.follow_avatar, null, false, component);
  }

  public static FollowAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FollowAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.follow_avatar.
    return (FollowAvatarBinding)bind(component, view, R.layout.follow_avatar);
  }
}
