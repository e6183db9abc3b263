/*
 * Declares the eight view fields of the switch_account_list layout (a RadioButton and RadioGroup,
 * three ImageViews, two TextViews and a ShapeRelativeLayout) and static helpers that inflate that
 * layout or bind an existing view of it. A subclass supplies the views through the constructor and
 * implements setApViewModel, which writes the @Bindable mApViewModel returned by getApViewModel.
 * The overloads without a component use DataBindingUtil's default component and delegate to the
 * overloads that take one.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

public abstract class SwitchAccountListBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and is marked non-null.
   */
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageView switchAccountCon;

  @NonNull
  public final TextView switchAccountName;

  @NonNull
  public final TextView switchAccountNick;

  @NonNull
  public final ImageView switchAccountPhoto;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final ShapeRelativeLayout versionRelative;

  /**
   * Holds a MyViewModel under the variable name apViewModel; null until setApViewModel runs.
   */
  @Bindable
  protected MyViewModel mApViewModel;

  /**
   * Parameters match the alphabetical field order, so a subclass must line up each view with its
   * parameter by type and position.
   */
  protected SwitchAccountListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton, RadioGroup radioGroup, ImageView switchAccountCon,
      TextView switchAccountName, TextView switchAccountNick, ImageView switchAccountPhoto,
      ImageView switchButton, ShapeRelativeLayout versionRelative) {
    // _localFieldCount is forwarded unchanged and sizes the observed-field slots the subclass can
    // use.
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.radioGroup = radioGroup;
    this.switchAccountCon = switchAccountCon;
    this.switchAccountName = switchAccountName;
    this.switchAccountNick = switchAccountNick;
    this.switchAccountPhoto = switchAccountPhoto;
    this.switchButton = switchButton;
    this.versionRelative = versionRelative;
  }

  public abstract void setApViewModel(@Nullable MyViewModel apViewModel);

  @Nullable
  public MyViewModel getApViewModel() {
    return mApViewModel;
  }

  @NonNull
  public static SwitchAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwitchAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot are passed through; with attachToRoot true the inflated view is added
    // to root.
    return ViewDataBinding.<SwitchAccountListBinding>inflateInternal(inflater, R.layout.switch_account_list, root, attachToRoot, component);
  }

  @NonNull
  public static SwitchAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwitchAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view.
    return ViewDataBinding.<SwitchAccountListBinding>inflateInternal(inflater, R.layout.switch_account_list, null, false, component);
  }

  public static SwitchAccountListBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwitchAccountListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a switch_account_list layout.
    return (SwitchAccountListBinding)bind(component, view, R.layout.switch_account_list);
  }
}
