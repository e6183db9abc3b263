/*
 * Holds typed references to the twelve views of the report layout, plus a bindable
 * CommunityViewModel slot exposed under the report view model name. Static factories inflate
 * R.layout.activity_report or bind to a view already inflated from it, and all of them end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. Those calls return the concrete
 * subclass that fills the final view fields through this constructor.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class ActivityReportBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton abuseAndProvocation;

  @NonNull
  public final ShapeButton falseInformation;

  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final ShapeButton otherViolations;

  @NonNull
  public final ShapeButton pornographicHarassment;

  @NonNull
  public final ShapeButton reportBt;

  @NonNull
  public final ShapeLinearLayout reportLinear;

  @NonNull
  public final EditText reportRemark;

  @NonNull
  public final ShapeButton spamAdvertising;

  @NonNull
  public final ShapeButton stockToutingAndFraud;

  @NonNull
  public final ShapeButton suspectedFraud;

  @NonNull
  public final ShapeButton violationOfRules;

  /**
   * The stored type is CommunityViewModel even though the accessor names say report; both
   * setReportViewModel and getReportViewModel use that type. It is null until set.
   */
  @Bindable
  protected CommunityViewModel mReportViewModel;

  /**
   * Views arrive in alphabetical order of field name, and a subclass must put each one in the
   * matching slot.
   */
  protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton abuseAndProvocation, ShapeButton falseInformation, ImageView flashDetailsBack,
      ShapeButton otherViolations, ShapeButton pornographicHarassment, ShapeButton reportBt,
      ShapeLinearLayout reportLinear, EditText reportRemark, ShapeButton spamAdvertising,
      ShapeButton stockToutingAndFraud, ShapeButton suspectedFraud, ShapeButton violationOfRules) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abuseAndProvocation = abuseAndProvocation;
    this.falseInformation = falseInformation;
    this.flashDetailsBack = flashDetailsBack;
    this.otherViolations = otherViolations;
    this.pornographicHarassment = pornographicHarassment;
    this.reportBt = reportBt;
    this.reportLinear = reportLinear;
    this.reportRemark = reportRemark;
    this.spamAdvertising = spamAdvertising;
    this.stockToutingAndFraud = stockToutingAndFraud;
    this.suspectedFraud = suspectedFraud;
    this.violationOfRules = violationOfRules;
  }

  /**
   * The subclass implements storage, and getReportViewModel only returns what it stored.
   */
  public abstract void setReportViewModel(@Nullable CommunityViewModel reportViewModel);

  @Nullable
  public CommunityViewModel getReportViewModel() {
    return mReportViewModel;
  }

  /**
   * Default component, no parent, and the tree comes back detached.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params for the inflated tree, and with attachToRoot true the tree is also
   * added to root.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null root and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, null, false, component);
  }

  /**
   * For a view already inflated from activity_report; it uses the default component.
   */
  public static ActivityReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view was inflated from activity_report.
   */
  @Deprecated
  public static ActivityReportBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReportBinding)bind(component, view, R.layout.activity_report);
  }
}
