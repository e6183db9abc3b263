/*
 * Holds typed references to the two text views of the comment_null_dialog layout, along with the
 * MainViewModel variable it binds to; the sibling comment bindings use HomeViewModel instead. The
 * static inflate and bind methods pass the layout id to ViewDataBinding. A subclass sets the final
 * view fields through the protected constructor and implements setMainViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class CommentNullDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView unfollow;

  @Bindable
  protected MainViewModel mMainViewModel;

  protected CommentNullDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirm, TextView unfollow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.unfollow = unfollow;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static CommentNullDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and forwards to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentNullDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component goes unchanged to inflateInternal together with the comment_null_dialog layout
    // id.
    return ViewDataBinding.<CommentNullDialogBinding>inflateInternal(inflater, R.layout.comment_null_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static CommentNullDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the caller places the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentNullDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommentNullDialogBinding>inflateInternal(inflater, R.layout.comment_null_dialog, null, false, component);
  }

  public static CommentNullDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentNullDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from comment_null_dialog, because the result is cast to this
    // binding type.
    return (CommentNullDialogBinding)bind(component, view, R.layout.comment_null_dialog);
  }
}
