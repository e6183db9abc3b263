package com.google.android.material.bottomsheet

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import com.google.android.material.R

/**
 * The app's bottom sheet dialog: the sheet container itself is transparent, so the content's own
 * (rounded) background is what shows.
 */
open class CustomBottomSheetDialog @JvmOverloads constructor(context: Context, @StyleRes theme: Int = 0) :
    BottomSheetDialog(context, theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tinted too: the sheet's behaviour puts its own shape background on the container when it first lays it out.
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.apply {
            setBackgroundColor(Color.TRANSPARENT)
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        }
    }
}
