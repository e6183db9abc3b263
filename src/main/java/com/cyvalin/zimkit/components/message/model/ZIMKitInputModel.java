package com.cyvalin.zimkit.components.message.model;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/**
 * The state of the message input: the typed text and which of text field, voice button and
 * recording are showing.
 */
public class ZIMKitInputModel extends BaseObservable {
    public final ObservableField<String> inputMessage = new ObservableField<>("");
    /** True while the voice button replaces the text field. */
    public final ObservableField<Boolean> audioBtn = new ObservableField<>(false);
    /** True while a voice message is being recorded (the other buttons are off then). */
    public final ObservableField<Boolean> audioRecordBtn = new ObservableField<>(false);
    public final ObservableField<Boolean> isShowWhite = new ObservableField<>(false);

    /** Keeps inputMessage equal to the text field. */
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
                String text = s.toString();
                if (!text.equals(inputMessage.get())) inputMessage.set(text);
            }
        };
    }
}
