package base.stock.widget

import android.graphics.Bitmap

/** A view that draws its own image for screenshots (ImageUtil), without its changing parts. */
interface ToggleChildView {
    fun makePureBitmap(): Bitmap?
}
