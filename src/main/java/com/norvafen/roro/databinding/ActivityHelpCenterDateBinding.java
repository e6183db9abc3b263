/*
 * Typed handle for layout activity_help_center_date. It holds a back ImageView, a RecyclerView and
 * a title TextView, and a bindable HelpCenterViewModel slot. The concrete subclass locates the
 * views and passes them in through the protected constructor, which stores them once the base
 * class is set up. Instances come from the static inflate overloads, which inflate the layout, or
 * from bind, which wraps a tree already inflated from it. The component-free overloads forward
 * DataBindingUtil's default component.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel;

/**
 * Binding for layout activity_help_center_date: 3 views with ids and the variable center_dateViewModel, typed as HelpCenterViewModel.
 */
public abstract class ActivityHelpCenterDateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView helpCenterBack;

  @NonNull
  public final RecyclerView helpCenterRec;

  @NonNull
  public final TextView problemTitle;

  /**
   * Set only through the subclass setter. getCenterDateViewModel returns null before that.
   */
  @Bindable
  protected HelpCenterViewModel mCenterDateViewModel;

  protected ActivityHelpCenterDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView helpCenterBack,
      RecyclerView helpCenterRec,
      TextView problemTitle) {
    // super runs first so the base class owns the root and field count before the views are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.helpCenterBack = helpCenterBack;
    this.helpCenterRec = helpCenterRec;
    this.problemTitle = problemTitle;
  }

  public abstract void setCenterDateViewModel(@Nullable HelpCenterViewModel centerDateViewModel);

  @Nullable
  public HelpCenterViewModel getCenterDateViewModel() {
    return mCenterDateViewModel;
  }

  @NonNull
  public static ActivityHelpCenterDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component shortcut; root may be null, and attachToRoot decides whether the tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpCenterDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout parameters. The returned
    // binding belongs to the inflated root.
    return ViewDataBinding.<ActivityHelpCenterDateBinding>inflateInternal(inflater, R.layout.activity_help_center_date, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHelpCenterDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpCenterDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated tree is detached and its root's XML layout parameters are not
    // applied.
    return ViewDataBinding.<ActivityHelpCenterDateBinding>inflateInternal(inflater, R.layout.activity_help_center_date, null, false, component);
  }

  public static ActivityHelpCenterDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHelpCenterDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_help_center_date tree for this cast to hold.
    return (ActivityHelpCenterDateBinding)bind(component, view, R.layout.activity_help_center_date);
  }
}
