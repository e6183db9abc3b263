/*
 * Binding for fragment_optional that exposes no view fields, only one bindable CommunityViewModel
 * slot, plus static factories to inflate the layout or bind an existing view of it. Overloads
 * without a component supply DataBindingUtil.getDefaultComponent() and forward to deprecated
 * overloads that call ViewDataBinding and cast the result. The setter is abstract, so the subclass
 * decides how a stored view model is handled.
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

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class FragmentOptionalBinding extends ViewDataBinding {
  /**
   * Null until setOptionalViewModel stores a value; getOptionalViewModel returns it as is.
   */
  @Bindable
  protected CommunityViewModel mOptionalViewModel;

  /**
   * Only the component, the root and the local field count are needed, since no child views are
   * kept.
   */
  protected FragmentOptionalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOptionalViewModel(@Nullable CommunityViewModel optionalViewModel);

  @Nullable
  public CommunityViewModel getOptionalViewModel() {
    return mOptionalViewModel;
  }

  @NonNull
  public static FragmentOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on R.layout.fragment_optional being bound to this type.
    return (FragmentOptionalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_optional, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false mean the result is not attached to any view.
    return (FragmentOptionalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_optional, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentOptionalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOptionalBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Reuses a view already inflated from fragment_optional, with the given component.
    return (FragmentOptionalBinding)bind(bindingComponent, view, R.layout.fragment_optional);
  }
}
