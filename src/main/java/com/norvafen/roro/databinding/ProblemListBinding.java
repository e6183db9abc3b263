/*
 * Defines the abstract binding for the problem_list layout. It exposes one TextView,
 * helpCenterProblem, and a bindable HelpCenterViewModel stored as mHelpcenterViewModel, whose
 * setter the concrete subclass provides. Each static inflate and bind overload ends in the
 * library's inflateInternal or bind with R.layout.problem_list, and the overloads without a
 * component argument supply DataBindingUtil's default component.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel;

public abstract class ProblemListBinding extends ViewDataBinding {
  public final TextView helpCenterProblem;

  /**
   * Written by the subclass setter and read unchanged by the getter. It is null until set.
   */
  @Bindable
  protected HelpCenterViewModel mHelpcenterViewModel;

  protected ProblemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView helpCenterProblem) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass constructor supplies this view from its bindings array.
    this.helpCenterProblem = helpCenterProblem;
  }

  public abstract void setHelpcenterViewModel(HelpCenterViewModel helpcenterViewModel);

  public HelpCenterViewModel getHelpcenterViewModel() {
    return mHelpcenterViewModel;
  }

  public static ProblemListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProblemListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot true, the new view is attached to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ProblemListBinding>inflateInternal(inflater, R.layout.problem_list, root, attachToRoot, component);
  }

  public static ProblemListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProblemListBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with false returns a detached view.
    return ViewDataBinding.<ProblemListBinding>inflateInternal(inflater, R.layout.problem_list, null, false, component);
  }

  public static ProblemListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProblemListBinding bind(View view, Object component) {
    // The cast assumes the view's layout is problem_list.
    return (ProblemListBinding)bind(component, view, R.layout.problem_list);
  }
}
