/*
 * Declares the typed face of the activity_roro_details binding. Its 21 final view fields are
 * filled once by the constructor, and it holds a CommunityViewModel slot whose setter a subclass
 * must supply. Static inflate and bind methods load or wrap the layout. The no-component overloads
 * fetch DataBindingUtil's default component and forward to the deprecated overloads, which call
 * the library's inflateInternal or bind with R.layout.activity_roro_details. Callers get back an
 * instance of this abstract type.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

/**
 * Binding for layout activity_roro_details: 21 views with ids and the variable roro_detailsViewModel, typed as CommunityViewModel.
 */
public abstract class ActivityRoroDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final RecyclerView commentRec;

  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView meSaySomething;

  @NonNull
  public final ImageView reviewImg;

  @NonNull
  public final TextView roDetailsAdd;

  @NonNull
  public final TextView roDetailsContent;

  @NonNull
  public final RecyclerView roDetailsRec;

  @NonNull
  public final TextView roDetailsTitle;

  @NonNull
  public final ImageView roFollowMemberPhoto;

  @NonNull
  public final TextView roFollowName;

  @NonNull
  public final TextView roFollowTime;

  @NonNull
  public final ImageView shareTopicImg;

  @NonNull
  public final ImageView transpond;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvStockInfo;

  @NonNull
  public final ImageView upvoteNo;

  @Bindable
  protected CommunityViewModel mRoroDetailsViewModel;

  /**
   * Takes the views in a fixed order. The subclass must pass them in exactly this parameter order,
   * because each argument lands in the field of the same position.
   */
  protected ActivityRoroDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clShare,
      RecyclerView commentRec,
      ImageView flashDetailsBack,
      ImageView imgMore,
      TextView likeCount,
      TextView meSaySomething,
      ImageView reviewImg,
      TextView roDetailsAdd,
      TextView roDetailsContent,
      RecyclerView roDetailsRec,
      TextView roDetailsTitle,
      ImageView roFollowMemberPhoto,
      TextView roFollowName,
      TextView roFollowTime,
      ImageView shareTopicImg,
      ImageView transpond,
      TextView tvCommentCount,
      TextView tvReplyCount,
      TextView tvShareTitle,
      TextView tvStockInfo,
      ImageView upvoteNo) {
    // Hands the component, root and local field count to ViewDataBinding before the view fields
    // are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clShare = clShare;
    this.commentRec = commentRec;
    this.flashDetailsBack = flashDetailsBack;
    this.imgMore = imgMore;
    this.likeCount = likeCount;
    this.meSaySomething = meSaySomething;
    this.reviewImg = reviewImg;
    this.roDetailsAdd = roDetailsAdd;
    this.roDetailsContent = roDetailsContent;
    this.roDetailsRec = roDetailsRec;
    this.roDetailsTitle = roDetailsTitle;
    this.roFollowMemberPhoto = roFollowMemberPhoto;
    this.roFollowName = roFollowName;
    this.roFollowTime = roFollowTime;
    this.shareTopicImg = shareTopicImg;
    this.transpond = transpond;
    this.tvCommentCount = tvCommentCount;
    this.tvReplyCount = tvReplyCount;
    this.tvShareTitle = tvShareTitle;
    this.tvStockInfo = tvStockInfo;
    this.upvoteNo = upvoteNo;
  }

  /**
   * Left abstract so the layout's implementation decides how storing the model affects rebind
   * state.
   */
  public abstract void setRoroDetailsViewModel(@Nullable CommunityViewModel roroDetailsViewModel);

  @Nullable
  public CommunityViewModel getRoroDetailsViewModel() {
    // Returns null until a setter has stored a model.
    return mRoroDetailsViewModel;
  }

  @NonNull
  public static ActivityRoroDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null, and keeps the
    // caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRoroDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_roro_details under root. It attaches only when attachToRoot is
    // true and casts the library's result to this type.
    return ViewDataBinding.<ActivityRoroDetailsBinding>inflateInternal(inflater, R.layout.activity_roro_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRoroDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attaching, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRoroDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent.
    return ViewDataBinding.<ActivityRoroDetailsBinding>inflateInternal(inflater, R.layout.activity_roro_details, null, false, component);
  }

  public static ActivityRoroDetailsBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRoroDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this type. The view is expected to come from
    // R.layout.activity_roro_details.
    return (ActivityRoroDetailsBinding)bind(component, view, R.layout.activity_roro_details);
  }
}
