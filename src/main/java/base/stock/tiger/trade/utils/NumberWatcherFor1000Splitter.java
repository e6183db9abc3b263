/*
 * Reformats an EditText after each edit: afterTextChanged detaches itself, fixes a leading dot or
 * leading zeros, strips old commas, regroups the integer digits in threes, truncates the fraction
 * to decimalCount digits, moves the cursor to the end and reattaches. getDecimalFormattedString
 * does the grouping and truncation, and its public overload uses a two-digit default.
 */
package base.stock.tiger.trade.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.StringTokenizer;

/**
 * Reformats the watched EditText into comma-grouped thousands, keeping at most the configured
 * number of digits (two by default) after the decimal point.
 */
public class NumberWatcherFor1000Splitter implements TextWatcher {

    public static final int DEFAULT_DECIMAL_COUNT = 2;

    /**
     * The constructor replaces any value below 1 with DEFAULT_DECIMAL_COUNT, so 0 or -3 both
     * become 2.
     */
    private int decimalCount = 2;

    private EditText editText = null;

    public NumberWatcherFor1000Splitter(EditText editText, int decimalCount) {
        super();
        if (editText != null) {
            this.editText = editText;
            if (decimalCount < 1) {
                this.decimalCount = DEFAULT_DECIMAL_COUNT;
            } else {
                this.decimalCount = decimalCount;
            }
        } else {
            throw new NullPointerException("EditText can not be null!!!");
        }
    }

    public NumberWatcherFor1000Splitter(EditText editText) {
        this(editText, DEFAULT_DECIMAL_COUNT);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        try {
            // Detaching stops the setText calls below from re-entering this method; the catch also
            // reattaches, so a step that throws does not leave later edits unformatted.
            editText.removeTextChangedListener(this);
            String value = editText.getText().toString();

            if (!TextUtils.isEmpty(value)) {
                if (value.startsWith(".")) {
                    editText.setText("0" + value);
                }
                if (value.startsWith("00")) {
                    editText.setText("0");
                } else if (value.startsWith("0") && !value.startsWith("0.") && value.length() > 1) {
                    // drop only the leading zero
                    editText.setText(value.substring(1));
                }
                String str = editText.getText().toString().replaceAll(",", "");
                editText.setText(getDecimalFormattedString(str, decimalCount));
                editText.setSelection(editText.getText().toString().length());
            }
            editText.addTextChangedListener(this);
        } catch (Exception ex) {
            editText.addTextChangedListener(this);
        }

    }

    public static String getDecimalFormattedString(String value) {
        return getDecimalFormattedString(value, DEFAULT_DECIMAL_COUNT);
    }

    /**
     * Example with decimalCount 2: "1234567.891" splits into "1234567" and "891". Walking right to
     * left, j counts digits since the last comma, so commas land before the 4th and 7th digits
     * from the right, giving "1,234,567". Then "891" is cut to "89", returning "1,234,567.89".
     */
    private static String getDecimalFormattedString(String value, int decimalCount) {
        StringTokenizer lst = new StringTokenizer(value, ".");
        String integerPart = value;
        String decimalPart = "";
        if (lst.countTokens() > 1) {
            integerPart = lst.nextToken();
            decimalPart = lst.nextToken();
        }
        String str = "";
        int j = 0;
        int i = integerPart.length() - 1;
        // A value like "12." yields one token, so it stays whole; its trailing dot is moved into
        // the result first and skipped by the loop, giving "12.".
        if (integerPart.charAt(integerPart.length() - 1) == '.') {
            i--;
            str = ".";
        }
        for (int k = i; k >= 0; k--) {
            if (j == 3) {
                str = integerPart.charAt(k) + "," + str;
                j = 0;
            } else {
                str = integerPart.charAt(k) + str;
            }
            j++;
        }
        if (decimalPart.length() > 0) {
            if (decimalPart.length() > decimalCount) {
                decimalPart = decimalPart.substring(0, decimalCount);
            }
            str = str + "." + decimalPart;
        }
        return str;
    }
}
