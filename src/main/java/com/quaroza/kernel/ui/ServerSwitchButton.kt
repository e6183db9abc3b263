/*
 * A custom view that, the first time it is attached to a window, inflates a label showing the
 * saved connect server and opens OnlineTestSwitchActivity when tapped. The label is refreshed by a
 * coroutine tied to the current activity's lifecycle. All wiring happens only when that activity
 * is an AppCompatActivity; otherwise the layout is inflated but shows no text and ignores clicks.
 */
package com.quaroza.kernel.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.stock.tools.component.AndroidUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.dev.OnlineTestSwitchActivity
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.tigerkernel.R
import kotlinx.coroutines.launch

class ServerSwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attach can happen many times as the view moves in and out of windows, so this flag keeps the
     * layout from being inflated twice.
     */
    private var hasInit: Boolean = false

    private fun init() {
        FrameLayout.inflate(context, R.layout.server_switch_button, this)
        val btn = findViewById<TextView>(R.id.server_switch)
        // The lifecycle and click target come from the globally tracked current activity, not from
        // this view's own context.
        val currentActivity = AndroidUtil.getCurrentActivity()
        if (currentActivity is AppCompatActivity) {
            currentActivity.lifecycleScope.launch {
                // The block re-runs on every resume, so coming back from the switch screen shows
                // the newly chosen server.
                currentActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    btn.text = KernelPrefs.getConnectServer()
                }
            }
            setOnClickListener {
                Navigations.startActivity(
                    currentActivity,
                    Intent(currentActivity, OnlineTestSwitchActivity::class.java)
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (hasInit) {
            return
        }
        hasInit = true
        init()
    }

}
