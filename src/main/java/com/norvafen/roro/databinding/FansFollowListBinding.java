/*
 * Abstract data-binding class for the fans_follow_list layout. It holds twenty typed view
 * references and one bindable CommunityViewModel, and a concrete subclass implements
 * setCommunityViewModel. Every creation path goes through ViewDataBinding: the inflate overloads
 * call inflateInternal with this layout, and bind gets the binding for an existing view. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

/**
 * Binding for layout fans_follow_list: 20 views with ids and the variable communityViewModel.
 */
public abstract class FansFollowListBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView attention;

  @NonNull
  public final ImageView commentImg;

  @NonNull
  public final RecyclerView commentOneRec;

  @NonNull
  public final TextView fansFollowCommentNumber;

  @NonNull
  public final TextView fansFollowName;

  @NonNull
  public final ImageView fansFollowPhoto;

  @NonNull
  public final TextView fansFollowPraiseNumber;

  @NonNull
  public final TextView fansFollowShareText;

  @NonNull
  public final TextView fansFollowTime;

  @NonNull
  public final TextView fansFollowTitle;

  @NonNull
  public final RecyclerView followRec;

  @NonNull
  public final View followRecClickOverlay;

  @NonNull
  public final FrameLayout followRecContainer;

  @NonNull
  public final ImageView likeImg;

  @NonNull
  public final LinearLayout likeLinear;

  @NonNull
  public final ImageView moreImg;

  @NonNull
  public final LinearLayout reportLinear;

  @NonNull
  public final LinearLayout rotateLinear;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final TextView tvStockInfo;

  @Bindable
  protected CommunityViewModel mCommunityViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observers of local fields from it.
   * The views arrive already resolved, in this parameter order, and many share a type such as
   * TextView, so a misordered call would still compile.
   */
  protected FansFollowListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTextView attention,
      ImageView commentImg,
      RecyclerView commentOneRec,
      TextView fansFollowCommentNumber,
      TextView fansFollowName,
      ImageView fansFollowPhoto,
      TextView fansFollowPraiseNumber,
      TextView fansFollowShareText,
      TextView fansFollowTime,
      TextView fansFollowTitle,
      RecyclerView followRec,
      View followRecClickOverlay,
      FrameLayout followRecContainer,
      ImageView likeImg,
      LinearLayout likeLinear,
      ImageView moreImg,
      LinearLayout reportLinear,
      LinearLayout rotateLinear,
      ImageView shareImg,
      TextView tvStockInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attention = attention;
    this.commentImg = commentImg;
    this.commentOneRec = commentOneRec;
    this.fansFollowCommentNumber = fansFollowCommentNumber;
    this.fansFollowName = fansFollowName;
    this.fansFollowPhoto = fansFollowPhoto;
    this.fansFollowPraiseNumber = fansFollowPraiseNumber;
    this.fansFollowShareText = fansFollowShareText;
    this.fansFollowTime = fansFollowTime;
    this.fansFollowTitle = fansFollowTitle;
    this.followRec = followRec;
    this.followRecClickOverlay = followRecClickOverlay;
    this.followRecContainer = followRecContainer;
    this.likeImg = likeImg;
    this.likeLinear = likeLinear;
    this.moreImg = moreImg;
    this.reportLinear = reportLinear;
    this.rotateLinear = rotateLinear;
    this.shareImg = shareImg;
    this.tvStockInfo = tvStockInfo;
  }

  /**
   * The concrete binding implements this; callers set the model here instead of writing the field.
   */
  public abstract void setCommunityViewModel(@Nullable CommunityViewModel communityViewModel);

  /**
   * Returns null until a model has been set, or after null has been set.
   */
  @Nullable
  public CommunityViewModel getCommunityViewModel() {
    return mCommunityViewModel;
  }

  @NonNull
  public static FansFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was installed through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FansFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; here the inflater itself
    // honours attachToRoot, unlike the ViewBinding classes above, which call addView themselves.
    return ViewDataBinding.<FansFollowListBinding>inflateInternal(inflater, R.layout.fans_follow_list, root, attachToRoot, component);
  }

  @NonNull
  public static FansFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FansFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is detached and gets no parent layout params.
    return ViewDataBinding.<FansFollowListBinding>inflateInternal(inflater, R.layout.fans_follow_list, null, false, component);
  }

  public static FansFollowListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FansFollowListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view tree was inflated from fans_follow_list.
    return (FansFollowListBinding)bind(component, view, R.layout.fans_follow_list);
  }
}
