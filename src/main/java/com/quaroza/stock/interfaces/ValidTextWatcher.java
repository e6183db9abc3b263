/*
 * Reverts an edit that a subclass's invalid check rejects. beforeTextChanged snapshots the old
 * text and the edit range, and afterTextChanged hands both to judge, which puts the old span back.
 */
package com.quaroza.stock.interfaces;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import base.stock.tools.L;

/**
 * 有效性过滤的文本变化监听器
 */

public abstract class ValidTextWatcher implements TextWatcher {

    private CharSequence prevString;
    private int start, count, after;
    private boolean isChanging;

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        if (isChanging) {
            return;
        }

        prevString = s.toString();
        this.start = start;
        this.count = count;
        this.after = after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isChanging) {
            return;
        }

        // The flag stays set while judge edits the text, because replace and clear fire this
        // watcher again, and those nested callbacks must neither overwrite the snapshot nor re-run
        // judge.
        isChanging = true;
        judge(s, prevString, start, count, after);
        isChanging = false;
    }

    /**
     * 判断文本变化是否合法
     */
    protected abstract boolean invalid(Editable editable);

    /**
     * 认为不合法就复原
     */
    protected void judge(Editable editable, CharSequence prevChar, int start, int count, int after) {
        if (TextUtils.isEmpty(editable)) {
            return;
        }

        if (invalid(editable)) {
            try {
                if (!TextUtils.isEmpty(prevChar)) {
                    // Every index is clamped to both lengths so a snapshot that no longer lines up
                    // cannot go out of bounds. Example: old text "12", typing "a" at start 2 with
                    // count 0 and after 1 gives "12a", and replace(2, 3, "12", 2, 2) removes the
                    // "a".
                    int st = Math.min(start, editable.length());
                    int en = Math.min(start + after, editable.length());
                    int stPrev = Math.min(start, prevChar.length());
                    int enPrev = Math.min(start + count, prevChar.length());
                    editable.replace(st, en, prevChar, stPrev, enPrev);
                } else {
                    editable.clear();
                }
            } catch (Exception e) {
                L.exception(e);
            }
        }
    }
}
