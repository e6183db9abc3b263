/*
 * Abstract binding for the fragment_community_list layout, exposing a SlidingTabLayout and an
 * EdgeAwareViewPager plus a bindable CommunityViewModel, with no field for the root view. Like the
 * other data-binding bases here, every inflate and bind overload resolves
 * R.layout.fragment_community_list through ViewDataBinding, substituting
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class FragmentCommunityListBinding extends ViewDataBinding {

    /**
     * Both view fields are final and set once by the constructor from the views the subclass
     * mapped.
     */
    public final com.norvafen.roro.tab.widget.SlidingTabLayout communityListTab;
    public final com.norvafen.roro.viewpg.EdgeAwareViewPager communityListVp;

    /**
     * Read by getCommunitylistViewModel, and null until assigned.
     */
    @Bindable
    protected CommunityViewModel mCommunitylistViewModel;

    protected FragmentCommunityListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.norvafen.roro.tab.widget.SlidingTabLayout communityListTab, com.norvafen.roro.viewpg.EdgeAwareViewPager communityListVp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.communityListTab = communityListTab;
        this.communityListVp = communityListVp;
    }

    public abstract void setCommunitylistViewModel(@Nullable CommunityViewModel communitylistViewModel);

    @Nullable
    public CommunityViewModel getCommunitylistViewModel() {
        return mCommunitylistViewModel;
    }

    public static FragmentCommunityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCommunityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root, attaching only when attachToRoot is true, and returns the binding
        // for the layout's own root.
        return androidx.databinding.ViewDataBinding.<FragmentCommunityListBinding>inflateInternal(inflater, R.layout.fragment_community_list, root, attachToRoot, component);
    }
    public static FragmentCommunityListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent, so the inflated root stays detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCommunityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentCommunityListBinding>inflateInternal(inflater, R.layout.fragment_community_list, null, false, component);
    }
    public static FragmentCommunityListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCommunityListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view belongs to fragment_community_list, whose layout id selects which
        // binding class is built.
        return (FragmentCommunityListBinding)bind(component, view, R.layout.fragment_community_list);
    }
}
