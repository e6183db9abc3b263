/*
 * Abstract binding for the fragment_all_stock layout that exposes four views and a bindable
 * MarketViewModel, leaving the setter to a subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_all_stock, and both bind overloads cast
 * the result of ViewDataBinding.bind for the same layout. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MarketViewModel;

public abstract class FragmentAllStockBinding extends ViewDataBinding {

    public final android.widget.TextView addStock;
    public final android.widget.TextView addStock1;
    public final androidx.recyclerview.widget.RecyclerView allOptional;
    public final com.hjq.shape.layout.ShapeLinearLayout searchStockCode;

    /**
     * Held here so getAllStockViewModel works for any subclass, and it is null until something
     * assigns it.
     */
    @Bindable
    protected MarketViewModel mAllStockViewModel;

    protected FragmentAllStockBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView addStock, android.widget.TextView addStock1, androidx.recyclerview.widget.RecyclerView allOptional, com.hjq.shape.layout.ShapeLinearLayout searchStockCode) {
        // The superclass keeps the component and root and sizes its observer tracking by the given
        // local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.addStock = addStock;
        this.addStock1 = addStock1;
        this.allOptional = allOptional;
        this.searchStockCode = searchStockCode;
    }

    public abstract void setAllStockViewModel(@Nullable MarketViewModel allStockViewModel);

    @Nullable
    public MarketViewModel getAllStockViewModel() {
        return mAllStockViewModel;
    }

    public static FragmentAllStockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAllStockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching only when attachToRoot is true,
        // and returns the binding created for the layout's own root.
        return androidx.databinding.ViewDataBinding.<FragmentAllStockBinding>inflateInternal(inflater, R.layout.fragment_all_stock, root, attachToRoot, component);
    }
    public static FragmentAllStockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAllStockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached.
        return androidx.databinding.ViewDataBinding.<FragmentAllStockBinding>inflateInternal(inflater, R.layout.fragment_all_stock, null, false, component);
    }
    public static FragmentAllStockBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAllStockBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the binding mapper which binding class to build for view.
        return (FragmentAllStockBinding)bind(component, view, R.layout.fragment_all_stock);
    }
}
