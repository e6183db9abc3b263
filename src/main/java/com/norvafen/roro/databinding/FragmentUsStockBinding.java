/*
 * Abstract data binding for fragment_us_stock that exposes no view fields, only a bindable
 * MarketViewModel slot plus inflate and bind factories. Each overload without a component forwards
 * with DataBindingUtil.getDefaultComponent(), and the overloads that take a component call
 * ViewDataBinding to inflate or bind R.layout.fragment_us_stock. Storing the model is left to the
 * concrete subclass, and getUsStockViewModel reads mUsStockViewModel back.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MarketViewModel;

public abstract class FragmentUsStockBinding extends ViewDataBinding {

    protected FragmentUsStockBinding(Object _bindingComponent, View _root, int
            _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setUsStockViewModel(MarketViewModel usStockViewModel);

    public MarketViewModel getUsStockViewModel() {
        return mUsStockViewModel;
    }

    public static FragmentUsStockBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUsStockBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentUsStockBinding>inflateInternal(inflater, R.layout.fragment_us_stock, root, attachToRoot, component);
    }

    public static FragmentUsStockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUsStockBinding inflate(LayoutInflater inflater, Object component) {
        // Uses a null parent and no attachment, so the returned root is not in any view hierarchy.
        return ViewDataBinding.<FragmentUsStockBinding>inflateInternal(inflater, R.layout.fragment_us_stock, null, false, component);
    }

    public static FragmentUsStockBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUsStockBinding bind(View view, Object component) {
        // The view must come from fragment_us_stock, or the binding found for it will not match
        // this cast.
        return (FragmentUsStockBinding) bind(component, view, R.layout.fragment_us_stock);
    }

    /**
     * Null until the subclass setter runs; getUsStockViewModel returns it as is.
     */
    @Nullable
    @Bindable
    protected MarketViewModel mUsStockViewModel;
}
