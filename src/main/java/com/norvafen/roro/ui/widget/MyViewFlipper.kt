package com.norvafen.roro.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator

/**
 * Only the context reaches ViewAnimator, so attributes from XML, such as in and out animations,
 * are not read.
 */
class MyViewFlipper(context:Context, attrs: AttributeSet?) : ViewAnimator(context)
