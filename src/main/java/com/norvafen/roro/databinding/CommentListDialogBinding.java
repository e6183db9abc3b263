/*
 * Gives typed access to the comment_list_dialog layout: a ShapeEditText, a ShapeButton and the
 * ShapeLinearLayout that holds them, plus the HomeViewModel variable. The static inflate and bind
 * methods route through ViewDataBinding with this layout's id. A subclass fills each final view
 * field once through the protected constructor and implements setHomeViewModel.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class CommentListDialogBinding extends ViewDataBinding {
  @NonNull
  public final ShapeEditText commentAdd;

  @NonNull
  public final ShapeLinearLayout commentLinear;

  @NonNull
  public final ShapeButton commentSend;

  @Bindable
  protected HomeViewModel mHomeViewModel;

  protected CommentListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeEditText commentAdd, ShapeLinearLayout commentLinear, ShapeButton commentSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentAdd = commentAdd;
    this.commentLinear = commentLinear;
    this.commentSend = commentSend;
  }

  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static CommentListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that callers need not pass one. Root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked deprecated. The component passed here is handed unchanged to
    // inflateInternal together with comment_list_dialog.
    return ViewDataBinding.<CommentListDialogBinding>inflateInternal(inflater, R.layout.comment_list_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static CommentListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, because root is null and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommentListDialogBinding>inflateInternal(inflater, R.layout.comment_list_dialog, null, false, component);
  }

  public static CommentListDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentListDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from comment_list_dialog, since the result is cast to this
    // binding type.
    return (CommentListDialogBinding)bind(component, view, R.layout.comment_list_dialog);
  }
}
