/*
 * Abstract binding for fragment_flash. It exposes the RecyclerView flashRec and the
 * SwipeRefreshLayout swipeRefresh, and holds the bindable flashViewModel, a CommunityViewModel.
 * The subclass supplies the two views through the protected constructor and implements the setter,
 * while the getter reads the protected field directly. The inflate and bind overloads route to the
 * ViewDataBinding helpers with R.layout.fragment_flash, and the shorter forms fill in
 * DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

/**
 * Binding for layout fragment_flash: 2 views with ids and the variable flashViewModel, typed as CommunityViewModel.
 */
public abstract class FragmentFlashBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView flashRec;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Null until a subclass setter stores a value; getFlashViewModel returns whatever was stored
   * last.
   */
  @Bindable
  protected CommunityViewModel mFlashViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the two views are assigned once and
   * never replaced.
   */
  protected FragmentFlashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView flashRec,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashRec = flashRec;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Abstract so the subclass decides how storing the model affects pending bindings.
   */
  public abstract void setFlashViewModel(@Nullable CommunityViewModel flashViewModel);

  @Nullable
  public CommunityViewModel getFlashViewModel() {
    return mFlashViewModel;
  }

  @NonNull
  public static FragmentFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is handed to the library unchanged. The overload above supplies the
    // default one.
    return ViewDataBinding.<FragmentFlashBinding>inflateInternal(inflater, R.layout.fragment_flash, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFlashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root has no layout params from a container and is not attached.
    return ViewDataBinding.<FragmentFlashBinding>inflateInternal(inflater, R.layout.fragment_flash, null, false, component);
  }

  public static FragmentFlashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFlashBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's general ViewDataBinding result to this layout's type.
    return (FragmentFlashBinding)bind(component, view, R.layout.fragment_flash);
  }
}
