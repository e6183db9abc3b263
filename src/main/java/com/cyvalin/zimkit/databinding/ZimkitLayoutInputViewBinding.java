/*
 * Holds final, typed references to the twelve views of zimkit_layout_input_view: the text field, a
 * reply strip with its content and delete views, expand and send buttons, a divider, and three
 * custom panels for audio, emoji and more actions. Callers get instances through the static
 * inflate and bind methods, which hand the layout id to the data binding library. The concrete
 * implementation then locates each view and passes it to the protected constructor, and the
 * references do not change afterwards.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.cyvalin.zimkit.components.message.widget.input.ZIMKitInputAddMoreView;
import com.cyvalin.zimkit.components.message.widget.input.ZIMKitInputAudioRecordView;
import com.cyvalin.zimkit.components.message.widget.input.ZIMKitInputEmojiPagerView;

public abstract class ZimkitLayoutInputViewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout inputButtonsLayout;

    /**
     * Belongs to this inflation only; the expanded layout's binding has its own EditText under the
     * same field name.
     */
    @NonNull
    public final EditText inputEdittext;

    @NonNull
    public final ImageButton inputExpandPanel;

    @NonNull
    public final View inputLine;

    @NonNull
    public final TextView inputReplyContent;

    @NonNull
    public final ImageView inputReplyDelete;

    @NonNull
    public final LinearLayout inputReplyLayout;

    @NonNull
    public final ImageView inputSend;

    /**
     * The three panel fields hold custom widget classes cast from mapped slots, so the layout must
     * declare exactly these classes or construction fails with a ClassCastException.
     */
    @NonNull
    public final ZIMKitInputAudioRecordView inputViewAudioLayout;

    @NonNull
    public final ZIMKitInputEmojiPagerView inputViewEmojiLayout;

    /**
     * Root of the layout; the implementation passes the slot-0 root view here.
     */
    @NonNull
    public final ConstraintLayout inputViewLayout;

    @NonNull
    public final ZIMKitInputAddMoreView inputViewMoreLayout;

    /**
     * Parameters are ordered by field name, which is why the implementation's slot indexes look
     * shuffled. _localFieldCount is the number of observed fields, and the implementation passes
     * 0.
     */
    protected ZimkitLayoutInputViewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout inputButtonsLayout, EditText inputEdittext,
        ImageButton inputExpandPanel, View inputLine, TextView inputReplyContent,
        ImageView inputReplyDelete, LinearLayout inputReplyLayout, ImageView inputSend,
        ZIMKitInputAudioRecordView inputViewAudioLayout,
        ZIMKitInputEmojiPagerView inputViewEmojiLayout, ConstraintLayout inputViewLayout,
        ZIMKitInputAddMoreView inputViewMoreLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputButtonsLayout = inputButtonsLayout;
        this.inputEdittext = inputEdittext;
        this.inputExpandPanel = inputExpandPanel;
        this.inputLine = inputLine;
        this.inputReplyContent = inputReplyContent;
        this.inputReplyDelete = inputReplyDelete;
        this.inputReplyLayout = inputReplyLayout;
        this.inputSend = inputSend;
        this.inputViewAudioLayout = inputViewAudioLayout;
        this.inputViewEmojiLayout = inputViewEmojiLayout;
        this.inputViewLayout = inputViewLayout;
        this.inputViewMoreLayout = inputViewMoreLayout;
    }

    @NonNull
    public static ZimkitLayoutInputViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates to the deprecated overload
        // below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ZimkitLayoutInputViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated views are added to root. Either way, the
        // returned binding's getRoot() is the layout's root.
        return (ZimkitLayoutInputViewBinding)inflateInternal(inflater, R.layout.zimkit_layout_input_view, root, attachToRoot, component);
    }

    @NonNull
    public static ZimkitLayoutInputViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, as the overload below shows.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ZimkitLayoutInputViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent means layout_ attributes on the root get no LayoutParams until the view is
        // added somewhere.
        return (ZimkitLayoutInputViewBinding)inflateInternal(inflater, R.layout.zimkit_layout_input_view, null, false, component);
    }

    public static ZimkitLayoutInputViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ZimkitLayoutInputViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Works only on a view inflated from zimkit_layout_input_view; its layout tag decides
        // which implementation is built.
        return (ZimkitLayoutInputViewBinding)bind(component, view, R.layout.zimkit_layout_input_view);
    }
}
