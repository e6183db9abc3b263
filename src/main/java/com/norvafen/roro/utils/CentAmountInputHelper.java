/*
 * Turns an EditText into a digits-only money field and reports each amount to an optional
 * listener. On focus it selects all text and asks for the soft keyboard. After each edit it strips
 * non-digits, converts them to an amount through FundExchangeDisplayRules, and writes the
 * formatted display text back into the field. amountFrom and plainAmountFrom read the current text
 * back through the same rules, as a BigDecimal or as plain money text.
 */
package com.norvafen.roro.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.norvafen.roro.fundexchange.FundExchangeDisplayRules;

import java.math.BigDecimal;

public final class CentAmountInputHelper {
    
    public interface AmountChangedListener {
        void onAmountChanged(BigDecimal amount);
    }

    private CentAmountInputHelper() {
    }

    /**
     * A null EditText makes install a no-op. A null listener still gets formatting, but nothing is
     * reported.
     */
    public static void install(EditText editText, AmountChangedListener listener) {
        if (editText == null) {
            return;
        }
        // Digit keyboard only; the watcher below still strips any non-digit character that reaches
        // the text.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                return;
            }
            EditText focusedEditText = (EditText) view;
            // Selecting everything on focus means the next key press replaces the whole amount
            // instead of adding to it.
            focusedEditText.selectAll();
            InputMethodManager imm = (InputMethodManager) focusedEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(focusedEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            // Guards against re-entry, because setText inside afterTextChanged fires this watcher
            // again. Without the flag, the nested call would run and notify the listener a second
            // time for one edit.
            private boolean updatingText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (updatingText) {
                    return;
                }
                // Keeps only ASCII digits, dropping the separators and symbols that the earlier
                // formatting inserted.
                String digits = editable == null ? "" : editable.toString().replaceAll("[^0-9]", "");
                // A cleared field reports zero and stays empty, rather than being rewritten to a
                // formatted zero.
                if (digits.isEmpty()) {
                    if (listener != null) {
                        listener.onAmountChanged(BigDecimal.ZERO);
                    }
                    return;
                }
                BigDecimal amount = FundExchangeDisplayRules.amountValueFromDigits(digits);
                String formatted = FundExchangeDisplayRules.moneyDisplay(amount);
                // Rewrites only when the text differs, so the nested call (already formatted)
                // changes nothing.
                if (!formatted.equals(editable == null ? "" : editable.toString())) {
                    updatingText = true;
                    editText.setText(formatted);
                    // Puts the cursor at the end, so the next typed digit goes after the formatted
                    // value.
                    editText.setSelection(formatted.length());
                    updatingText = false;
                }
                if (listener != null) {
                    listener.onAmountChanged(amount);
                }
            }
        });
    }

    /**
     * A null field or null text yields zero. Otherwise the display text is parsed back by
     * moneyValueFromInputText.
     */
    public static BigDecimal amountFrom(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return BigDecimal.ZERO;
        }
        return FundExchangeDisplayRules.moneyValueFromInputText(editText.getText().toString());
    }

    /**
     * Same amount as amountFrom, rendered by plainMoney.
     */
    public static String plainAmountFrom(EditText editText) {
        return FundExchangeDisplayRules.plainMoney(amountFrom(editText));
    }
}
