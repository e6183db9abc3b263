/*
 * Hosts one chat. start packs the conversation into the bundle, and onCreate checks it and builds
 * the page in code. It passes the conversation to the activity-scoped ZIMKitMessageVM, which
 * ZIMKitMessageFragment also reads, and opens the settings page that matches the chat type from
 * the title bar. The VM's title drives both the title bar and the title passed to settings.
 */
package com.cyvalin.zimkit.components.message.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.common.components.widget.TitleBar;
import com.cyvalin.zimkit.common.enums.ZIMKitConversationType;
import com.cyvalin.zimkit.components.message.viewmodel.ZIMKitMessageVM;

/**
 * A chat page: the title bar (back, the chat's name, settings) over the message list. Opened with
 * the "key_bundle" extra: key_type ("single_message" or "group_message"), key_id, and optionally
 * key_title and key_avatar.
 */
public class ZIMKitMessageActivity extends AppCompatActivity {
    public static final String KEY_BUNDLE = "key_bundle";
    public static final String TYPE_SINGLE = "single_message";
    public static final String TYPE_GROUP = "group_message";

    /** Opens the chat with the conversation. */
    public static void start(Context context, String conversationID, ZIMKitConversationType type, String title, String avatar) {
        Bundle b = new Bundle();
        b.putString("key_type", type == ZIMKitConversationType.ZIMKitConversationTypeGroup ? TYPE_GROUP : TYPE_SINGLE);
        b.putString("key_id", conversationID);
        b.putString("key_title", title);
        b.putString("key_avatar", avatar);
        Intent intent = new Intent(context, ZIMKitMessageActivity.class);
        intent.putExtra(KEY_BUNDLE, b);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getBundleExtra(KEY_BUNDLE);
        if (b == null) b = new Bundle();
        String id = b.getString("key_id");
        // Without a conversation id there is nothing to show, so the page closes before it builds
        // any views.
        if (id == null || id.isEmpty()) {
            finish();
            return;
        }
        boolean group = TYPE_GROUP.equals(b.getString("key_type"));
        ZIMKitConversationType type = group ? ZIMKitConversationType.ZIMKitConversationTypeGroup : ZIMKitConversationType.ZIMKitConversationTypePeer;

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        // The ids let the FragmentManager find the container when it adds or restores the
        // fragment.
        titleBar.setId(R.id.title_bar);
        page.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        // Zero height with weight 1 lets the message area take all the space left under the title
        // bar.
        page.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);

        // Every settings launch shares this one bundle, so updating it in the observer changes
        // what later taps send.
        Bundle settings = new Bundle();
        settings.putString("key_id", id);
        settings.putString("key_avatar", b.getString("key_avatar"));
        titleBar.setRightIcon(R.drawable.zimkit_icon_more, v -> {
            Intent intent = new Intent(this, group ? ZIMKitGroupChatSettingActivity.class : ZIMKitPrivateChatSettingActivity.class);
            intent.putExtra(KEY_BUNDLE, settings);
            startActivity(intent);
        });

        ZIMKitMessageVM vm = new ViewModelProvider(this).get(ZIMKitMessageVM.class);
        // The settings page names the chat as its title does, once the conversation's name is known.
        vm.title.observe(this, title -> {
            titleBar.setTitle(title);
            settings.putString("key_title", title);
        });
        // After recreation the ViewModel keeps its state and the FragmentManager restores the
        // fragment, so init and the add run only on first creation. Running them again would
        // reload the history and stack a second fragment.
        if (savedInstanceState == null) {
            vm.init(id, type, b.getString("key_title"));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new ZIMKitMessageFragment()).commit();
        }
    }
}
