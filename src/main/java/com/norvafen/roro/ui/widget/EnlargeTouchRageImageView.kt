/*
 * An AppCompatImageView with no added behaviour, whose one-argument constructor passes null
 * attributes.
 */
package com.norvafen.roro.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class EnlargeTouchRageImageView(context: Context, attributeSet: AttributeSet?) :
    AppCompatImageView(context, attributeSet) {
    constructor(context: Context) : this(context, null)
}
