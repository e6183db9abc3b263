package base.stock.tools.hardware;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** The system soft keyboard, and fields that use the app's own number keyboard instead. */
public class KeyboardUtil {

    /** The fields keep focus and cursor but no longer open the system keyboard. */
    public static void setNotAutoShowSoftInput(EditText... editTexts) {
        if (editTexts == null) return;
        for (EditText editText : editTexts) {
            setAutoShowSoftInputEnable(false, editText);
        }
    }

    public static void setAutoShowSoftInputEnable(boolean enabled, EditText editText) {
        if (editText != null) editText.setShowSoftInputOnFocus(enabled);
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
