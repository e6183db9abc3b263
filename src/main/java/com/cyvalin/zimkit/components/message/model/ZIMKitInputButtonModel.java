/*
 * Holds the icon and label of one button in the input's more panel; both are final and set at
 * construction, so bound views read them once and no change is ever notified.
 */
package com.cyvalin.zimkit.components.message.model;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * One button of the input's "more" panel: its icon and label.
 */
public class ZIMKitInputButtonModel extends BaseObservable {
    private final Drawable expandIcon;
    private final String desc;

    public ZIMKitInputButtonModel(Drawable expandIcon, String desc) {
        this.expandIcon = expandIcon;
        this.desc = desc;
    }

    @Bindable
    public Drawable getExpandIcon() {
        return expandIcon;
    }

    @Bindable
    public String getDesc() {
        return desc;
    }
}
