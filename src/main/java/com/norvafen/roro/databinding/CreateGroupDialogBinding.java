/*
 * Declares the binding for the create_group_dialog layout. It holds four final view references (a
 * photo text view, a name field and two ShapeButtons) and a bindable MainViewModel slot, which a
 * concrete subclass fills through setMainViewModel. The static inflate overloads pass the layout
 * id to inflateInternal. The bind overloads attach to a view already inflated from that layout.
 * Both use the default DataBindingComponent unless one is passed in.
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

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class CreateGroupDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView capturePhoto;

  @NonNull
  public final EditText createName;

  @NonNull
  public final ShapeButton groupCancel;

  @NonNull
  public final ShapeButton groupConfirm;

  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * A subclass passes the views in parameter order. _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected CreateGroupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView capturePhoto, EditText createName, ShapeButton groupCancel,
      ShapeButton groupConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.capturePhoto = capturePhoto;
    this.createName = createName;
    this.groupCancel = groupCancel;
    this.groupConfirm = groupConfirm;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  /**
   * Adds the default component and forwards. When root is null, attachToRoot has no effect and the
   * view is returned without a parent.
   */
  @NonNull
  public static CreateGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateGroupDialogBinding>inflateInternal(inflater, R.layout.create_group_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, by way of the two-argument overload with the
   * default component.
   */
  @NonNull
  public static CreateGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateGroupDialogBinding>inflateInternal(inflater, R.layout.create_group_dialog, null, false, component);
  }

  /**
   * Forwards with the default component. The base bind is given the create_group_dialog layout id,
   * so the view should come from that layout.
   */
  public static CreateGroupDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateGroupDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (CreateGroupDialogBinding)bind(component, view, R.layout.create_group_dialog);
  }
}
