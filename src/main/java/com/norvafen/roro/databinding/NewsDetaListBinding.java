/*
 * Abstract data binding for news_deta_list, holding a ShapeImageView and TextViews for the media,
 * publish time and title of a news entry, plus a bindable HomeViewModel variable. Its static
 * factories come in pairs. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take one, and those call the
 * library's inflateInternal or bind with R.layout.news_deta_list.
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

import com.hjq.shape.view.ShapeImageView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class NewsDetaListBinding extends ViewDataBinding {
    @NonNull
    public final ShapeImageView newsMainImage;

    @NonNull
    public final TextView newsMainMedia;

    @NonNull
    public final TextView newsMainPubTime;

    @NonNull
    public final TextView newsMainTitle;

    /**
     * Read by getHomeViewModel; it starts null and is not assigned anywhere in this class.
     */
    @Bindable
    protected HomeViewModel mHomeViewModel;

    protected NewsDetaListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ShapeImageView newsMainImage, TextView newsMainMedia, TextView newsMainPubTime,
            TextView newsMainTitle) {
        // The component, root and local field count go straight to ViewDataBinding; this
        // constructor only stores the four view references.
        super(_bindingComponent, _root, _localFieldCount);
        this.newsMainImage = newsMainImage;
        this.newsMainMedia = newsMainMedia;
        this.newsMainPubTime = newsMainPubTime;
        this.newsMainTitle = newsMainTitle;
    }

    /**
     * Implemented outside this class; getHomeViewModel returns the field and does not call this
     * setter.
     */
    public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

    @Nullable
    public HomeViewModel getHomeViewModel() {
        return mHomeViewModel;
    }

    @NonNull
    public static NewsDetaListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewsDetaListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed through, so with true the library adds the inflated view to root;
        // root may be null only when attachToRoot is false.
        return ViewDataBinding.<NewsDetaListBinding>inflateInternal(inflater, R.layout.news_deta_list, root, attachToRoot, component);
    }

    @NonNull
    public static NewsDetaListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewsDetaListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached with no parent, so the root gets no layout params from a container
        // until the caller adds it.
        return ViewDataBinding.<NewsDetaListBinding>inflateInternal(inflater, R.layout.news_deta_list, null, false, component);
    }

    public static NewsDetaListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewsDetaListBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds the existing view against R.layout.news_deta_list through the inherited bind and
        // casts the result to this type.
        return (NewsDetaListBinding)bind(component, view, R.layout.news_deta_list);
    }
}
