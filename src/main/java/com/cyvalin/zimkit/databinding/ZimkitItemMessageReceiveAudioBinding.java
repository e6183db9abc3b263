/*
 * Declares the binding for the received-audio message item layout. It exposes twelve views of that
 * layout as public final fields: a ConstraintLayout, several LinearLayouts, ImageViews and
 * TextViews, a plain View, a FlexboxLayout and an AppCompatCheckBox. Three bindable variables (a
 * ZIMKitMessageUIModel, a View and an AudioMessageModel) are held in protected fields whose
 * setters are abstract. The static inflate and bind methods all resolve to
 * R.layout.zimkit_item_message_receive_audio and use the default DataBindingComponent unless one
 * is passed.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.AudioMessageModel;
import com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel;

public abstract class ZimkitItemMessageReceiveAudioBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout itemMessageLayout;
    @NonNull
    public final TextView itemMessageReplyContent;
    @NonNull
    public final LinearLayout itemMessageReplyLayout;
    @NonNull
    public final View itemMessageReplyLine;
    @NonNull
    public final LinearLayout itemStatusMessageLayout;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final LinearLayout msgContentLayout;
    @NonNull
    public final ImageView msgContentPlayIv;
    @NonNull
    public final TextView msgContentTimeTv;
    @NonNull
    public final FlexboxLayout msgReactionLayout;
    @NonNull
    public final AppCompatCheckBox selectCheckbox;
    @NonNull
    public final TextView tvNickName;

    protected ZimkitItemMessageReceiveAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout itemMessageLayout, TextView itemMessageReplyContent, LinearLayout itemMessageReplyLayout,
            View itemMessageReplyLine, LinearLayout itemStatusMessageLayout, ImageView ivAvatar,
            LinearLayout msgContentLayout, ImageView msgContentPlayIv, TextView msgContentTimeTv,
            FlexboxLayout msgReactionLayout, AppCompatCheckBox selectCheckbox, TextView tvNickName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemMessageLayout = itemMessageLayout;
        this.itemMessageReplyContent = itemMessageReplyContent;
        this.itemMessageReplyLayout = itemMessageReplyLayout;
        this.itemMessageReplyLine = itemMessageReplyLine;
        this.itemStatusMessageLayout = itemStatusMessageLayout;
        this.ivAvatar = ivAvatar;
        this.msgContentLayout = msgContentLayout;
        this.msgContentPlayIv = msgContentPlayIv;
        this.msgContentTimeTv = msgContentTimeTv;
        this.msgReactionLayout = msgReactionLayout;
        this.selectCheckbox = selectCheckbox;
        this.tvNickName = tvNickName;
    }

    /**
     * The three setters are abstract. Each getter reads its protected field directly, so it
     * returns null until a value is stored there.
     */
    public abstract void setUiModel(@Nullable ZIMKitMessageUIModel UiModel);

    @Nullable
    public ZIMKitMessageUIModel getUiModel() {
        return mUiModel;
    }

    @Bindable
    protected ZIMKitMessageUIModel mUiModel;
    /**
     * This View is a binding variable, separate from the twelve view fields found in the layout.
     */
    public abstract void setView(@Nullable View View);

    @Nullable
    public View getView() {
        return mView;
    }

    @Bindable
    protected View mView;
    public abstract void setModel(@Nullable AudioMessageModel Model);

    @Nullable
    public AudioMessageModel getModel() {
        return mModel;
    }

    @Bindable
    protected AudioMessageModel mModel;

    /**
     * With no parent: delegates to the two-argument overload with the default component.
     */
    public static ZimkitItemMessageReceiveAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ZimkitItemMessageReceiveAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default DataBindingComponent, which is null
        // unless the app has set one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ZimkitItemMessageReceiveAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes component through to inflation; root gives layout parameters and is the parent
        // only when attachToRoot is true.
        return ViewDataBinding.<ZimkitItemMessageReceiveAudioBinding>inflateInternal(
                inflater, R.layout.zimkit_item_message_receive_audio, root, attachToRoot, component
        );
    }

    @NonNull
    public static ZimkitItemMessageReceiveAudioBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ZimkitItemMessageReceiveAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached (null root, attachToRoot false), so the caller has to add getRoot() to
        // a parent.
        return ViewDataBinding.<ZimkitItemMessageReceiveAudioBinding>inflateInternal(
                inflater, R.layout.zimkit_item_message_receive_audio, null, false, component
        );
    }

    @NonNull
    @Deprecated
    public static ZimkitItemMessageReceiveAudioBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating again; the cast
        // assumes the returned binding is of this type.
        return (ZimkitItemMessageReceiveAudioBinding) bind(component, view, R.layout.zimkit_item_message_receive_audio);
    }
}
