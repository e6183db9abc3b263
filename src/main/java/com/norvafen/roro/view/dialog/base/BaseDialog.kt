/*
 * Base for dialog fragments. onCreate runs the subclass's onInit, and onCreateView hands off to
 * getLayoutView. onStart makes the window background transparent, lets a subclass adjust the
 * window layout params, then sizes the window from mWidth and mHeight where they are set.
 */
package com.norvafen.roro.view.dialog.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialog : DialogFragment() {
    companion object {
        const val UNDEFINED = -1
    }

    var mTitle: String? = ""
    /**
     * Renaming the generated setters avoids a JVM signature clash with the explicit setMWidth and
     * setMHeight below.
     */
    @set:JvmName("assignMWidth")
    var mWidth = UNDEFINED
    @set:JvmName("assignMHeight")
    var mHeight = UNDEFINED
    var mBackground: Drawable? = null
    private var mView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInit()
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }?.attributes
        onHookWindowLayoutParams(params!!)
        // Example: with mWidth 600 and mHeight UNDEFINED, the window is 600 pixels wide and keeps
        // its current height. UNDEFINED is -1, the same value as MATCH_PARENT, so a MATCH_PARENT
        // request also keeps the current size.
        var w = params!!.width
        var h = params.height
        if (mWidth != UNDEFINED) w = mWidth
        if (mHeight != UNDEFINED) h = mHeight
        dialog?.window?.setLayout(w, h)
    }

    abstract fun onInit()
    abstract fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    protected open fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {}

    /**
     * Same as assigning mWidth / mHeight; the subclasses call these setter forms.
     */
    fun setMWidth(width: Int) {
        mWidth = width
    }

    fun setMHeight(height: Int) {
        mHeight = height
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = getLayoutView(inflater, container, savedInstanceState)
        return mView
    }

    open fun show(fragmentManager: FragmentManager) {
        try {
            // The class simple name serves as the fragment tag.
            show(fragmentManager, this::class.java.simpleName)
        } catch (e: Exception) {
        }
    }
}
