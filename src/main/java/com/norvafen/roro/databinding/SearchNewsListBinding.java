/*
 * Gives typed access to a news search result row, inflated from search_news_list and holding
 * creation date, publisher and title text views plus an optional CommunityViewModel. Callers
 * either inflate a new tree or bind a view that already exists. Every overload that omits a
 * component fills in DataBindingUtil's default and delegates to the deprecated overload that takes
 * one. That overload then lets ViewDataBinding build the concrete subclass, which stores the view
 * model through setCommunityViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

/**
 * Callers never construct this type directly; they reach an instance only through the static
 * inflate and bind factories.
 */
public abstract class SearchNewsListBinding extends ViewDataBinding {
    @NonNull
    public final TextView searchNewsCreatedate;

    @NonNull
    public final TextView searchNewsPublisher;

    @NonNull
    public final TextView searchNewsTitle;

    /**
     * Set only by the concrete subclass's setter; until that runs, getCommunityViewModel returns
     * null.
     */
    @Bindable
    protected CommunityViewModel mCommunityViewModel;

    /**
     * The views arrive already resolved from the layout, so construction does no lookups and only
     * pins them to final fields.
     */
    protected SearchNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView searchNewsCreatedate, TextView searchNewsPublisher, TextView searchNewsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchNewsCreatedate = searchNewsCreatedate;
        this.searchNewsPublisher = searchNewsPublisher;
        this.searchNewsTitle = searchNewsTitle;
    }

    /**
     * The subclass decides whether storing a new model also schedules a rebind of the row.
     */
    public abstract void setCommunityViewModel(@Nullable CommunityViewModel communityViewModel);

    @Nullable
    public CommunityViewModel getCommunityViewModel() {
        return mCommunityViewModel;
    }

    @NonNull
    public static SearchNewsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchNewsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the row is added to root; with root null,
        // LayoutInflater ignores attachToRoot and no parent layout params are applied.
        return ViewDataBinding.<SearchNewsListBinding>inflateInternal(inflater, R.layout.search_news_list, root, attachToRoot, component);
    }

    @NonNull
    public static SearchNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchNewsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached from any parent, so the caller must add the returned root view to a
        // container itself.
        return ViewDataBinding.<SearchNewsListBinding>inflateInternal(inflater, R.layout.search_news_list, null, false, component);
    }

    @NonNull
    public static SearchNewsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchNewsListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from search_news_list; passing a view from
        // another layout does not yield this type.
        return (SearchNewsListBinding)bind(component, view, R.layout.search_news_list);
    }
}
