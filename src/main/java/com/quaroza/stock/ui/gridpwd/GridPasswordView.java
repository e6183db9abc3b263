/*
 * Builds the hidden EditText and the cell row in code. Every edit, whether typed, set by
 * setPassword or taken from the clipboard, goes through one TextWatcher into onInputChanged. That
 * method redraws all six cells from the whole text and then tells the listeners. The EditText's
 * contents are therefore the single store of the digits. The only other state is the visibility
 * flag and the two listener fields.
 */
package com.quaroza.stock.ui.gridpwd;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.Toasts;

/**
 * A row of six cells for a numeric password or code. The digits go into a hidden EditText (the
 * input view); each cell shows a dot (or the digit, for codes shown in clear) for a typed digit.
 * Filling the last cell tells the listeners; setError shows the message and clears the cells for
 * another try. Tapping the row brings up the keyboard.
 */
public class GridPasswordView extends FrameLayout {

    /** Told each change of the digits, and when all cells are filled (override either pair). */
    public interface OnPasswordChangedListener {
        /**
         * Every method has an empty default, so a listener implements only the ones it needs. Each
         * pair hands over the same text, once as a String and once as a char[].
         */
        default void onTextChanged(String psw) {
        }

        default void onInputFinish(String psw) {
        }

        default void onChanged(char[] password) {
        }

        default void onMaxLength(char[] password) {
        }
    }

    /**
     * Told after the password listener, each time the sixth digit arrives.
     */
    public interface OnCompleteInputListener {
        void OnCompleteInput(GridPasswordView view);
    }

    private static final int LENGTH = 6;
    private static final String DOT = "\u25CF";

    private final EditText inputView;
    private final TextView[] cells = new TextView[LENGTH];
    private boolean passwordVisible;
    private OnPasswordChangedListener passwordChangedListener;
    private OnCompleteInputListener completeInputListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int textColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary);
        // 44 dp and 6 dp converted to px and truncated: on a 3.0 density screen they give 132 and
        // 18.
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        inputView = new EditText(context);
        // This gives a numeric keyboard. Transparent text, no background and no cursor hide the
        // EditText's own drawing. The row is added after it, so the row is drawn on top.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter also applies to setText, so setPassword with more than six characters
        // keeps the first six.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setBackground(null);
        inputView.setCursorVisible(false);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(textColor);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            // The border stroke is a sixth of the gap but at least 1 px, and the corners are half
            // the gap: an 18 px gap gives a 3 px stroke and a 9 px radius.
            border.setStroke(Math.max(1, gap / 6), ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary));
            border.setCornerRadius(gap / 2f);
            cell.setBackground(border);
            // Weight 1 with width 0 shares the row's width evenly. Every cell after the first
            // starts one gap from its neighbour.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, cellHeight, 1f);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            row.addView(cell, lp);
            cells[i] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, including setText, so the cells and listeners also see
                // changes made in code.
                onInputChanged(s.toString());
            }
        });
        setOnClickListener(v -> showKeyBoard());
    }

    private void onInputChanged(String text) {
        for (int i = 0; i < LENGTH; i++) {
            // Cell i shows the i-th digit, or the dot, while the text is long enough, and is
            // cleared otherwise: "123" gives three filled cells and three empty ones.
            cells[i].setText(i < text.length() ? (passwordVisible ? String.valueOf(text.charAt(i)) : DOT) : "");
        }
        // Listeners hear every change, including the empty text after clearPassword or setError.
        if (passwordChangedListener != null) {
            passwordChangedListener.onTextChanged(text);
            passwordChangedListener.onChanged(text.toCharArray());
        }
        // Completion is reported each time the text reaches six characters, so clearing and
        // retyping reports it again.
        if (text.length() == LENGTH) {
            if (passwordChangedListener != null) {
                passwordChangedListener.onInputFinish(text);
                passwordChangedListener.onMaxLength(text.toCharArray());
            }
            if (completeInputListener != null) {
                completeInputListener.OnCompleteInput(this);
            }
        }
    }

    /** The digits typed so far. */
    public char[] getPassWord() {
        // A new array built from the current text on each call.
        return inputView.getText().toString().toCharArray();
    }

    public void setPassword(String password) {
        inputView.setText(password == null ? "" : password);
        // Moves the caret to the end so later typing appends after the set digits.
        inputView.setSelection(inputView.getText().length());
    }

    public void clearPassword() {
        setPassword("");
    }

    /** Shows the digits in clear (e.g. for a one-time code) instead of dots. */
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        // Redraws the cells at once. This goes through onInputChanged, so the listeners are told
        // the current text again, and a full code reports completion again.
        onInputChanged(inputView.getText().toString());
    }

    public void setTextColor(int color) {
        for (TextView cell : cells) {
            cell.setTextColor(color);
        }
    }

    /** Shows [message] and clears the cells for another try. */
    public void setError(String message) {
        if (message != null && !message.isEmpty()) {
            Toasts.show(message);
        }
        clearPassword();
    }

    public void setError(int messageRes) {
        setError(ResourceUtil.getString(messageRes));
    }

    public EditText getInputView() {
        return inputView;
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        passwordChangedListener = listener;
    }

    public void setOnCompleteInputListener(OnCompleteInputListener listener) {
        completeInputListener = listener;
    }

    public void showKeyBoard() {
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    @Override
    public boolean hasFocus() {
        return inputView.hasFocus();
    }

    /** Focuses the input once the view is laid out (e.g. in a dialog that is just showing). */
    public void requestFocusWhenAfterShown() {
        // The posted code runs after the messages already queued, such as the pending layout.
        // showKeyBoard then asks the input method to show the keyboard for the focused input.
        post(() -> {
            inputView.requestFocus();
            showKeyBoard();
        });
    }

    /**
     * Fills the cells from the clipboard when it holds a code of exactly six digits; with
     * [notify] the change is reported as if typed (so a complete code submits), otherwise the
     * listeners are not told.
     */
    public void checkClipboard(boolean notify) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        String text = clip.getItemAt(0).getText().toString().trim();
        // trim drops surrounding whitespace, and matches needs the whole string to be digits. "
        // 123456\n" fills the cells; "12345" and "12 456" do not.
        if (text.length() != LENGTH || !text.matches("\\d+")) {
            return;
        }
        // setPassword reports through the TextWatcher at once, so nulling the listeners for that
        // call silences it. The saved listeners are put back right after.
        OnPasswordChangedListener changed = passwordChangedListener;
        OnCompleteInputListener complete = completeInputListener;
        if (!notify) {
            passwordChangedListener = null;
            completeInputListener = null;
        }
        setPassword(text);
        passwordChangedListener = changed;
        completeInputListener = complete;
    }
}
