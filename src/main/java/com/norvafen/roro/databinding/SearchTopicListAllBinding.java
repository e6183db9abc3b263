/*
 * Gives typed access to a full topic search row from search_topic_list_all, with title, author
 * photo, name, creation date and a divider view, plus an optional CommunityViewModel. Static
 * inflate overloads build a new view tree, and bind overloads attach to one that already exists.
 * Overloads without a component substitute DataBindingUtil's default and delegate to the
 * deprecated variant, which hands off to ViewDataBinding. SearchTopicListAllBindingImpl is the
 * concrete type that fills these fields and implements the setter.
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
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class SearchTopicListAllBinding extends ViewDataBinding {
    @NonNull
    public final TextView searchTopicCreatedate;

    /**
     * A plain View rather than a widget, so only generic View operations such as visibility are
     * available on it.
     */
    @NonNull
    public final View searchTopicDivider;

    @NonNull
    public final ImageView searchTopicMemberPhoto;

    @NonNull
    public final TextView searchTopicName;

    @NonNull
    public final TextView searchTopicTitle;

    /**
     * Stays null until setCommunityViewModel is called on the concrete subclass.
     */
    @Bindable
    protected CommunityViewModel mCommunityViewModel;

    /**
     * Parameters run in alphabetical field order; SearchTopicListAllBindingImpl passes its array
     * slots in exactly this order, so reordering here means reordering the casts there.
     */
    protected SearchTopicListAllBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView searchTopicCreatedate, View searchTopicDivider,
        ImageView searchTopicMemberPhoto, TextView searchTopicName, TextView searchTopicTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchTopicCreatedate = searchTopicCreatedate;
        this.searchTopicDivider = searchTopicDivider;
        this.searchTopicMemberPhoto = searchTopicMemberPhoto;
        this.searchTopicName = searchTopicName;
        this.searchTopicTitle = searchTopicTitle;
    }

    /**
     * SearchTopicListAllBindingImpl implements this by storing the model only, without requesting
     * a rebind.
     */
    public abstract void setCommunityViewModel(@Nullable CommunityViewModel communityViewModel);

    @Nullable
    public CommunityViewModel getCommunityViewModel() {
        return mCommunityViewModel;
    }

    @NonNull
    public static SearchTopicListAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchTopicListAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With root null, attachToRoot has no effect and the inflated row carries no parent layout
        // params.
        return ViewDataBinding.<SearchTopicListAllBinding>inflateInternal(inflater, R.layout.search_topic_list_all, root, attachToRoot, component);
    }

    @NonNull
    public static SearchTopicListAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchTopicListAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Returns a detached row; the caller is responsible for adding its root view to a parent.
        return ViewDataBinding.<SearchTopicListAllBinding>inflateInternal(inflater, R.layout.search_topic_list_all, null, false, component);
    }

    @NonNull
    public static SearchTopicListAllBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchTopicListAllBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from search_topic_list_all; the cast narrows the base bind
        // result to this type.
        return (SearchTopicListAllBinding)bind(component, view, R.layout.search_topic_list_all);
    }
}
