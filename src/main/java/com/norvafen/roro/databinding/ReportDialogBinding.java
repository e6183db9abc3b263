/*
 * Defines the abstract binding for the report_dialog layout. It exposes one ShapeButton, reportBt,
 * and a bindable field named mMainViewModel that is typed as CommunityViewModel; its setter is
 * supplied by the concrete subclass. The static inflate and bind overloads route to the library's
 * inflateInternal or bind with R.layout.report_dialog, and the overloads without a component
 * argument use DataBindingUtil's default component.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class ReportDialogBinding extends ViewDataBinding {
  public final ShapeButton reportBt;

  /**
   * Despite its name, this field holds a CommunityViewModel. The getter and setter use the same
   * type, and it is null until set.
   */
  @Bindable
  protected CommunityViewModel mMainViewModel;

  protected ReportDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton reportBt) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass passes this button from slot 1 of its bindings array.
    this.reportBt = reportBt;
  }

  public abstract void setMainViewModel(CommunityViewModel mainViewModel);

  public CommunityViewModel getMainViewModel() {
    return mMainViewModel;
  }

  public static ReportDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // When attachToRoot is true, the inflated view is added to root. Otherwise root only gives
    // layout parameters.
    return ViewDataBinding.<ReportDialogBinding>inflateInternal(inflater, R.layout.report_dialog, root, attachToRoot, component);
  }

  public static ReportDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportDialogBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with false yields a detached view.
    return ViewDataBinding.<ReportDialogBinding>inflateInternal(inflater, R.layout.report_dialog, null, false, component);
  }

  public static ReportDialogBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportDialogBinding bind(View view, Object component) {
    // The cast relies on the view having been inflated from report_dialog.
    return (ReportDialogBinding)bind(component, view, R.layout.report_dialog);
  }
}
