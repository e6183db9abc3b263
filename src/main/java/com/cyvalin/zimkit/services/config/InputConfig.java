package com.cyvalin.zimkit.services.config;

/**
 * Which buttons the message input shows beside the text field.
 */
public class InputConfig {
    public boolean showVoiceButton = true;
    public boolean showEmojiButton = true;
    public boolean showAddButton = true;
}
