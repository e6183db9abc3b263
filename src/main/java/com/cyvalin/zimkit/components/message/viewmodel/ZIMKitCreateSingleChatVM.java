/*
 * Backs the new-chat screen. The text watcher turns the button on whenever the typed text, once
 * trimmed, is not empty. createSingleChat opens a one-to-one chat that uses that trimmed id as
 * both the conversation id and its title.
 */
package com.cyvalin.zimkit.components.message.viewmodel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.cyvalin.zimkit.common.enums.ZIMKitConversationType;
import com.cyvalin.zimkit.components.message.ui.ZIMKitMessageActivity;

/**
 * Starting a one-to-one chat by the other user's id: the button is on once an id is typed.
 */
public class ZIMKitCreateSingleChatVM extends ViewModel {
    public final ObservableField<String> mId = new ObservableField<>("");
    public final ObservableField<Boolean> mButtonState = new ObservableField<>(false);

    public TextWatcher onEditTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace alone counts as empty, so e.g. "  " leaves the button off.
                mButtonState.set(!TextUtils.isEmpty(s.toString().trim()));
            }
        };
    }

    /** Opens the chat with the typed user id. */
    public void createSingleChat(View view) {
        String id = mId.get() == null ? "" : mId.get().trim();
        if (id.isEmpty()) return;
        // The avatar is empty, and the id serves as the title until the chat page finds the
        // conversation's name.
        ZIMKitMessageActivity.start(view.getContext(), id, ZIMKitConversationType.ZIMKitConversationTypePeer, id, "");
    }
}
