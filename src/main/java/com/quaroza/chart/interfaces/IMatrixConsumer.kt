package com.quaroza.chart.interfaces

import android.graphics.Matrix

/**
 * A renderer that takes over another renderer's coordinate matrix.
 */
interface IMatrixConsumer {
    fun setMatrix(matrix: Matrix)
}
