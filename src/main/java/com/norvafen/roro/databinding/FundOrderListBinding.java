/*
 * Gives typed access to the views of the fund_order_list layout: a date text, an amount text, an
 * image, an order-number text and a state text, plus a CommunityViewModel slot. Callers get an
 * instance in one of two ways. inflate builds a new view tree from R.layout.fund_order_list, and
 * bind wraps a tree already inflated from that layout. Both routes end in the data binding
 * runtime, which supplies the concrete subclass. The model setter is abstract, so that subclass
 * decides what storing a model does; the getter only reads the shared protected field.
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

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class FundOrderListBinding extends ViewDataBinding {
  @NonNull
  public final TextView fundCreatedate;

  @NonNull
  public final TextView fundMoney;

  @NonNull
  public final ImageView fundOrderImg;

  @NonNull
  public final TextView fundOrderNo;

  @NonNull
  public final TextView fundOrderState;

  /**
   * Written by the subclass's setCommunityViewModel and returned by getCommunityViewModel. It
   * stays null until a model is set, because the constructor never assigns it.
   */
  @Bindable
  protected CommunityViewModel mCommunityViewModel;

  /**
   * Receives child views the runtime has already resolved and keeps them in final fields.
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  protected FundOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fundCreatedate, TextView fundMoney, ImageView fundOrderImg, TextView fundOrderNo,
      TextView fundOrderState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fundCreatedate = fundCreatedate;
    this.fundMoney = fundMoney;
    this.fundOrderImg = fundOrderImg;
    this.fundOrderNo = fundOrderNo;
    this.fundOrderState = fundOrderState;
  }

  public abstract void setCommunityViewModel(@Nullable CommunityViewModel communityViewModel);

  @Nullable
  public CommunityViewModel getCommunityViewModel() {
    return mCommunityViewModel;
  }

  @NonNull
  public static FundOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FundOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FundOrderListBinding>inflateInternal(inflater, R.layout.fund_order_list, root, attachToRoot, component);
  }

  @NonNull
  public static FundOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FundOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from any
    // container.
    return ViewDataBinding.<FundOrderListBinding>inflateInternal(inflater, R.layout.fund_order_list, null, false, component);
  }

  public static FundOrderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FundOrderListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fund_order_list, because the runtime uses this layout id to pick the
    // matching binding class.
    return (FundOrderListBinding)bind(component, view, R.layout.fund_order_list);
  }
}
