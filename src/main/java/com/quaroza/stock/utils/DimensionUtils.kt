/*
 * Converts dp to pixels through extension properties, with named functions for Java callers; all
 * of them return whole pixels from DensityUtil.dp2px.
 */
package com.quaroza.stock.utils

import android.view.ViewGroup
import base.stock.tools.hardware.DensityUtil

const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT

/** This many dp in pixels. */
val Int.dp: Int
    get() = DensityUtil.dp2px(toFloat())

val Float.dp: Int
    get() = DensityUtil.dp2px(this)

val Double.dp: Int
    get() = DensityUtil.dp2px(toFloat())

@JvmName("dpFn")
fun Int.getDp(): Int = dp

/**
 * The three overloads share one JVM name and are told apart by their parameter type.
 */
@JvmName("dpOf")
fun getDp(value: Int): Int = value.dp

@JvmName("dpOf")
fun getDp(value: Double): Int = value.dp

@JvmName("dpOf")
fun getDp(value: Float): Int = value.dp
