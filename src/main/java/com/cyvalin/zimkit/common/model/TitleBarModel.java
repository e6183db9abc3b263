/*
 * Holds the title text of a title bar as a data-binding observable, so views bound to it redraw
 * when the title changes.
 */
package com.cyvalin.zimkit.common.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.cyvalin.zimkit.BR;

/**
 * The text of a title bar.
 */
public class TitleBarModel extends BaseObservable {
    private String title = "";

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // A null title becomes an empty string, so getTitle never returns null.
        this.title = title == null ? "" : title;
        notifyPropertyChanged(BR.title);
    }
}
