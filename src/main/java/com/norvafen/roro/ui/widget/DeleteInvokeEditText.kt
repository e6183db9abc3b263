/*
 * Reports deletions from the soft keyboard by wrapping every input connection the field hands out.
 * Before the wrapper's deleteSurroundingText forwards a delete, it passes this field's index to
 * the registered callback. Callers set the index with setIndex and the callback with
 * setOnDeleteCharCallback. Without a callback, deletes pass through unchanged.
 */
package com.norvafen.roro.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class DeleteInvokeEditText(context: Context, attr: AttributeSet?) : AppCompatEditText(context, attr) {
    constructor(context: Context):this(context, null)
    /**
     * This value is handed to the delete callback, and it stays 0 until setIndex is called.
     */
    private var index = 0

    private var onDeleteCharCallback : ((Int) -> Unit)? = null

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setOnDeleteCharCallback(callback: (Int) -> Unit) {
        onDeleteCharCallback = callback
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }


    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // The wrapper is returned even when super's connection is null, and mutable is true so its
        // target can be replaced later.
        return BackspaceInputConnection(super.onCreateInputConnection(outAttrs), true)
    }

    inner class BackspaceInputConnection(target: InputConnection?, mutable: Boolean) :
            InputConnectionWrapper(target, mutable) {
        /**
         * Notifies the delete callback with this field's index and forwards the delete sent by
         * the input method to the target.
         */
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            onDeleteCharCallback?.invoke(index)
            return super.deleteSurroundingText(beforeLength, afterLength)
        }
    }
}
