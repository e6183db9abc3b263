/*
 * Abstract data-binding class for the country_and_region layout. It exposes eleven views from that
 * layout as final fields and holds one bindable MainViewModel variable. Callers obtain an instance
 * through inflate or bind. Those calls reach ViewDataBinding, which picks the concrete binding for
 * the layout ID and calls the protected constructor with the views already looked up. The variable
 * is written only through the abstract setter that the concrete binding provides and is read back
 * through getMainViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlong.rep.dlsidebar.DLSideBar;
import com.hjq.shape.view.ShapeEditText;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class CountryAndRegionBinding extends ViewDataBinding {

    /**
     * The view fields below are set once in the constructor and never reassigned, so they stay
     * tied to the views of the layout they were bound from.
     */
    public final ConstraintLayout countryLayout;

    public final ImageView countryRegionClose;

    public final RelativeLayout countryRelativeClose;

    public final ShapeEditText countrySearch;

    public final View countryView;

    public final ListView lvArea;

    public final TextView noCountryCode;

    public final TextView noCountryFind;

    public final TextView noCountryName;

    public final DLSideBar sbIndex;

    public final ImageView searchIcon;

    @Bindable
    protected MainViewModel mMainViewModel;

    /**
     * Each view argument is stored unchecked; the subclass supplies them in layout order from the
     * bindings array.
     */
    protected CountryAndRegionBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout countryLayout, ImageView countryRegionClose, RelativeLayout countryRelativeClose, ShapeEditText countrySearch, View countryView, ListView lvArea, TextView noCountryCode, TextView noCountryFind, TextView noCountryName, DLSideBar sbIndex, ImageView searchIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryLayout = countryLayout;
        this.countryRegionClose = countryRegionClose;
        this.countryRelativeClose = countryRelativeClose;
        this.countrySearch = countrySearch;
        this.countryView = countryView;
        this.lvArea = lvArea;
        this.noCountryCode = noCountryCode;
        this.noCountryFind = noCountryFind;
        this.noCountryName = noCountryName;
        this.sbIndex = sbIndex;
        this.searchIcon = searchIcon;
    }

    /**
     * Implemented by the concrete binding, which decides what storing the model triggers.
     */
    public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

    @Nullable
    public MainViewModel getMainViewModel() {
        // Returns whatever the last setMainViewModel call stored, or null if none has been made.
        return mMainViewModel;
    }

    @NonNull
    public static CountryAndRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CountryAndRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument is inferred from the return type; inflateInternal builds the binding
        // registered for R.layout.country_and_region.
        return ViewDataBinding.inflateInternal(inflater, R.layout.country_and_region, root, attachToRoot, component);
    }

    @NonNull
    public static CountryAndRegionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CountryAndRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent and never attached, so the caller must add getRoot() to a view
        // tree.
        return ViewDataBinding.inflateInternal(inflater, R.layout.country_and_region, null, false, component);
    }

    public static CountryAndRegionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CountryAndRegionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from country_and_region; a view from another
        // layout gives a different binding class.
        return (CountryAndRegionBinding)bind(component, view, R.layout.country_and_region);
    }
}
