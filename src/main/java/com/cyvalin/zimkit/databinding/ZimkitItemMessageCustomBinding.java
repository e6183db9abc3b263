/*
 * Declares the binding for the custom-message item layout: it holds the layout's single TextView,
 * itemContentText, and the CustomMessageModel variable. It also offers static inflate and bind
 * entry points, all of which resolve to R.layout.zimkit_item_message_custom.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.CustomMessageModel;

public abstract class ZimkitItemMessageCustomBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemContentText;

    /**
     * _localFieldCount is the number of observable slots the concrete binding registers; the
     * TextView comes in already found in the inflated tree.
     */
    protected ZimkitItemMessageCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView itemContentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContentText = itemContentText;
    }

    /**
     * Abstract, so a concrete binding decides how the value is stored and how rebinding is
     * scheduled; getModel only reads mModel, which is null until something sets it.
     */
    public abstract void setModel(@Nullable CustomMessageModel Model);

    @Nullable
    public CustomMessageModel getModel() {
        return mModel;
    }

    @Bindable
    protected CustomMessageModel mModel;

    public static ZimkitItemMessageCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless the
        // app has set one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ZimkitItemMessageCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ZimkitItemMessageCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters and becomes the parent of the inflated view only when
        // attachToRoot is true.
        return ViewDataBinding.<ZimkitItemMessageCustomBinding>inflateInternal(
                inflater, R.layout.zimkit_item_message_custom, root, attachToRoot, component
        );
    }

    @NonNull
    public static ZimkitItemMessageCustomBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ZimkitItemMessageCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view tree itself.
        return ViewDataBinding.<ZimkitItemMessageCustomBinding>inflateInternal(
                inflater, R.layout.zimkit_item_message_custom, null, false, component
        );
    }

    @NonNull
    @Deprecated
    public static ZimkitItemMessageCustomBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (ZimkitItemMessageCustomBinding) bind(component, view, R.layout.zimkit_item_message_custom);
    }
}
