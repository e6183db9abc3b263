/*
 * Wraps an inflated input layout, keeps only the text row and an emoji panel toggle, and turns a
 * send tap into a trimmed string for one listener. Emojis picked in the panel are written into the
 * text field at the cursor, so they reach the listener only through send.
 */
package com.cyvalin.zimkit.components.message.widget.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cyvalin.zimkit.databinding.ZimkitLayoutInputViewBinding;

/**
 * The message input under a chat: a text field, the send button and the emoji panel (opened by
 * the panel button).
 */
public class ZIMKitMessageInputView extends FrameLayout {

    public interface OnSendText {
        void onSendText(String text);
    }

    private final ZimkitLayoutInputViewBinding binding;
    private OnSendText onSendText;

    public ZIMKitMessageInputView(Context context) {
        this(context, null);
    }

    public ZIMKitMessageInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ZimkitLayoutInputViewBinding.inflate(LayoutInflater.from(context), this, true);
        // All four side panels start hidden, and only the emoji panel can be shown again, by the
        // toggle below.
        binding.inputReplyLayout.setVisibility(GONE);
        binding.inputViewMoreLayout.setVisibility(GONE);
        binding.inputViewAudioLayout.setVisibility(GONE);
        binding.inputViewEmojiLayout.setVisibility(GONE);
        binding.inputSend.setOnClickListener(v -> send());
        binding.inputExpandPanel.setOnClickListener(v -> binding.inputViewEmojiLayout.setVisibility(
                binding.inputViewEmojiLayout.getVisibility() == VISIBLE ? GONE : VISIBLE));
        binding.inputViewEmojiLayout.setOnEmojiClick(emoji -> {
            // getSelectionStart returns -1 when the field has no selection, and max clamps that to
            // 0, so the emoji goes at the start.
            int at = Math.max(0, binding.inputEdittext.getSelectionStart());
            binding.inputEdittext.getText().insert(at, emoji);
        });
    }

    public void setOnSendText(OnSendText listener) {
        onSendText = listener;
    }

    /** Hands the typed text (trimmed, if any) to the listener and empties the field. */
    void send() {
        String text = binding.inputEdittext.getText().toString().trim();
        // Whitespace-only input such as "  " trims to empty and returns here, leaving the field as
        // it was.
        if (TextUtils.isEmpty(text)) return;
        // The field is cleared before the listener runs, so a listener that puts new text in the
        // field keeps it.
        binding.inputEdittext.setText("");
        if (onSendText != null) onSendText.onSendText(text);
    }
}
