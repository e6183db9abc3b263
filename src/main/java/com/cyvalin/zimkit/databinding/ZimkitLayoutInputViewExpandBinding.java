/*
 * Holds final, typed references to the nine views of zimkit_layout_input_view_expand: a collapse
 * button, a title, the text field, a buttons row and its parent, a send button, a content
 * container and an emoji pager. The static factories resolve to inflateInternal or bind with this
 * layout's id and cast the result to this type, substituting DataBindingUtil's default component
 * when none is given. The concrete subclass supplies every view to the protected constructor.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.widget.input.ZIMKitInputEmojiPagerView;

public abstract class ZimkitLayoutInputViewExpandBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout inputButtonsLayout;

    /**
     * A ConstraintLayout separate from the root inputViewLayout; the implementation takes it from
     * slot 4, not slot 0.
     */
    @NonNull
    public final ConstraintLayout inputButtonsLayoutParent;

    @NonNull
    public final ImageButton inputCollapsePanel;

    /**
     * A plain container; views added to it at runtime cannot be reached through this binding.
     */
    @NonNull
    public final FrameLayout inputContentContainer;

    @NonNull
    public final EditText inputEdittext;

    @NonNull
    public final TextView inputExpandTitle;

    @NonNull
    public final ImageView inputSend;

    /**
     * Uses the same custom pager class as the collapsed input layout, but is a separate instance
     * owned by this inflation.
     */
    @NonNull
    public final ZIMKitInputEmojiPagerView inputViewEmojiLayout;

    @NonNull
    public final ConstraintLayout inputViewLayout;

    /**
     * Fields are stored once, in name order. The super call records _localFieldCount observed
     * fields, and the implementation passes 0.
     */
    protected ZimkitLayoutInputViewExpandBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout inputButtonsLayout,
        ConstraintLayout inputButtonsLayoutParent, ImageButton inputCollapsePanel,
        FrameLayout inputContentContainer, EditText inputEdittext, TextView inputExpandTitle,
        ImageView inputSend, ZIMKitInputEmojiPagerView inputViewEmojiLayout,
        ConstraintLayout inputViewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputButtonsLayout = inputButtonsLayout;
        this.inputButtonsLayoutParent = inputButtonsLayoutParent;
        this.inputCollapsePanel = inputCollapsePanel;
        this.inputContentContainer = inputContentContainer;
        this.inputEdittext = inputEdittext;
        this.inputExpandTitle = inputExpandTitle;
        this.inputSend = inputSend;
        this.inputViewEmojiLayout = inputViewEmojiLayout;
        this.inputViewLayout = inputViewLayout;
    }

    @NonNull
    public static ZimkitLayoutInputViewExpandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Substitutes the default component and delegates to the deprecated four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ZimkitLayoutInputViewExpandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is added to root; otherwise root only guides
        // the layout params.
        return (ZimkitLayoutInputViewExpandBinding)inflateInternal(inflater, R.layout.zimkit_layout_input_view_expand, root, attachToRoot, component);
    }

    @NonNull
    public static ZimkitLayoutInputViewExpandBinding inflate(@NonNull LayoutInflater inflater) {
        // Leads to an inflation with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ZimkitLayoutInputViewExpandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and attachToRoot false: the caller places getRoot() into the hierarchy.
        return (ZimkitLayoutInputViewExpandBinding)inflateInternal(inflater, R.layout.zimkit_layout_input_view_expand, null, false, component);
    }

    public static ZimkitLayoutInputViewExpandBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ZimkitLayoutInputViewExpandBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must come from zimkit_layout_input_view_expand, because the layout tag on it
        // selects the implementation.
        return (ZimkitLayoutInputViewExpandBinding)bind(component, view, R.layout.zimkit_layout_input_view_expand);
    }
}
