/*
 * An activity shown as a dialog that asks for float-window permission. Its positive button starts
 * the permission request through FloatWindowPermissionUtils and then closes the dialog. showDialog
 * can launch it from any Context.
 */
package com.quaroza.stockdetail.ui.widget.floatwindow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import base.stock.app.BasicActivity

import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.floatwindow.permission.FloatWindowPermissionUtils

class RequestFloatWindowPermissionDialog : BasicActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Custom enter animation, with no exit animation for the activity underneath.
        overridePendingTransition(R.anim.common_dialog_anim_enter, 0)
        setContentView(R.layout.dialog_request_float_window_permission)
        findViewById<View>(R.id.positive_btn).setOnClickListener {
            FloatWindowPermissionUtils.applyFloatWindowPermission(this@RequestFloatWindowPermissionDialog)
            // The dialog closes right after the request starts, whatever its outcome.
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that these animations apply to the closing transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.common_dialog_anim_exit)
    }

    companion object {
        @JvmStatic
        fun showDialog(context: Context) {
            Intent(context, RequestFloatWindowPermissionDialog::class.java).apply {
                // NEW_TASK is required because the Context may not be an Activity, and Android
                // rejects starting an activity from a non-Activity context without this flag.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also {
                Navigations.startActivity(context, it)
            }
        }
    }
}
