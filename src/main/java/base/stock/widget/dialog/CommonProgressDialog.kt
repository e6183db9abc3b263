/*
 * Gives a progress-style dialog its text, cancel, OK and progress views and turns off
 * CustomDialog's height limit; only the cancel view gets a click listener here, which dismisses
 * the dialog.
 */
package base.stock.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import base.stock.R

class CommonProgressDialog
constructor(context: Context)
    : CustomDialog(context, R.layout.dialog_common_progress, true, R.style.DialogTheme, true) {
    val vTextContent: TextView
    val vCancel: View
    val vOK: View
    val vProgress: View

    init {
        vTextContent = findViewById(R.id.text_content)
        vCancel = findViewById(R.id.cancel)
        vOK = findViewById(R.id.ok)
        vProgress = findViewById(R.id.progress)
        vCancel.setOnClickListener { dismiss() }
    }

}
