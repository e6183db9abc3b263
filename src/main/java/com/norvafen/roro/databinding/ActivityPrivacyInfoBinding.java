/*
 * Typed view handle for the privacy info layout. Final fields point at the back image and two text
 * views, and a bindable slot holds a MainViewModel that only the subclass setter fills. The static
 * factories all pass R.layout.activity_privacy_info to ViewDataBinding, which inflates or wraps
 * the view and returns the subclass the library registers for that layout.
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

public abstract class ActivityPrivacyInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView privacyBack;

    @NonNull
    public final TextView privacyContexts;

    @NonNull
    public final TextView privacyTitle;

    /**
     * Stays null until the subclass setter stores a model; getPrivacyInfoViewModel returns it
     * unchanged.
     */
    @Bindable
    protected MainViewModel mPrivacyInfoViewModel;

    protected ActivityPrivacyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView privacyBack, TextView privacyContexts, TextView privacyTitle) {
        // super must run first; the views handed in are already resolved from the inflated tree
        // and stay fixed for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.privacyBack = privacyBack;
        this.privacyContexts = privacyContexts;
        this.privacyTitle = privacyTitle;
    }

    public abstract void setPrivacyInfoViewModel(@Nullable MainViewModel privacyInfoViewModel);

    @Nullable
    public MainViewModel getPrivacyInfoViewModel() {
        return mPrivacyInfoViewModel;
    }

    @NonNull
    public static ActivityPrivacyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so a caller without one can still
        // inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPrivacyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the new tree to root; false leaves it detached, and root is used
        // only for layout parameters.
        return ViewDataBinding.<ActivityPrivacyInfoBinding>inflateInternal(inflater, R.layout.activity_privacy_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPrivacyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPrivacyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the result is detached.
        return ViewDataBinding.<ActivityPrivacyInfoBinding>inflateInternal(inflater, R.layout.activity_privacy_info, null, false, component);
    }

    public static ActivityPrivacyInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPrivacyInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which binding class the library builds for view; the cast assumes
        // view came from activity_privacy_info.
        return (ActivityPrivacyInfoBinding)bind(component, view, R.layout.activity_privacy_info);
    }
}
