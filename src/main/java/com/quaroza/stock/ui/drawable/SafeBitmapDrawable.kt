/*
 * Bitmap drawable that skips drawing when its bitmap is null or already recycled, instead of
 * handing it to the canvas.
 */
package com.quaroza.stock.ui.drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

class SafeBitmapDrawable(res: Resources?, bitmap: Bitmap?) : BitmapDrawable(res, bitmap) {

    override fun draw(canvas: Canvas) {
        if (bitmap == null || bitmap!!.isRecycled) return
        super.draw(canvas)
    }

}
