/*
 * Gives typed access to a compact topic search row from search_topic_list, with title, member
 * photo, name and creation date, plus an optional CommunityViewModel. It has no divider, which
 * sets it apart from the full-row binding. Inflate overloads create a new tree, and bind overloads
 * wrap an existing view. Both route through ViewDataBinding with DataBindingUtil's default
 * component unless one is supplied. A concrete subclass implements setCommunityViewModel and fills
 * the fields through the protected constructor.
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

public abstract class SearchTopicListBinding extends ViewDataBinding {
    @NonNull
    public final TextView searchTopicCreatedate;

    /**
     * Holds the member photo slot; loading the image into it is left to the caller.
     */
    @NonNull
    public final ImageView searchTopicMemberPhoto;

    @NonNull
    public final TextView searchTopicName;

    @NonNull
    public final TextView searchTopicTitle;

    /**
     * Null until a concrete subclass setter stores a model.
     */
    @Bindable
    protected CommunityViewModel mCommunityViewModel;

    /**
     * Views are supplied already resolved and ordered by field name; any subclass must pass them
     * in this order.
     */
    protected SearchTopicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView searchTopicCreatedate, ImageView searchTopicMemberPhoto, TextView searchTopicName,
        TextView searchTopicTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchTopicCreatedate = searchTopicCreatedate;
        this.searchTopicMemberPhoto = searchTopicMemberPhoto;
        this.searchTopicName = searchTopicName;
        this.searchTopicTitle = searchTopicTitle;
    }

    /**
     * The subclass controls whether assigning a model triggers a rebind.
     */
    public abstract void setCommunityViewModel(@Nullable CommunityViewModel communityViewModel);

    @Nullable
    public CommunityViewModel getCommunityViewModel() {
        return mCommunityViewModel;
    }

    @NonNull
    public static SearchTopicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchTopicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is non-null and attachToRoot is true, the row is added to root immediately,
        // and adapters usually must not add it again.
        return ViewDataBinding.<SearchTopicListBinding>inflateInternal(inflater, R.layout.search_topic_list, root, attachToRoot, component);
    }

    @NonNull
    public static SearchTopicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchTopicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so parent-dependent layout params are not applied.
        return ViewDataBinding.<SearchTopicListBinding>inflateInternal(inflater, R.layout.search_topic_list, null, false, component);
    }

    @NonNull
    public static SearchTopicListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchTopicListBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base bind result; the view must have come from search_topic_list.
        return (SearchTopicListBinding)bind(component, view, R.layout.search_topic_list);
    }
}
