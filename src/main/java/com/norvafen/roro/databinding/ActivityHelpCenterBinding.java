/*
 * Typed handle for layout activity_help_center. It holds the back button, the list and the search
 * box as final fields, plus a bindable HelpCenterViewModel slot. A concrete subclass finds the
 * views and hands them to the protected constructor, which stores them after the base class is set
 * up. The static inflate overloads inflate the layout and return its binding, and bind wraps a
 * tree already inflated from it. Overloads without a component argument delegate with
 * DataBindingUtil's default component.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel;

/**
 * Binding for layout activity_help_center: 3 views with ids and the variable helpcenterViewModel, typed as HelpCenterViewModel.
 */
public abstract class ActivityHelpCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView helpCenterBack;

  @NonNull
  public final RecyclerView helpCenterRec;

  @NonNull
  public final EditText helpSearch;

  /**
   * Only the subclass setter writes this field. Until then getHelpcenterViewModel returns null.
   */
  @Bindable
  protected HelpCenterViewModel mHelpcenterViewModel;

  protected ActivityHelpCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView helpCenterBack,
      RecyclerView helpCenterRec,
      EditText helpSearch) {
    // The base class must be set up before the view fields are assigned, because super has to run
    // first.
    super(_bindingComponent, _root, _localFieldCount);
    this.helpCenterBack = helpCenterBack;
    this.helpCenterRec = helpCenterRec;
    this.helpSearch = helpSearch;
  }

  public abstract void setHelpcenterViewModel(@Nullable HelpCenterViewModel helpcenterViewModel);

  @Nullable
  public HelpCenterViewModel getHelpcenterViewModel() {
    return mHelpcenterViewModel;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot keep their LayoutInflater
    // meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHelpCenterBinding>inflateInternal(inflater, R.layout.activity_help_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the returned tree is detached and its root's XML layout
    // parameters are dropped.
    return ViewDataBinding.<ActivityHelpCenterBinding>inflateInternal(inflater, R.layout.activity_help_center, null, false, component);
  }

  public static ActivityHelpCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHelpCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_help_center tree; the cast narrows the base binding
    // found for it.
    return (ActivityHelpCenterBinding)bind(component, view, R.layout.activity_help_center);
  }
}
