/*
 * Runs a caller-supplied action from inside a short-lived instance of this activity. A companion
 * method stores the action in the shared static callback and then starts the activity. onCreate
 * invokes the action with the new instance, clears it and finishes. The callback must be stored
 * before startActivity is called, and a second launch before the first onCreate replaces the
 * pending action.
 */
package com.quaroza.stock

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.JvmStatic

/**
 * 横屏中间页
 */
class LandscapeFoldScreenActivity : AppCompatActivity() {

    companion object {
        var callback: ((Activity) -> Unit)? = null

        @JvmStatic
        fun startActivityForFoldScreen(context: Context, callback: (Activity) -> Unit) {
            LandscapeFoldScreenActivity.callback = callback
            context.startActivity(Intent(context, LandscapeFoldScreenActivity::class.java))
        }

        @JvmStatic
        fun startActivityForFoldScreen(context: Context, activityName: String) {
            // Turns the class name into an action that launches that component, with the
            // intermediate activity as both package context and starter.
            callback = { activity ->
                Intent().apply {
                    setComponent(ComponentName(activity, activityName))
                }.also {
                    activity.startActivity(it)
                }
            }
            context.startActivity(Intent(context, LandscapeFoldScreenActivity::class.java))
        }

        @JvmStatic
        fun startActivityForClearTask(context: Context, callback: (Activity) -> Unit) {
            LandscapeFoldScreenActivity.callback = callback
            Intent(context, LandscapeFoldScreenActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK empties the target task first, so the callback runs
                // from an activity that is that task's only entry.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.also {
                context.startActivity(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate is already on the main thread, so this block runs at once rather than being
        // posted.
        runOnUiThread {
            callback?.let {
                it.invoke(this@LandscapeFoldScreenActivity)
                callback = null//赋null避免内存泄漏
            }
            finish()
        }
    }
}
