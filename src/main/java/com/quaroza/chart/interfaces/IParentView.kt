package com.quaroza.chart.interfaces

import android.graphics.Path
import android.graphics.RectF

/**
 * The view hosting chart renderers: it adds its offset and touch transforms to their coordinates.
 */
interface IParentView {
    fun transformPath(path: Path)

    fun mapRectOffset(rect: RectF)

    fun mapPointsOffset(src: FloatArray)

    fun invert(pts: FloatArray)

    fun notifyDataChanged()
}
