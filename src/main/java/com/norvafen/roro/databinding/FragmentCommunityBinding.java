/*
 * Abstract binding for the fragment_community layout holding its root ConstraintLayout, a
 * SlidingTabLayout and a NonSwipeViewPager, plus a bindable CommunityViewModel whose setter a
 * subclass provides. The static inflate and bind overloads all resolve R.layout.fragment_community
 * through ViewDataBinding, and those without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentCommunityBinding extends ViewDataBinding {

    /**
     * In FragmentCommunityBindingImpl this comes from bindings slot 0, the layout's root itself.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout clRoot;
    public final com.norvafen.roro.tab.widget.SlidingTabLayout communityTab;
    public final com.norvafen.roro.viewpg.NonSwipeViewPager communityVp;

    /**
     * Read by getCommunityViewModel, and stays null until a setter assigns it.
     */
    @Bindable
    protected CommunityViewModel mCommunityViewModel;

    protected FragmentCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clRoot, com.norvafen.roro.tab.widget.SlidingTabLayout communityTab, com.norvafen.roro.viewpg.NonSwipeViewPager communityVp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.communityTab = communityTab;
        this.communityVp = communityVp;
    }

    public abstract void setCommunityViewModel(@Nullable CommunityViewModel communityViewModel);

    @Nullable
    public CommunityViewModel getCommunityViewModel() {
        return mCommunityViewModel;
    }

    public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated views join root. The binding returned is still
        // the one for the fragment_community layout root.
        return androidx.databinding.ViewDataBinding.<FragmentCommunityBinding>inflateInternal(inflater, R.layout.fragment_community, root, attachToRoot, component);
    }
    public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent supplying layout params.
        return androidx.databinding.ViewDataBinding.<FragmentCommunityBinding>inflateInternal(inflater, R.layout.fragment_community, null, false, component);
    }
    public static FragmentCommunityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCommunityBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the layout id to ViewDataBinding.bind so the binding mapper picks this layout's
        // binding class. The cast assumes it returns a FragmentCommunityBinding.
        return (FragmentCommunityBinding)bind(component, view, R.layout.fragment_community);
    }
}
