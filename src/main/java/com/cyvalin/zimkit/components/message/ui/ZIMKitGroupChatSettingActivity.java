/*
 * Shows a group's members in a horizontal list, with its do-not-disturb and pin switches. onCreate
 * reads the id and title from the bundle, builds a small adapter over memberNames and starts
 * queryMembers. queryMembers fetches the member list page by page and refreshes the adapter and
 * the count after each page. The switches are handed to ChatSettings.
 */
package com.cyvalin.zimkit.components.message.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.zimkit.databinding.ActivityGroupChatSettingBinding;
import com.cyvalin.zimkit.services.ZIMKitCore;

import java.util.ArrayList;
import java.util.List;

import im.zego.zim.ZIM;
import im.zego.zim.entity.ZIMGroupMemberInfo;
import im.zego.zim.entity.ZIMGroupMemberQueryConfig;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.enums.ZIMErrorCode;

/**
 * The settings of a group chat: its members, do-not-disturb and pin. Opened with the "key_bundle"
 * extra (key_id, key_title).
 */
public class ZIMKitGroupChatSettingActivity extends AppCompatActivity {
    protected ActivityGroupChatSettingBinding binding;
    private final List<String> memberNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupChatSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle b = getIntent().getBundleExtra(ZIMKitMessageActivity.KEY_BUNDLE);
        if (b == null) b = new Bundle();
        String id = b.getString("key_id", "");
        String title = b.getString("key_title");
        // A missing or empty title falls back to the group id; a missing id becomes an empty
        // string.
        binding.groupSetTitleBar.setTitle(title == null || title.isEmpty() ? id : title);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView name = new TextView(parent.getContext());
                // The padding is 12dp converted to pixels, e.g. 24px on a screen with density 2.0.
                int gap = Math.round(12 * parent.getResources().getDisplayMetrics().density);
                name.setPadding(gap, gap, gap, gap);
                return new RecyclerView.ViewHolder(name) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(memberNames.get(position));
            }

            @Override
            public int getItemCount() {
                return memberNames.size();
            }
        };
        binding.groupChatMembersRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.groupChatMembersRecyclerview.setAdapter(adapter);
        ZIM zim = ZIMKitCore.getInstance().zim();
        if (zim != null) {
            queryMembers(zim, id, 0, adapter);
        }
        // This runs even when no ZIM instance exists; bind then returns early without setting up
        // the switches.
        ChatSettings.bind(this, id, ZIMConversationType.GROUP, binding.doNotDisturb, binding.pinChat);
    }

    /**
     * Fetches one page starting at nextFlag, then from the callback fetches the next page with the
     * flag the server returns, until that flag is 0. The first page (nextFlag 0) replaces
     * memberNames and later pages append to it, so the count shown grows page by page. A failed
     * page stops the chain silently and keeps the names already shown.
     */
    private void queryMembers(ZIM zim, String id, int nextFlag, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        ZIMGroupMemberQueryConfig config = new ZIMGroupMemberQueryConfig();
        config.nextFlag = nextFlag;
        zim.queryGroupMemberList(id, config, (groupID, userList, next, errorInfo) -> {
            if (errorInfo.code != ZIMErrorCode.SUCCESS) return;
            if (nextFlag == 0) memberNames.clear();
            for (ZIMGroupMemberInfo m : userList) memberNames.add(m.userName == null || m.userName.isEmpty() ? m.userID : m.userName);
            binding.groupMembersCount.setText(String.valueOf(memberNames.size()));
            adapter.notifyDataSetChanged();
            if (next != 0) queryMembers(zim, id, next, adapter);
        });
    }
}
