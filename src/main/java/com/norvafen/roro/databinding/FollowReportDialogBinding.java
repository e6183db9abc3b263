/*
 * Declares the three TextViews and the MainViewModel variable of the follow_report_dialog layout,
 * plus static factories that produce a concrete binding for it. Each overload without a component
 * forwards to the deprecated one with DataBindingUtil's default component, and that one calls
 * inflateInternal with this layout's id. bind does the same for a view that already exists.
 * Subclasses receive the views through the constructor and must implement setMainViewModel, whose
 * stored value getMainViewModel returns.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class FollowReportDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView fansCancel;

  @NonNull
  public final TextView noContent;

  @NonNull
  public final TextView report;

  @Bindable
  protected MainViewModel mMainViewModel;

  protected FollowReportDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fansCancel, TextView noContent, TextView report) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.fansCancel = fansCancel;
    this.noContent = noContent;
    this.report = report;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static FollowReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FollowReportDialogBinding>inflateInternal(inflater, R.layout.follow_report_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FollowReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is neither attached nor given layout parameters from
    // a parent.
    return ViewDataBinding.<FollowReportDialogBinding>inflateInternal(inflater, R.layout.follow_report_dialog, null, false, component);
  }

  public static FollowReportDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FollowReportDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from follow_report_dialog, whose layout id drives
    // ViewDataBinding's lookup.
    return (FollowReportDialogBinding)bind(component, view, R.layout.follow_report_dialog);
  }
}
