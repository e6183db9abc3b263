/*
 * Describes the follow and fans list screen and a nullable CommunityViewModel set by a subclass.
 * The screen has a back image, a RecyclerView, a title text view and the included no-content
 * layout, held as its own CommonNoContentBinding. All inflate and bind overloads target
 * activity_follow_fans, and those without a component pass DataBindingUtil.getDefaultComponent().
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
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class ActivityFollowFansBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final RecyclerView followFansRec;

  @NonNull
  public final TextView myTitle;

  /**
   * A nested binding rather than a View: the subclass registers it as a contained binding so that
   * rebinds and the lifecycle owner reach it too.
   */
  @NonNull
  public final CommonNoContentBinding noData;

  @Bindable
  protected CommunityViewModel mFollowFansViewModel;

  /**
   * The subclass casts its slots into exactly this parameter order, so the two must change
   * together.
   */
  protected ActivityFollowFansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flashDetailsBack, RecyclerView followFansRec, TextView myTitle,
      CommonNoContentBinding noData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashDetailsBack = flashDetailsBack;
    this.followFansRec = followFansRec;
    this.myTitle = myTitle;
    this.noData = noData;
  }

  public abstract void setFollowFansViewModel(@Nullable CommunityViewModel followFansViewModel);

  @Nullable
  public CommunityViewModel getFollowFansViewModel() {
    return mFollowFansViewModel;
  }

  @NonNull
  public static ActivityFollowFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFollowFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view joins root; when root is null, no layout
    // parameters are taken from it.
    return ViewDataBinding.<ActivityFollowFansBinding>inflateInternal(inflater, R.layout.activity_follow_fans, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFollowFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFollowFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFollowFansBinding>inflateInternal(inflater, R.layout.activity_follow_fans, null, false, component);
  }

  public static ActivityFollowFansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFollowFansBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated activity_follow_fans view and casts the result.
    return (ActivityFollowFansBinding)bind(component, view, R.layout.activity_follow_fans);
  }
}
