/*
 * Declares the data binding type for activity_main. It holds the BottomNavigationView
 * mainBottomNavigation, the FrameLayout mainFragmentContainer and the mainViewModel variable,
 * typed as MainViewModel. The inflate and bind factories all resolve through ViewDataBinding with
 * R.layout.activity_main, using DataBindingUtil's default component when none is passed.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

/**
 * Binding for layout activity_main: 2 views with ids and the variable mainViewModel, typed as MainViewModel.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView mainBottomNavigation;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  /**
   * Returned as is by getMainViewModel, so it stays null until a subclass sets it through
   * setMainViewModel.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * The two views come in by position after the local field count and are stored once in final
   * fields.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView mainBottomNavigation,
      FrameLayout mainFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBottomNavigation = mainBottomNavigation;
    this.mainFragmentContainer = mainFragmentContainer;
  }

  /**
   * Abstract; the implementing binding class defines what setting the model does.
   */
  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root is returned detached.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
