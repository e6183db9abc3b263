/*
 * Defines the abstract binding for the payments_list layout. It exposes one ImageView and four
 * TextViews as public fields and holds a bindable HomeViewModel under the name mStockViewModel,
 * whose setter the concrete subclass supplies. Every static inflate and bind overload ends in the
 * library's inflateInternal or bind with R.layout.payments_list, and the overloads without a
 * component argument use DataBindingUtil's default component.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class PaymentsListBinding extends ViewDataBinding {
  public final ImageView fansFollowPhoto;

  public final TextView paymentsAttentionLabelContent;

  public final TextView paymentsAttentionLabelName;

  public final TextView paymentsName;

  public final TextView paymentsTime;

  /**
   * Protected so the subclass setter can assign it. It stays null until set, and the getter
   * returns it as is.
   */
  @Bindable
  protected HomeViewModel mStockViewModel;

  /**
   * The views are stored in the order they are passed, so a subclass must pass them as image,
   * label content, label name, name, time. Swapping two TextViews would compile but attach the
   * wrong views.
   */
  protected PaymentsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fansFollowPhoto, TextView paymentsAttentionLabelContent,
      TextView paymentsAttentionLabelName, TextView paymentsName, TextView paymentsTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fansFollowPhoto = fansFollowPhoto;
    this.paymentsAttentionLabelContent = paymentsAttentionLabelContent;
    this.paymentsAttentionLabelName = paymentsAttentionLabelName;
    this.paymentsName = paymentsName;
    this.paymentsTime = paymentsTime;
  }

  /**
   * The concrete subclass decides how setting this view model affects the views.
   */
  public abstract void setStockViewModel(HomeViewModel stockViewModel);

  public HomeViewModel getStockViewModel() {
    return mStockViewModel;
  }

  public static PaymentsListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<PaymentsListBinding>inflateInternal(inflater, R.layout.payments_list, root, attachToRoot, component);
  }

  public static PaymentsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsListBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with false gives a detached view without parent layout parameters.
    return ViewDataBinding.<PaymentsListBinding>inflateInternal(inflater, R.layout.payments_list, null, false, component);
  }

  public static PaymentsListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsListBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from payments_list.
    return (PaymentsListBinding)bind(component, view, R.layout.payments_list);
  }
}
