/*
 * Adds a voice message's local file path and duration to the message model; onProcessMessage
 * copies them from the ZIMAudioMessage each time setMessage runs, and the duration is shown with a
 * trailing double quote.
 */
package com.cyvalin.zimkit.components.message.model;

import androidx.databinding.Bindable;

import im.zego.zim.entity.ZIMAudioMessage;
import im.zego.zim.entity.ZIMMessage;

/**
 * A voice message: its file and length, shown as seconds (12").
 */
public class AudioMessageModel extends ZIMKitMessageModel {
    private String fileLocalPath = "";
    private long audioDuration;

    public AudioMessageModel(ZIMMessage message) {
        super(message);
    }

    @Override
    protected void onProcessMessage(ZIMMessage message) {
        // create builds this class for AUDIO messages; a message of another class passed here
        // throws ClassCastException.
        ZIMAudioMessage m = (ZIMAudioMessage) message;
        fileLocalPath = m.getFileLocalPath();
        audioDuration = m.getAudioDuration();
    }

    @Bindable
    public String getFileLocalPath() {
        return fileLocalPath;
    }

    @Bindable
    public long getAudioDuration() {
        return audioDuration;
    }

    @Bindable
    public String getShowDuration() {
        // The stored duration number is followed by a double quote, e.g. 12 gives 12".
        return audioDuration + "\"";
    }
}
