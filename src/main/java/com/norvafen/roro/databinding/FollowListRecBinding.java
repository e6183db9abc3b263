/*
 * Holds a single non-null handle to a shaped image view and a bindable HomeViewModel slot for one
 * layout. Static factories inflate R.layout.follow_list_rec or attach to a view already inflated
 * from it. Overloads without a component argument supply DataBindingUtil's default component and
 * delegate to the deprecated forms, which call ViewDataBinding. A concrete subclass provides the
 * image view through the constructor and implements the setter.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeImageView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class FollowListRecBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView fansFollowMPhoto;

  /**
   * Null until a subclass setter stores a model. getHomeViewModel returns whatever was last
   * stored.
   */
  @Bindable
  protected HomeViewModel mHomeViewModel;

  /**
   * The image view is assigned without any check, so the subclass must pass the one from this
   * layout.
   */
  protected FollowListRecBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView fansFollowMPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fansFollowMPhoto = fansFollowMPhoto;
  }

  /**
   * Each implementation decides whether storing the model also schedules a rebind.
   */
  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static FollowListRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so that this form and the four-argument form inflate the same
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowListRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<FollowListRecBinding>inflateInternal(inflater, R.layout.follow_list_rec, root, attachToRoot, component);
  }

  @NonNull
  public static FollowListRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowListRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching return a detached root that has no parent layout
    // parameters.
    return ViewDataBinding.<FollowListRecBinding>inflateInternal(inflater, R.layout.follow_list_rec, null, false, component);
  }

  public static FollowListRecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FollowListRecBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.follow_list_rec.
    return (FollowListRecBinding)bind(component, view, R.layout.follow_list_rec);
  }
}
