/*
 * Gives typed access to a one-field stock row from stock_list, whose single text view shows a
 * stock number, plus an optional view model of type CommunityViewModel. The variable is named
 * communityStockViewModel, so its setter and getter carry that name rather than the type name.
 * Inflate overloads create a row, and bind overloads wrap an existing one. Each routes through
 * ViewDataBinding with DataBindingUtil's default component unless one is supplied.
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
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class StockListBinding extends ViewDataBinding {
    @NonNull
    public final TextView stockNumber;

    /**
     * Null until setCommunityStockViewModel is called on the concrete subclass.
     */
    @Bindable
    protected CommunityViewModel mCommunityStockViewModel;

    /**
     * Only the single text view is stored here; root and component handling belong to
     * ViewDataBinding.
     */
    protected StockListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView stockNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stockNumber = stockNumber;
    }

    /**
     * The concrete subclass defines whether assigning the model schedules a rebind.
     */
    public abstract void setCommunityStockViewModel(@Nullable CommunityViewModel communityStockViewModel);

    @Nullable
    public CommunityViewModel getCommunityStockViewModel() {
        return mCommunityStockViewModel;
    }

    @NonNull
    public static StockListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With root null, attachToRoot has no effect.
        return ViewDataBinding.<StockListBinding>inflateInternal(inflater, R.layout.stock_list, root, attachToRoot, component);
    }

    @NonNull
    public static StockListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Returns a detached row for the caller to place.
        return ViewDataBinding.<StockListBinding>inflateInternal(inflater, R.layout.stock_list, null, false, component);
    }

    @NonNull
    public static StockListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to come from stock_list for the cast to match.
        return (StockListBinding)bind(component, view, R.layout.stock_list);
    }
}
