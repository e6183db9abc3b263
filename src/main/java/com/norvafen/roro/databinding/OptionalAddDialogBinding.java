/*
 * Gives typed access to six views of the optional_add_dialog layout (a text view, two shaped
 * buttons, an image view, a RecyclerView and a relative layout) and a MainViewModel slot, and
 * creates the binding by inflating the layout or by wrapping an existing view. All inflate
 * overloads end in ViewDataBinding.inflateInternal with R.layout.optional_add_dialog, and the
 * overloads without a component use DataBindingUtil.getDefaultComponent(). A subclass must
 * implement setMainViewModel, which writes the protected field that getMainViewModel returns.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class OptionalAddDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView allGroup;

  @NonNull
  public final ShapeButton center;

  @NonNull
  public final ImageView countryRegionClose;

  @NonNull
  public final ShapeButton editGroup;

  @NonNull
  public final RecyclerView groupRec;

  @NonNull
  public final RelativeLayout regionRelative;

  /**
   * Remains null until a subclass's setMainViewModel stores a model; getMainViewModel only returns
   * this field.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * The six views are resolved before this runs; after the base class records the component, root
   * and observed field count, the constructor just keeps them in final fields.
   */
  protected OptionalAddDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allGroup, ShapeButton center, ImageView countryRegionClose, ShapeButton editGroup,
      RecyclerView groupRec, RelativeLayout regionRelative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allGroup = allGroup;
    this.center = center;
    this.countryRegionClose = countryRegionClose;
    this.editGroup = editGroup;
    this.groupRec = groupRec;
    this.regionRelative = regionRelative;
  }

  /**
   * Implementations choose whether storing the model also marks the binding for a rebind.
   */
  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static OptionalAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OptionalAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to root or handed
    // back detached.
    return ViewDataBinding.<OptionalAddDialogBinding>inflateInternal(inflater, R.layout.optional_add_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static OptionalAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OptionalAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller receives a detached root and must
    // attach it.
    return ViewDataBinding.<OptionalAddDialogBinding>inflateInternal(inflater, R.layout.optional_add_dialog, null, false, component);
  }

  public static OptionalAddDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OptionalAddDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already hold the optional_add_dialog layout, and the cast assumes the binding
    // found for it is an OptionalAddDialogBinding.
    return (OptionalAddDialogBinding)bind(component, view, R.layout.optional_add_dialog);
  }
}
