/*
 * Helper that raises the soft keyboard as soon as the auto-login password dialog opens.
 */
package com.norvafen.roro.view.activity.autologin

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 为密码弹窗拉起输入法：弹窗窗口设为始终显示软键盘，
 * 并在输入框完成布局后再次请求焦点并显示输入法。
 */
fun showPasswordKeyboard(dialog: Dialog, editText: EditText) {
    editText.requestFocus()
    dialog.window?.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
    )
    // Posting defers the repeat request until the field has been laid out; the safe cast skips the
    // call when no input service is returned.
    editText.post {
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
