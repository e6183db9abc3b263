/*
 * Adds a forwarded bundle's title and summary to the message model; onProcessMessage copies both
 * from the ZIMCombineMessage each time setMessage runs.
 */
package com.cyvalin.zimkit.components.message.model;

import androidx.databinding.Bindable;

import im.zego.zim.entity.ZIMCombineMessage;
import im.zego.zim.entity.ZIMMessage;

/**
 * A bundle of forwarded messages, shown by title and summary.
 */
public class CombineMessageModel extends ZIMKitMessageModel {
    private String title = "";
    private String summary = "";

    public CombineMessageModel(ZIMMessage message) {
        super(message);
    }

    @Override
    protected void onProcessMessage(ZIMMessage message) {
        // create builds this class for COMBINE messages; a message of another class passed here
        // throws ClassCastException.
        ZIMCombineMessage m = (ZIMCombineMessage) message;
        title = m.title;
        summary = m.summary;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public String getSummary() {
        return summary;
    }
}
