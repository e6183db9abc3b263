/*
 * Gives typed access to the five views of the nick_dialog layout (a text view, a shaped row, two
 * shaped buttons and an edit field) and a MainViewModel slot, and creates the binding by inflation
 * or by wrapping an existing view. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.nick_dialog, and the shorter overloads pass DataBindingUtil.getDefaultComponent().
 * Storing the view model is left to a subclass, while the getter here returns the protected field
 * that subclass writes.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class NickDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView capturePhoto;

  @NonNull
  public final ShapeLinearLayout llNickName;

  @NonNull
  public final ShapeButton nickCancel;

  @NonNull
  public final ShapeButton nickConfirm;

  @NonNull
  public final EditText nickName;

  /**
   * Written only by a subclass's setMainViewModel and read back by getMainViewModel; it stays null
   * until that setter runs.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * Views arrive already looked up by the caller; the constructor only keeps them after the base
   * class records the component, root and count of observed local fields.
   */
  protected NickDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView capturePhoto, ShapeLinearLayout llNickName, ShapeButton nickCancel,
      ShapeButton nickConfirm, EditText nickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.capturePhoto = capturePhoto;
    this.llNickName = llNickName;
    this.nickCancel = nickCancel;
    this.nickConfirm = nickConfirm;
    this.nickName = nickName;
  }

  /**
   * Implementations decide whether storing a model also schedules a rebind.
   */
  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static NickDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NickDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NickDialogBinding>inflateInternal(inflater, R.layout.nick_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NickDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NickDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false the returned root is detached, so the caller must
    // attach it, for example as the content of a dialog.
    return ViewDataBinding.<NickDialogBinding>inflateInternal(inflater, R.layout.nick_dialog, null, false, component);
  }

  public static NickDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NickDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must already hold the nick_dialog layout; the cast assumes the binding
    // found for it is a NickDialogBinding.
    return (NickDialogBinding)bind(component, view, R.layout.nick_dialog);
  }
}
