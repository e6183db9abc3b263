/*
 * Gives typed access to the single RecyclerView of the zimkit_layout_input_more layout, plus the
 * static factories that create it. Each inflate overload that takes no component fills in
 * DataBindingUtil's default component and funnels into inflateInternal with this layout's id. bind
 * instead attaches to a view that was already inflated from the layout. The result is whichever
 * implementation the data binding library matches to the layout, cast to this type.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.zimkit.R;

public abstract class ZimkitLayoutInputMoreBinding extends ViewDataBinding {
    /**
     * Assigned once by the constructor from the view found in the inflated layout, and final
     * afterwards.
     */
    @NonNull
    public final RecyclerView inputMoreRecyclerview;

    protected ZimkitLayoutInputMoreBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView inputMoreRecyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputMoreRecyclerview = inputMoreRecyclerview;
    }

    @NonNull
    public static ZimkitLayoutInputMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers need not pass one; the deprecated overload
        // does the actual work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ZimkitLayoutInputMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout through data binding and returns the implementation
        // registered for it.
        return (ZimkitLayoutInputMoreBinding)inflateInternal(inflater, R.layout.zimkit_layout_input_more, root, attachToRoot, component);
    }

    @NonNull
    public static ZimkitLayoutInputMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ZimkitLayoutInputMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the caller must add getRoot() to a
        // parent itself.
        return (ZimkitLayoutInputMoreBinding)inflateInternal(inflater, R.layout.zimkit_layout_input_more, null, false, component);
    }

    public static ZimkitLayoutInputMoreBinding bind(@NonNull View view) {
        // The view must be the root of a zimkit_layout_input_more inflation, because the library
        // picks the implementation from that view's layout tag.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ZimkitLayoutInputMoreBinding bind(@NonNull View view, @Nullable Object component) {
        return (ZimkitLayoutInputMoreBinding)bind(component, view, R.layout.zimkit_layout_input_more);
    }
}
