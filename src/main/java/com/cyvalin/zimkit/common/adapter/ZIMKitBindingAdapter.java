package com.cyvalin.zimkit.common.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;

import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageRepliedInfo;
import im.zego.zim.entity.ZIMTextMessage;
import im.zego.zim.enums.ZIMConversationNotificationStatus;
import im.zego.zim.enums.ZIMConversationType;

/**
 * What the ZIMKit layouts' bindings do beyond setting a text: avatars, pictures, badges and
 * backgrounds.
 */
public final class ZIMKitBindingAdapter {
    /** The longest side of a picture in a chat, in dp. */
    private static final int MAX_IMAGE_DP = 160;
    private static final int MAX_UNREAD_SHOWN = 99;

    private ZIMKitBindingAdapter() {
    }

    public static void loadConversationAvatar(ImageView view, String url, ZIMConversationType type) {
        int placeholder = type == ZIMConversationType.GROUP ? R.drawable.zimkit_icon_avatar_group : R.drawable.zimkit_icon_avatar;
        load(view, url, placeholder);
    }

    public static void loadMessageAvatar(ImageView view, String url) {
        load(view, url, R.drawable.zimkit_icon_avatar);
    }

    public static void loadFileIcon(ImageView view, int icon) {
        view.setImageResource(icon);
    }

    /**
     * Shows a picture of a message at its aspect, at most MAX_IMAGE_DP on its longer side: the
     * local file when it is here, else the downloaded one.
     */
    public static void loadMessageImage(ImageView view, String url, String localPath, int width, int height, String fileName) {
        if (width > 0 && height > 0) {
            int max = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_IMAGE_DP, view.getResources().getDisplayMetrics());
            float scale = (float) max / Math.max(width, height);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.width = Math.round(width * scale);
                lp.height = Math.round(height * scale);
                view.setLayoutParams(lp);
            }
        }
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            Glide.with(view).load(new File(localPath)).placeholder(R.drawable.zimkit_icon_image_placeholder).into(view);
        } else {
            load(view, url, R.drawable.zimkit_icon_image_placeholder);
        }
    }

    private static void load(ImageView view, String url, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
        } else {
            Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
        }
    }

    public static void applyTextMessage(TextView view, ZIMMessage message) {
        if (message == null) {
            view.setText("");
        } else {
            view.setText(message instanceof ZIMTextMessage ? ((ZIMTextMessage) message).message : ZIMKitMessageModel.summary(message));
        }
    }

    /** The quoted message of a reply, as "sender: kind" (the quote's text is not carried). */
    public static void replyMessageContent(TextView view, ZIMMessage message) {
        ZIMMessageRepliedInfo info = message == null ? null : message.getRepliedInfo();
        if (info == null) {
            view.setText("");
            return;
        }
        String kind = info.messageInfo == null ? "" : info.messageInfo.type.name().toLowerCase();
        view.setText(info.senderUserID + ": " + kind);
    }

    /** Reactions are not kept by this IM service: the row of reactions stays empty and hidden. */
    public static void applyReactions(FlexboxLayout layout, ZIMKitMessageModel model) {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
    }

    public static void setBackgroundColor(View view, boolean isShowWhite) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                isShowWhite ? R.color.zimkit_input_bg_white : R.color.zimkit_input_bg));
    }

    public static void setConversationItemBackground(View view, boolean pinned) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                pinned ? R.color.zimkit_conversation_pinned_bg : R.color.zimkit_conversation_bg));
    }

    /** The unread badge: hidden at 0, "99+" above 99. */
    public static void setCount(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count > MAX_UNREAD_SHOWN ? MAX_UNREAD_SHOWN + "+" : String.valueOf(count));
    }

    /** A muted conversation's badge is grey, else red. */
    public static void setUnReadCountBackground(TextView view, ZIMConversationNotificationStatus status) {
        view.setBackgroundResource(status == ZIMConversationNotificationStatus.DO_NOT_DISTURB
                ? R.drawable.zimkit_shape_unread_muted : R.drawable.zimkit_shape_unread);
    }
}
