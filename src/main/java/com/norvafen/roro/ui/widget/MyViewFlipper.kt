package com.norvafen.roro.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator

/**
 * The context and attributes reach ViewAnimator, so attributes from XML, such as in and out animations,
 * are read.
 */
class MyViewFlipper(context:Context, attrs: AttributeSet?) : ViewAnimator(context, attrs)
