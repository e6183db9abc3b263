/*
 * Declares the typed view handle for the privacy layout. Three final fields expose the back image
 * and the two rows, and one bindable slot holds a MainViewModel that only a subclass setter fills.
 * Every static inflate and bind overload passes R.layout.activity_privacy to ViewDataBinding, so
 * the object returned is the concrete subclass the binding library registers for that layout.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class ActivityPrivacyBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout privacyAgreement;

    @NonNull
    public final ImageView privacyBack;

    @NonNull
    public final RelativeLayout privacyPolicy;

    /**
     * Null until the subclass setter stores a model; getPrivacyViewModel returns whatever was
     * stored.
     */
    @Bindable
    protected MainViewModel mPrivacyViewModel;

    protected ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout privacyAgreement, ImageView privacyBack, RelativeLayout privacyPolicy) {
        // The base constructor must run before the view fields are assigned; _localFieldCount
        // tells it how many observable fields the subclass may watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.privacyAgreement = privacyAgreement;
        this.privacyBack = privacyBack;
        this.privacyPolicy = privacyPolicy;
    }

    public abstract void setPrivacyViewModel(@Nullable MainViewModel privacyViewModel);

    @Nullable
    public MainViewModel getPrivacyViewModel() {
        return mPrivacyViewModel;
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, so callers need no component of their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityPrivacyBinding>inflateInternal(inflater, R.layout.activity_privacy, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the returned root view is detached and carries no parent layout
        // parameters.
        return ViewDataBinding.<ActivityPrivacyBinding>inflateInternal(inflater, R.layout.activity_privacy, null, false, component);
    }

    public static ActivityPrivacyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
        // The library picks the binding class from the layout id; the cast assumes view is the
        // root of an activity_privacy tree.
        return (ActivityPrivacyBinding)bind(component, view, R.layout.activity_privacy);
    }
}
