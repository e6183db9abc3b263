/*
 * Holds the confirm-dialog options for concrete builders. Each setter stores one value and returns
 * this, typed as BaseConfirmDialogBuilder, so confirm setters can be chained.
 */
package com.norvafen.roro.view.dialog.base.builder

import android.graphics.Color

import androidx.annotation.ColorInt

import com.norvafen.roro.view.dialog.base.BaseDialog

abstract class BaseConfirmDialogBuilder<T, M> : BaseDialogBuilder<BaseDialog>() {
    var mConfirmText = ""
    var mCancelText = ""
    var mConfirmColor = Color.parseColor("#00BFFF")
    var mConfirmCallback: M? = null
    var mCancelCallback: (() -> Unit)? = null

    /**
     * Setters inherited from BaseDialogBuilder return that base type, so they must come after
     * these in a chain. BaseConfirmDialog.onInit treats an empty text as unset.
     */
    fun setConfirmText(text: String): BaseConfirmDialogBuilder<T, M> {
        mConfirmText = text
        return this
    }

    fun setCancelText(text: String): BaseConfirmDialogBuilder<T, M> {
        mCancelText = text
        return this
    }

    fun setConfirmViewColor(@ColorInt color: Int): BaseConfirmDialogBuilder<T, M> {
        mConfirmColor = color
        return this
    }

    fun setConfirmCallback(callback: M): BaseConfirmDialogBuilder<T, M> {
        mConfirmCallback = callback
        return this
    }

    fun setCancelCallback(callback: () -> Unit): BaseConfirmDialogBuilder<T, M> {
        mCancelCallback = callback
        return this
    }
}
