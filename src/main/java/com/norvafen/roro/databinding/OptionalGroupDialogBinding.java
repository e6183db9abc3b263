/*
 * Gives typed access to seven views of the optional_group_dialog layout (a text view, a linear
 * layout, an image view, a relative layout, two shaped buttons and a RecyclerView) and a
 * MainViewModel slot, and builds the binding by inflating the layout or by wrapping a view that
 * already holds it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.optional_group_dialog, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Storing the model is left to a subclass's
 * setMainViewModel, whose field getMainViewModel reads back.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class OptionalGroupDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView allGroup;

  @NonNull
  public final LinearLayout closeView;

  @NonNull
  public final ImageView countryRegionClose;

  @NonNull
  public final RelativeLayout countryRelativeClose;

  @NonNull
  public final ShapeButton createGroup;

  @NonNull
  public final ShapeButton editGroup;

  @NonNull
  public final RecyclerView groupRec;

  /**
   * Written only by a subclass's setMainViewModel; until then getMainViewModel returns null.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * The seven views come in already looked up; the constructor just keeps them after the base
   * class records the component, root and observed field count.
   */
  protected OptionalGroupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allGroup, LinearLayout closeView, ImageView countryRegionClose,
      RelativeLayout countryRelativeClose, ShapeButton createGroup, ShapeButton editGroup,
      RecyclerView groupRec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allGroup = allGroup;
    this.closeView = closeView;
    this.countryRegionClose = countryRegionClose;
    this.countryRelativeClose = countryRelativeClose;
    this.createGroup = createGroup;
    this.editGroup = editGroup;
    this.groupRec = groupRec;
  }

  /**
   * Whether storing the model also schedules a rebind is up to the implementing class.
   */
  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static OptionalGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OptionalGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to root or
    // returned detached.
    return ViewDataBinding.<OptionalGroupDialogBinding>inflateInternal(inflater, R.layout.optional_group_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static OptionalGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OptionalGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller gets a detached root to attach itself, for
    // example as dialog content.
    return ViewDataBinding.<OptionalGroupDialogBinding>inflateInternal(inflater, R.layout.optional_group_dialog, null, false, component);
  }

  public static OptionalGroupDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OptionalGroupDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Nothing is inflated here: the view must already hold optional_group_dialog, and the cast
    // assumes the binding found for it is an OptionalGroupDialogBinding.
    return (OptionalGroupDialogBinding)bind(component, view, R.layout.optional_group_dialog);
  }
}
