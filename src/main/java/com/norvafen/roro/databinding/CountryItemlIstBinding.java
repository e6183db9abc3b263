/*
 * Abstract data-binding class for the country_iteml_ist layout. It exposes three views, a
 * ShapeRecyclerView, a LinearLayout and a TextView, together with one bindable RegisterViewModel
 * variable. inflate and bind defer to ViewDataBinding, which selects the concrete binding for
 * R.layout.country_iteml_ist and passes the views it found to the protected constructor. The model
 * is set through the abstract setter and read back with getRegisterViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.RegisterViewModel;

public abstract class CountryItemlIstBinding extends ViewDataBinding {

    public final ShapeRecyclerView countryRec;

    public final LinearLayout ll;

    public final TextView txtTag;

    /**
     * Stays null until setRegisterViewModel is called on the concrete binding.
     */
    @Bindable
    protected RegisterViewModel mRegisterViewModel;

    /**
     * The three views arrive already cast by the subclass and are stored as given.
     */
    protected CountryItemlIstBinding(Object _bindingComponent, View _root, int _localFieldCount, ShapeRecyclerView countryRec, LinearLayout ll, TextView txtTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryRec = countryRec;
        this.ll = ll;
        this.txtTag = txtTag;
    }

    public abstract void setRegisterViewModel(@Nullable RegisterViewModel registerViewModel);

    @Nullable
    public RegisterViewModel getRegisterViewModel() {
        // Returns the last stored model, or null before any has been set.
        return mRegisterViewModel;
    }

    @NonNull
    public static CountryItemlIstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards DataBindingUtil's default component to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CountryItemlIstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot controls whether the inflated view is added to root; the binding is
        // returned either way.
        return ViewDataBinding.inflateInternal(inflater, R.layout.country_iteml_ist, root, attachToRoot, component);
    }

    @NonNull
    public static CountryItemlIstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CountryItemlIstBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is created without a parent, so the caller is responsible for attaching
        // getRoot().
        return ViewDataBinding.inflateInternal(inflater, R.layout.country_iteml_ist, null, false, component);
    }

    public static CountryItemlIstBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CountryItemlIstBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from country_iteml_ist.
        return (CountryItemlIstBinding)bind(component, view, R.layout.country_iteml_ist);
    }
}
