package com.quaroza.stock.utils

import android.content.Context

/** Turns a list of values into a chart renderer (or several, or a label renderer). */
interface RendererCreator<T, R> {
    fun createRenderer(context: Context, values: List<T>): R
}
