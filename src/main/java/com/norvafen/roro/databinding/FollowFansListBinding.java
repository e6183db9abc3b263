/*
 * Declares typed handles to seven views of one list-item layout and a bindable CommunityViewModel
 * slot. It also offers static factories that inflate R.layout.follow_fans_list or attach to a view
 * inflated from it. Overloads without a component argument use DataBindingUtil's default component
 * and delegate to the deprecated overloads, which call ViewDataBinding. A concrete subclass fills
 * the view fields through the protected constructor and implements the setter.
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

import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class FollowFansListBinding extends ViewDataBinding {
  @NonNull
  public final TextView fansFollowName;

  @NonNull
  public final TextView fansFollowNumber;

  @NonNull
  public final ImageView fansFollowPhoto;

  @NonNull
  public final LinearLayout fansLinear;

  @NonNull
  public final ImageView fansPoints;

  @NonNull
  public final ImageView imgChat;

  @NonNull
  public final ShapeTextView roDetailsAdd;

  /**
   * Null until a subclass setter stores a model. getCommunityViewModel returns it unchanged.
   */
  @Bindable
  protected CommunityViewModel mCommunityViewModel;

  /**
   * Parameters are in alphabetical field-name order and are assigned without checks, so the
   * subclass must keep every view in its matching position.
   */
  protected FollowFansListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fansFollowName, TextView fansFollowNumber, ImageView fansFollowPhoto,
      LinearLayout fansLinear, ImageView fansPoints, ImageView imgChat, ShapeTextView roDetailsAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fansFollowName = fansFollowName;
    this.fansFollowNumber = fansFollowNumber;
    this.fansFollowPhoto = fansFollowPhoto;
    this.fansLinear = fansLinear;
    this.fansPoints = fansPoints;
    this.imgChat = imgChat;
    this.roDetailsAdd = roDetailsAdd;
  }

  /**
   * Each implementation decides whether storing the model also triggers a rebind.
   */
  public abstract void setCommunityViewModel(@Nullable CommunityViewModel communityViewModel);

  @Nullable
  public CommunityViewModel getCommunityViewModel() {
    return mCommunityViewModel;
  }

  @NonNull
  public static FollowFansListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form supplies the default component, so both public paths reach the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowFansListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<FollowFansListBinding>inflateInternal(inflater, R.layout.follow_fans_list, root, attachToRoot, component);
  }

  @NonNull
  public static FollowFansListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowFansListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching mean the root view comes back detached, with no parent
    // layout parameters.
    return ViewDataBinding.<FollowFansListBinding>inflateInternal(inflater, R.layout.follow_fans_list, null, false, component);
  }

  public static FollowFansListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FollowFansListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.follow_fans_list.
    return (FollowFansListBinding)bind(component, view, R.layout.follow_fans_list);
  }
}
