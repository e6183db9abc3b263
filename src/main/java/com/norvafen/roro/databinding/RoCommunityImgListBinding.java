/*
 * Ties the ro_community_img_list layout to a single ImageView and an optional HomeViewModel. The
 * inflate overloads create a new view tree from that layout, and the bind overloads wrap an
 * existing tree. All of them go through ViewDataBinding, with either the caller's component or
 * DataBindingUtil's default. setHomeViewModel is left to a concrete subclass.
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

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class RoCommunityImgListBinding extends ViewDataBinding {
  /**
   * Set once from the view the subclass passes to the constructor, and never reassigned.
   */
  @NonNull
  public final ImageView roDetailsListPhoto;

  /**
   * Stays null until a subclass setter stores a value, and getHomeViewModel returns that stored
   * reference as is.
   */
  @Bindable
  protected HomeViewModel mHomeViewModel;

  protected RoCommunityImgListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView roDetailsListPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roDetailsListPhoto = roDetailsListPhoto;
  }

  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static RoCommunityImgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters, and the returned root view
    // still has to be added to a parent by the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoCommunityImgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RoCommunityImgListBinding>inflateInternal(inflater, R.layout.ro_community_img_list, root, attachToRoot, component);
  }

  @NonNull
  public static RoCommunityImgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoCommunityImgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root view is returned detached and without parent layout
    // parameters.
    return ViewDataBinding.<RoCommunityImgListBinding>inflateInternal(inflater, R.layout.ro_community_img_list, null, false, component);
  }

  public static RoCommunityImgListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoCommunityImgListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Throws ClassCastException if the binding found for the view is of a different class.
    return (RoCommunityImgListBinding)bind(component, view, R.layout.ro_community_img_list);
  }
}
