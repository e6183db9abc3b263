/*
 * Shows the chat partner from the bundle's id, title and avatar, and hands the do-not-disturb and
 * pin switches to ChatSettings for a one-to-one conversation.
 */
package com.cyvalin.zimkit.components.message.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter;
import com.cyvalin.zimkit.databinding.ActivityPrivateChatSettingBinding;

import im.zego.zim.enums.ZIMConversationType;

/**
 * The settings of a one-to-one chat: who it is with, do-not-disturb and pin. Opened with the
 * "key_bundle" extra (key_id, key_title, key_avatar).
 */
public class ZIMKitPrivateChatSettingActivity extends AppCompatActivity {
    protected ActivityPrivateChatSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivateChatSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle b = getIntent().getBundleExtra(ZIMKitMessageActivity.KEY_BUNDLE);
        if (b == null) b = new Bundle();
        String id = b.getString("key_id", "");
        String title = b.getString("key_title");
        // A missing or empty title falls back to the user id for both the title bar and the
        // contact name; a missing id becomes an empty string.
        binding.titleBar.setTitle(title == null || title.isEmpty() ? id : title);
        binding.contactName.setText(title == null || title.isEmpty() ? id : title);
        ZIMKitBindingAdapter.loadMessageAvatar(binding.contactIcon, b.getString("key_avatar"));
        ChatSettings.bind(this, id, ZIMConversationType.PEER, binding.doNotDisturb, binding.pinChat);
    }
}
