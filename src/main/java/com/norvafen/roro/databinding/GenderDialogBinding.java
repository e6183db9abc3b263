/*
 * Gives typed access to the gender_dialog layout: cancel and confirm ShapeButtons, male and female
 * radio buttons, and the RadioGroup holding them. It also holds a MainViewModel slot. inflate
 * creates the tree and bind wraps an existing one, and both return the runtime's concrete
 * subclass, GenderDialogBindingImpl, which fills these final fields. Callers read the selected
 * gender through genderRadioGroup or the two buttons. Setting the model goes through the abstract
 * setter, so the subclass controls whether a change reaches the views.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class GenderDialogBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton genderCancel;

  @NonNull
  public final ShapeButton genderConfirm;

  @NonNull
  public final RadioButton genderFemale;

  @NonNull
  public final RadioButton genderMale;

  @NonNull
  public final RadioGroup genderRadioGroup;

  /**
   * Shared with the subclass, which assigns it in setMainViewModel. It is null until a model is
   * set.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * The subclass passes each view already cast to its type, in the order of the parameters.
   */
  protected GenderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton genderCancel, ShapeButton genderConfirm, RadioButton genderFemale,
      RadioButton genderMale, RadioGroup genderRadioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.genderCancel = genderCancel;
    this.genderConfirm = genderConfirm;
    this.genderFemale = genderFemale;
    this.genderMale = genderMale;
    this.genderRadioGroup = genderRadioGroup;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and keeps the caller's choice of parent and whether to
    // attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root, so root must then be
    // non-null.
    return ViewDataBinding.<GenderDialogBinding>inflateInternal(inflater, R.layout.gender_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, for use where the dialog supplies its own
    // window.
    return ViewDataBinding.<GenderDialogBinding>inflateInternal(inflater, R.layout.gender_dialog, null, false, component);
  }

  public static GenderDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenderDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Only works on a view tree inflated from gender_dialog, because the layout id selects the
    // binding class.
    return (GenderDialogBinding)bind(component, view, R.layout.gender_dialog);
  }
}
