/*
 * Declares the binding for the delete_add_dialog layout. It holds two text views, a cancel and an
 * unfollow action, and a bindable MainViewModel slot that a subclass fills through
 * setMainViewModel. The inflate overloads pass the layout id to inflateInternal, either under a
 * parent or with no parent. The bind overloads wrap an already inflated view of this layout. The
 * default DataBindingComponent is used whenever none is given.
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

public abstract class DeleteAddDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView fansCancel;

  @NonNull
  public final TextView unfollow;

  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * Stores the two text views as final fields. _localFieldCount is forwarded for the base class's
   * observable-field tracking.
   */
  protected DeleteAddDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fansCancel, TextView unfollow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fansCancel = fansCancel;
    this.unfollow = unfollow;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  /**
   * Supplies the default component. A null root makes attachToRoot irrelevant.
   */
  @NonNull
  public static DeleteAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeleteAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeleteAddDialogBinding>inflateInternal(inflater, R.layout.delete_add_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, through the component-taking overload.
   */
  @NonNull
  public static DeleteAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeleteAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeleteAddDialogBinding>inflateInternal(inflater, R.layout.delete_add_dialog, null, false, component);
  }

  /**
   * Forwards with the default component. The base bind is tied to the delete_add_dialog layout id.
   */
  public static DeleteAddDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeleteAddDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeleteAddDialogBinding)bind(component, view, R.layout.delete_add_dialog);
  }
}
