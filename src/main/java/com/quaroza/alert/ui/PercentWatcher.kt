/*
 * Whenever the text changes while the price field has focus, asks the activity to refresh its
 * popup text with its inputValidator.
 */
package com.quaroza.alert.ui

import android.text.Editable
import base.stock.tools.view.TextViewUtil

class PercentWatcher(val activity: UpdateAlertActivity) : TextViewUtil.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        if (activity.priceEditor.editText.hasFocus()) {
            activity.updatePopupText(activity.inputValidator)
        }
    }
}
