/*
 * Gives typed access to a stock search dialog from stock_search_dialog: a ShapeEditText for the
 * query, a search icon, a RecyclerView of results and a country view. It also exposes the binding
 * of an included empty-state layout and an optional MainViewModel. Static inflate overloads build
 * the dialog's tree, and bind overloads wrap an existing one. Overloads without a component use
 * DataBindingUtil's default and delegate to ViewDataBinding. A concrete subclass implements
 * setMainViewModel.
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

import com.hjq.shape.view.ShapeEditText;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class StockSearchDialogBinding extends ViewDataBinding {
    @NonNull
    public final View countryView;

    @NonNull
    public final ImageView searchIcon;

    /**
     * A nested binding rather than a view, so the included layout's own fields and root are
     * reached through it.
     */
    @NonNull
    public final CommonNoContentBinding searchNoData;

    /**
     * A ShapeEditText, a library EditText subclass, so standard text APIs such as getText and
     * listeners apply to the query field.
     */
    @NonNull
    public final ShapeEditText stockSearch;

    /**
     * No adapter or layout manager is set here; the caller must supply both before results show.
     */
    @NonNull
    public final RecyclerView stockSearchRec;

    /**
     * Stays null until the concrete subclass's setMainViewModel stores a model.
     */
    @Bindable
    protected MainViewModel mMainViewModel;

    /**
     * Receives the included layout's binding already built, alongside the plain views, and stores
     * each in a final field.
     */
    protected StockSearchDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View countryView, ImageView searchIcon, CommonNoContentBinding searchNoData,
        ShapeEditText stockSearch, RecyclerView stockSearchRec) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryView = countryView;
        this.searchIcon = searchIcon;
        this.searchNoData = searchNoData;
        this.stockSearch = stockSearch;
        this.stockSearchRec = stockSearchRec;
    }

    /**
     * The concrete subclass decides whether storing the model triggers a rebind.
     */
    public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

    @Nullable
    public MainViewModel getMainViewModel() {
        return mMainViewModel;
    }

    @NonNull
    public static StockSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // For a dialog, inflating with root null and attachToRoot false gives a standalone tree
        // for the dialog to host.
        return ViewDataBinding.<StockSearchDialogBinding>inflateInternal(inflater, R.layout.stock_search_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static StockSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Returns a detached tree; the caller passes its root to the dialog or a container.
        return ViewDataBinding.<StockSearchDialogBinding>inflateInternal(inflater, R.layout.stock_search_dialog, null, false, component);
    }

    @NonNull
    public static StockSearchDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockSearchDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from stock_search_dialog; the cast narrows the base bind result.
        return (StockSearchDialogBinding)bind(component, view, R.layout.stock_search_dialog);
    }
}
