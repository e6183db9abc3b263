package base.stock.tools.drawable

import android.graphics.drawable.Drawable

/** Where a layer sits in a LayerDrawable: gravity (null for none) and insets in px. */
class LayerDrawableBuilderProperty {
    var gravity: Int? = null
    var left: Int = 0
    var top: Int = 0
    var right: Int = 0
    var bottom: Int = 0
}

class LayerDrawableBuilderItem(val drawable: Drawable, val property: LayerDrawableBuilderProperty)

class StateListDrawableBuilderItem(val drawable: Drawable, val state: StateListDrawableBuildProperty)
