package com.quaroza.chart.interfaces

import android.graphics.Matrix

/**
 * A renderer whose coordinate matrix other renderers align to (see RendererAlign).
 */
interface IMatrixProvider {
    val matrix: Matrix
}
