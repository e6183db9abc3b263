/*
 * Gives typed access to a stock group row offering an add action, inflated from
 * stock_group_add_list with a group name and an add image, and an optional MainViewModel. Inflate
 * overloads build a new tree, and bind overloads wrap a view that already exists. Each one without
 * a component fills in DataBindingUtil's default, then calls the deprecated form that passes
 * through to ViewDataBinding. A concrete subclass implements setMainViewModel.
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
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class StockGroupAddListBinding extends ViewDataBinding {
    @NonNull
    public final TextView groupName;

    /**
     * Exposed so callers can attach click handling or change visibility of the add image.
     */
    @NonNull
    public final ImageView optionalAddImg;

    /**
     * Stays null until setMainViewModel runs on the concrete subclass.
     */
    @Bindable
    protected MainViewModel mMainViewModel;

    /**
     * Only stores the two resolved views; the root and component go to ViewDataBinding.
     */
    protected StockGroupAddListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView groupName, ImageView optionalAddImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupName = groupName;
        this.optionalAddImg = optionalAddImg;
    }

    /**
     * The concrete subclass decides whether setting the model triggers a rebind.
     */
    public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

    @Nullable
    public MainViewModel getMainViewModel() {
        return mMainViewModel;
    }

    @NonNull
    public static StockGroupAddListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockGroupAddListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If root is null, attachToRoot is ignored and no parent layout params reach the row.
        return ViewDataBinding.<StockGroupAddListBinding>inflateInternal(inflater, R.layout.stock_group_add_list, root, attachToRoot, component);
    }

    @NonNull
    public static StockGroupAddListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockGroupAddListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Result is detached; the caller adds its root to a container.
        return ViewDataBinding.<StockGroupAddListBinding>inflateInternal(inflater, R.layout.stock_group_add_list, null, false, component);
    }

    @NonNull
    public static StockGroupAddListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockGroupAddListBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from stock_group_add_list.
        return (StockGroupAddListBinding)bind(component, view, R.layout.stock_group_add_list);
    }
}
