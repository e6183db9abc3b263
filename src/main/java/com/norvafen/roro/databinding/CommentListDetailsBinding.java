/*
 * Exposes the comment_list_details layout as typed view references: two text views and the
 * LinearLayout, plus the HomeViewModel variable. The static inflate and bind methods pass this
 * layout's id to ViewDataBinding. A subclass fills the final view fields through the protected
 * constructor and implements setHomeViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class CommentListDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentDetailsName;

  @NonNull
  public final LinearLayout commentLinear;

  @Bindable
  protected HomeViewModel mHomeViewModel;

  protected CommentListDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commentContent, TextView commentDetailsName, LinearLayout commentLinear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentContent = commentContent;
    this.commentDetailsName = commentDetailsName;
    this.commentLinear = commentLinear;
  }

  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static CommentListDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component. Root may be null, and in that case
    // nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentListDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked deprecated. The given component goes straight to inflateInternal
    // together with comment_list_details.
    return ViewDataBinding.<CommentListDetailsBinding>inflateInternal(inflater, R.layout.comment_list_details, root, attachToRoot, component);
  }

  @NonNull
  public static CommentListDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must place the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentListDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommentListDetailsBinding>inflateInternal(inflater, R.layout.comment_list_details, null, false, component);
  }

  public static CommentListDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentListDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from comment_list_details.
    return (CommentListDetailsBinding)bind(component, view, R.layout.comment_list_details);
  }
}
