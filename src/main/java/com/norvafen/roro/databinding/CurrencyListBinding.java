/*
 * Declares the binding for one currency_list row. It holds a code text view, an icon and the
 * ShapeRelativeLayout root, plus a bindable HomeViewModel slot named currencyWModel.
 * CurrencyListBindingImpl supplies the views and the setter. The static inflate overloads hand the
 * currency_list layout id to inflateInternal, and the bind overloads wrap an existing view of that
 * layout. Each overload without a component uses the default one.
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

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class CurrencyListBinding extends ViewDataBinding {
  @NonNull
  public final TextView currencyCode;

  @NonNull
  public final ImageView currencyIcon;

  @NonNull
  public final ShapeRelativeLayout usdLinear;

  /**
   * Written only by the subclass's setCurrencyWModel and read back as-is by getCurrencyWModel; it
   * is null until set.
   */
  @Bindable
  protected HomeViewModel mCurrencyWModel;

  /**
   * The parameter order (code, icon, root) does not follow the layout slots.
   * CurrencyListBindingImpl therefore passes slots 2, 1 and 0 in that order.
   */
  protected CurrencyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currencyCode, ImageView currencyIcon, ShapeRelativeLayout usdLinear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currencyCode = currencyCode;
    this.currencyIcon = currencyIcon;
    this.usdLinear = usdLinear;
  }

  public abstract void setCurrencyWModel(@Nullable HomeViewModel currencyWModel);

  @Nullable
  public HomeViewModel getCurrencyWModel() {
    return mCurrencyWModel;
  }

  /**
   * Adds the default component. With a null root, attachToRoot is ignored and the row comes back
   * without a parent.
   */
  @NonNull
  public static CurrencyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurrencyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CurrencyListBinding>inflateInternal(inflater, R.layout.currency_list, root, attachToRoot, component);
  }

  /**
   * Inflates a row with a null parent and no attachment, using the default component.
   */
  @NonNull
  public static CurrencyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurrencyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CurrencyListBinding>inflateInternal(inflater, R.layout.currency_list, null, false, component);
  }

  /**
   * Forwards with the default component. The base bind checks the view against the currency_list
   * layout id.
   */
  public static CurrencyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CurrencyListBinding bind(@NonNull View view, @Nullable Object component) {
    return (CurrencyListBinding)bind(component, view, R.layout.currency_list);
  }
}
