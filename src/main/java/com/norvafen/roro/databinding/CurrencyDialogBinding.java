/*
 * Declares the binding for the currency_dialog layout. It holds a RecyclerView, a cancel image and
 * a bindable HomeViewModel slot named currencyViewModel, which a subclass fills. The inflate
 * overloads resolve to inflateInternal with the currency_dialog id, either under a given parent or
 * with no parent. The bind overloads wrap a view already inflated from that layout. Both paths
 * default to the shared DataBindingComponent.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class CurrencyDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView currencyRec;

  @NonNull
  public final ImageView depositCancel;

  /**
   * Set only through the abstract setCurrencyViewModel. getCurrencyViewModel returns null until a
   * subclass stores a value.
   */
  @Bindable
  protected HomeViewModel mCurrencyViewModel;

  /**
   * Keeps the two views as final fields, so they cannot be swapped once the binding exists.
   */
  protected CurrencyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView currencyRec, ImageView depositCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currencyRec = currencyRec;
    this.depositCancel = depositCancel;
  }

  public abstract void setCurrencyViewModel(@Nullable HomeViewModel currencyViewModel);

  @Nullable
  public HomeViewModel getCurrencyViewModel() {
    return mCurrencyViewModel;
  }

  /**
   * Supplies the default component and forwards to the four-argument form.
   */
  @NonNull
  public static CurrencyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurrencyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CurrencyDialogBinding>inflateInternal(inflater, R.layout.currency_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent (null root, attachToRoot false), so the caller adds the view to a
   * container itself.
   */
  @NonNull
  public static CurrencyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurrencyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CurrencyDialogBinding>inflateInternal(inflater, R.layout.currency_dialog, null, false, component);
  }

  /**
   * Uses the default component and binds against the currency_dialog layout id.
   */
  public static CurrencyDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CurrencyDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (CurrencyDialogBinding)bind(component, view, R.layout.currency_dialog);
  }
}
