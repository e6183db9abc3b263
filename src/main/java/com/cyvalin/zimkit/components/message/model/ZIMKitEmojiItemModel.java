/*
 * Holds the text of one emoji for a cell of the emoji panel; the value is fixed at construction,
 * so no change is ever notified.
 */
package com.cyvalin.zimkit.components.message.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * One emoji of the emoji panel.
 */
public class ZIMKitEmojiItemModel extends BaseObservable {
    private final String emojiContent;

    public ZIMKitEmojiItemModel(String emojiContent) {
        this.emojiContent = emojiContent;
    }

    @Bindable
    public String getEmojiContent() {
        return emojiContent;
    }
}
