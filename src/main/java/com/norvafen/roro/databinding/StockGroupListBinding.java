/*
 * Gives typed access to an editable stock group row from stock_group_list: a name plus delete,
 * sort and update images, and an optional MainViewModel. Callers use inflate to create a row or
 * bind to wrap an existing one. Every overload lacking a component uses DataBindingUtil's default
 * and delegates to the deprecated variant. That variant hands layout R.layout.stock_group_list to
 * ViewDataBinding. A concrete subclass implements setMainViewModel and passes the views through
 * the protected constructor.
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

public abstract class StockGroupListBinding extends ViewDataBinding {
    /**
     * The three image fields are exposed so callers can wire their own click listeners for delete,
     * sort and update.
     */
    @NonNull
    public final ImageView groupDelete;

    @NonNull
    public final TextView groupName;

    @NonNull
    public final ImageView groupSort;

    @NonNull
    public final ImageView groupUpdate;

    /**
     * Null until a concrete subclass setter assigns a model.
     */
    @Bindable
    protected MainViewModel mMainViewModel;

    /**
     * Constructor parameters follow alphabetical field order; a subclass must pass views in this
     * order.
     */
    protected StockGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView groupDelete, TextView groupName, ImageView groupSort, ImageView groupUpdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupDelete = groupDelete;
        this.groupName = groupName;
        this.groupSort = groupSort;
        this.groupUpdate = groupUpdate;
    }

    /**
     * Implemented by the concrete subclass, which controls rebinding on assignment.
     */
    public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

    @Nullable
    public MainViewModel getMainViewModel() {
        return mMainViewModel;
    }

    @NonNull
    public static StockGroupListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockGroupListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches to root only when root is non-null and attachToRoot is true.
        return ViewDataBinding.<StockGroupListBinding>inflateInternal(inflater, R.layout.stock_group_list, root, attachToRoot, component);
    }

    @NonNull
    public static StockGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockGroupListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent; the caller must add the returned root to a container.
        return ViewDataBinding.<StockGroupListBinding>inflateInternal(inflater, R.layout.stock_group_list, null, false, component);
    }

    @NonNull
    public static StockGroupListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StockGroupListBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base result; the view must originate from stock_group_list.
        return (StockGroupListBinding)bind(component, view, R.layout.stock_group_list);
    }
}
