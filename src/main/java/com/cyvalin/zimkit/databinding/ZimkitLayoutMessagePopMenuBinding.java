/*
 * Holds final, typed references to the nine views of zimkit_layout_message_pop_menu: an action
 * list, an emoji area with a TabLayout and a ViewPager2, a recent-emoji row with its own list and
 * button, a divider, and the content container. Callers obtain instances from the static inflate
 * and bind methods. These pass this layout's id to the data binding library, filling in
 * DataBindingUtil's default component when none is given, and cast the returned implementation to
 * this type.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyvalin.zimkit.R;

public abstract class ZimkitLayoutMessagePopMenuBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView chatPopMenuActionView;

    /**
     * Both emoji ConstraintLayouts are distinct views, not the root, and each is referenced
     * separately.
     */
    @NonNull
    public final ConstraintLayout chatPopMenuEmojiLayout;

    /**
     * A Material Components TabLayout; linking it to the ViewPager2 pages is left to code outside
     * this binding.
     */
    @NonNull
    public final TabLayout chatPopMenuEmojiTablayout;

    /**
     * A ViewPager2 whose adapter is not set here, so it shows no pages until one is attached.
     */
    @NonNull
    public final ViewPager2 chatPopMenuEmojis;

    @NonNull
    public final ImageView chatPopMenuRecentButton;

    /**
     * A RecyclerView distinct from chatPopMenuActionView; each needs its own adapter and layout
     * manager before it shows anything.
     */
    @NonNull
    public final RecyclerView chatPopMenuRecentEmoji;

    @NonNull
    public final ConstraintLayout chatPopMenuRecentEmojiLayout;

    @NonNull
    public final View line;

    /**
     * Content container of the menu, referenced separately from the root view.
     */
    @NonNull
    public final LinearLayout menuContentLayout;

    /**
     * Parameters and fields follow field-name order. _localFieldCount tells the base class how
     * many observed fields to track.
     */
    protected ZimkitLayoutMessagePopMenuBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView chatPopMenuActionView,
        ConstraintLayout chatPopMenuEmojiLayout, TabLayout chatPopMenuEmojiTablayout,
        ViewPager2 chatPopMenuEmojis, ImageView chatPopMenuRecentButton,
        RecyclerView chatPopMenuRecentEmoji, ConstraintLayout chatPopMenuRecentEmojiLayout,
        View line, LinearLayout menuContentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatPopMenuActionView = chatPopMenuActionView;
        this.chatPopMenuEmojiLayout = chatPopMenuEmojiLayout;
        this.chatPopMenuEmojiTablayout = chatPopMenuEmojiTablayout;
        this.chatPopMenuEmojis = chatPopMenuEmojis;
        this.chatPopMenuRecentButton = chatPopMenuRecentButton;
        this.chatPopMenuRecentEmoji = chatPopMenuRecentEmoji;
        this.chatPopMenuRecentEmojiLayout = chatPopMenuRecentEmojiLayout;
        this.line = line;
        this.menuContentLayout = menuContentLayout;
    }

    @NonNull
    public static ZimkitLayoutMessagePopMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls through to the deprecated overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ZimkitLayoutMessagePopMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the pop-menu layout through data binding, optionally attaching
        // it to root.
        return (ZimkitLayoutMessagePopMenuBinding)inflateInternal(inflater, R.layout.zimkit_layout_message_pop_menu, root, attachToRoot, component);
    }

    @NonNull
    public static ZimkitLayoutMessagePopMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflation without a parent, through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ZimkitLayoutMessagePopMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attachment, so the caller must add getRoot() to a window or view group
        // itself.
        return (ZimkitLayoutMessagePopMenuBinding)inflateInternal(inflater, R.layout.zimkit_layout_message_pop_menu, null, false, component);
    }

    public static ZimkitLayoutMessagePopMenuBinding bind(@NonNull View view) {
        // Uses the default component for an already inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ZimkitLayoutMessagePopMenuBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Only a view inflated from zimkit_layout_message_pop_menu carries the layout tag that
        // selects a matching implementation.
        return (ZimkitLayoutMessagePopMenuBinding)bind(component, view, R.layout.zimkit_layout_message_pop_menu);
    }
}
