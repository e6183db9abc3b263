package com.quaroza.stock.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher told once per finished edit ({@link #onTextChanged(Editable)} with the new text).
 * Changes that the callback itself makes to the text don't call it again.
 */
public abstract class NonRecursiveTextWatcher implements TextWatcher {

    private boolean inCallback;

    public abstract void onTextChanged(Editable s);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (inCallback) {
            return;
        }
        inCallback = true;
        try {
            onTextChanged(s);
        } finally {
            inCallback = false;
        }
    }
}
