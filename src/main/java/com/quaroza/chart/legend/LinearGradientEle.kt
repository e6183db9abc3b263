/*
 * Legend element that builds a clamped linear gradient shader from its colors and optional stop
 * positions, spanning twice the element size from the start point.
 */
package com.quaroza.chart.legend

import android.graphics.LinearGradient
import android.graphics.Shader

class LinearGradientEle(shape: Shape, private val colors: IntArray,
                        private val positions: FloatArray?, val direction: Int = 1)
    : FormEle(shape, 0) {

    fun getShader(startX: Float, startY: Float): Shader {
        // direction 0 is a horizontal gradient, anything else a vertical one
        return if (direction == 0) {
            LinearGradient(startX, startY, startX + size * 2, startY, colors, positions, Shader.TileMode.CLAMP)
        } else {
            // The vertical gradient is shifted up by half the size, so with size 10 and startY 100
            // it runs from 95 to 115.
            LinearGradient(startX, startY - size / 2f, startX, startY + size * 2 - size / 2f,
                    colors, positions, Shader.TileMode.CLAMP)
        }
    }
}
