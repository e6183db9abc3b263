/*
 * Collects common dialog options through chained setters, each storing one field and returning
 * this. Subclasses implement build, whose result type is T.
 */
package com.norvafen.roro.view.dialog.base.builder

import android.graphics.drawable.Drawable

abstract class BaseDialogBuilder<T> {
    protected var mTitleText = ""
    protected var mCanceledOnTouchOutside = false

    /**
     * -1 equals BaseDialog.UNDEFINED, so when a dialog is given these values, an unset width or
     * height keeps the window's own size.
     */
    protected var mWidth = -1
    protected var mHeight = -1
    protected var mBackground: Drawable? = null

    fun setWidth(width: Int): BaseDialogBuilder<T> {
        mWidth = width
        return this
    }

    fun setHeight(height: Int): BaseDialogBuilder<T> {
        mHeight = height
        return this
    }

    fun setBackground(background: Drawable): BaseDialogBuilder<T> {
        mBackground = background
        return this
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): BaseDialogBuilder<T> {
        mCanceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun setTitle(title: String): BaseDialogBuilder<T> {
        mTitleText = title
        return this
    }

    abstract fun build(): T
}
