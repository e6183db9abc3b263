/*
 * Wraps the comment_one layout: two comment text views, a moreComments text view, a
 * ShapeLinearLayout and a RelativeLayout, plus the HomeViewModel variable. Callers get an instance
 * through the static inflate or bind methods, which pass comment_one's layout id to
 * ViewDataBinding. A subclass supplies each final view reference through the protected constructor
 * and implements setHomeViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class CommentOneBinding extends ViewDataBinding {
  @NonNull
  public final TextView commentContent;

  @NonNull
  public final ShapeLinearLayout commentLinear;

  @NonNull
  public final TextView commentName;

  @NonNull
  public final RelativeLayout commentRelative;

  @NonNull
  public final TextView moreComments;

  @Bindable
  protected HomeViewModel mHomeViewModel;

  protected CommentOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commentContent, ShapeLinearLayout commentLinear, TextView commentName,
      RelativeLayout commentRelative, TextView moreComments) {
    // The base class receives only the component, the root and the observed-field count. The view
    // fields are assigned after this call.
    super(_bindingComponent, _root, _localFieldCount);
    this.commentContent = commentContent;
    this.commentLinear = commentLinear;
    this.commentName = commentName;
    this.commentRelative = commentRelative;
    this.moreComments = moreComments;
  }

  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static CommentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. Root may be null, in which case attachToRoot has
    // nothing to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked deprecated. The component and the comment_one layout id are passed
    // straight to inflateInternal.
    return ViewDataBinding.<CommentOneBinding>inflateInternal(inflater, R.layout.comment_one, root, attachToRoot, component);
  }

  @NonNull
  public static CommentOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller must add the returned root view to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommentOneBinding>inflateInternal(inflater, R.layout.comment_one, null, false, component);
  }

  public static CommentOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentOneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from comment_one.
    return (CommentOneBinding)bind(component, view, R.layout.comment_one);
  }
}
