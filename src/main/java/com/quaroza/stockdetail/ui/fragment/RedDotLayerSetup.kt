/*
 * Gives a layer top gravity and left and top values of minus 5dp and minus 10dp in pixels;
 * RedDotLayerBuilder applies it to the red dot.
 */
package com.quaroza.stockdetail.ui.fragment

import android.view.Gravity

import base.stock.tools.drawable.LayerDrawableBuilderProperty
import base.stock.tools.hardware.DensityUtil

internal object RedDotLayerSetup : (LayerDrawableBuilderProperty) -> Unit {
    override fun invoke(property: LayerDrawableBuilderProperty) {
        property.left = -DensityUtil.dp2px(5f)
        property.top = -DensityUtil.dp2px(10f)
        property.gravity = Gravity.TOP
    }
}
