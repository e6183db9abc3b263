/*
 * Declares the data binding type for activity_language. It holds fifteen views found by id (six
 * ConstraintLayouts, seven ImageViews, a RelativeLayout and a SwitchCompat) and the
 * languageViewModel variable, whose setter ActivityLanguageBindingImpl supplies. The inflate and
 * bind factories all resolve through ViewDataBinding using R.layout.activity_language, with
 * DataBindingUtil's default component when none is given.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

/**
 * Binding for layout activity_language: 15 views with ids and the variable languageViewModel, typed as MyViewModel.
 */
public abstract class ActivityLanguageBinding extends ViewDataBinding {
  /**
   * Fields are final and filled once in the constructor; each is typed to match the cast of its
   * slot in the subclass, for example cl1 to bindings[1].
   */
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout clThemeDay;

  @NonNull
  public final ConstraintLayout clThemeNight;

  @NonNull
  public final ConstraintLayout clThemeSystem;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView imgThemeDay;

  @NonNull
  public final ImageView imgThemeNight;

  @NonNull
  public final ImageView imgThemeSystem;

  @NonNull
  public final ImageView marketSettingBack;

  /**
   * The last two views, slots 14 and 15 in the subclass, are the only ones that are neither
   * ConstraintLayout nor ImageView.
   */
  @NonNull
  public final RelativeLayout screenKeepOnItem;

  @NonNull
  public final SwitchCompat screenKeepOnSwitch;

  /**
   * The variable is typed as MyViewModel; the subclass setter only stores it.
   */
  @Bindable
  protected MyViewModel mLanguageViewModel;

  /**
   * ActivityLanguageBindingImpl passes bindings[1] through bindings[15] in exactly this parameter
   * order. Because they are matched by position, moving a parameter here without the same change
   * there puts views into the wrong fields or fails a cast.
   */
  protected ActivityLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cl1,
      ConstraintLayout cl2,
      ConstraintLayout cl3,
      ConstraintLayout clThemeDay,
      ConstraintLayout clThemeNight,
      ConstraintLayout clThemeSystem,
      ImageView img1,
      ImageView img2,
      ImageView img3,
      ImageView imgThemeDay,
      ImageView imgThemeNight,
      ImageView imgThemeSystem,
      ImageView marketSettingBack,
      RelativeLayout screenKeepOnItem,
      SwitchCompat screenKeepOnSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.clThemeDay = clThemeDay;
    this.clThemeNight = clThemeNight;
    this.clThemeSystem = clThemeSystem;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgThemeDay = imgThemeDay;
    this.imgThemeNight = imgThemeNight;
    this.imgThemeSystem = imgThemeSystem;
    this.marketSettingBack = marketSettingBack;
    this.screenKeepOnItem = screenKeepOnItem;
    this.screenKeepOnSwitch = screenKeepOnSwitch;
  }

  public abstract void setLanguageViewModel(@Nullable MyViewModel languageViewModel);

  @Nullable
  public MyViewModel getLanguageViewModel() {
    return mLanguageViewModel;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLanguageBinding>inflateInternal(inflater, R.layout.activity_language, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLanguageBinding>inflateInternal(inflater, R.layout.activity_language, null, false, component);
  }

  public static ActivityLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_language; the layout id selects which binding is
    // created.
    return (ActivityLanguageBinding)bind(component, view, R.layout.activity_language);
  }
}
