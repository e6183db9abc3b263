/*
 * Gives typed access to the group_delete_dialog layout, exposing only its two ShapeButtons, cancel
 * and confirm, plus a MainViewModel slot. inflate creates the view tree and bind wraps a tree
 * already inflated from that layout. Both return the concrete GroupDeleteDialogBindingImpl, which
 * supplies the buttons and implements the abstract model setter. The getter reads the protected
 * field that the subclass writes.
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

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class GroupDeleteDialogBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton genderCancel;

  @NonNull
  public final ShapeButton genderConfirm;

  /**
   * Written only through the subclass's setter and null until then.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * Receives the two buttons after the runtime has mapped them from the view tree.
   */
  protected GroupDeleteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton genderCancel, ShapeButton genderConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.genderCancel = genderCancel;
    this.genderConfirm = genderConfirm;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static GroupDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root, so root must not be null in that case.
    return ViewDataBinding.<GroupDeleteDialogBinding>inflateInternal(inflater, R.layout.group_delete_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static GroupDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and with no parent, so the dialog window decides the layout params.
    return ViewDataBinding.<GroupDeleteDialogBinding>inflateInternal(inflater, R.layout.group_delete_dialog, null, false, component);
  }

  public static GroupDeleteDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupDeleteDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from group_delete_dialog, because the layout id selects the binding
    // class.
    return (GroupDeleteDialogBinding)bind(component, view, R.layout.group_delete_dialog);
  }
}
