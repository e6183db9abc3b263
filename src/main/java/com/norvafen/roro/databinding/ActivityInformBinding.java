/*
 * Declares the data binding type for activity_inform: it holds the two views found by id and the
 * informViewModel variable, whose setter ActivityInformBindingImpl supplies. The inflate and bind
 * factories all end in ViewDataBinding's own inflation or binding with R.layout.activity_inform.
 * The overloads without a component pass DataBindingUtil's default component.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyNewsViewModel;

/**
 * Binding for layout activity_inform: 2 views with ids and the variable informViewModel, typed as MyNewsViewModel.
 */
public abstract class ActivityInformBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final RecyclerView informRec;

  /**
   * Written only by the subclass setter; the getter returns it as is, so it is null until set.
   */
  @Bindable
  protected MyNewsViewModel mInformViewModel;

  /**
   * The views arrive in the order the subclass reads them from its bindings array, bindings[1]
   * then bindings[2].
   */
  protected ActivityInformBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flashDetailsBack,
      RecyclerView informRec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashDetailsBack = flashDetailsBack;
    this.informRec = informRec;
  }

  public abstract void setInformViewModel(@Nullable MyNewsViewModel informViewModel);

  @Nullable
  public MyNewsViewModel getInformViewModel() {
    return mInformViewModel;
  }

  @NonNull
  public static ActivityInformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInformBinding>inflateInternal(inflater, R.layout.activity_inform, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInformBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInformBinding>inflateInternal(inflater, R.layout.activity_inform, null, false, component);
  }

  public static ActivityInformBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInformBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view using this layout id and the given
    // component.
    return (ActivityInformBinding)bind(component, view, R.layout.activity_inform);
  }
}
