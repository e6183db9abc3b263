/*
 * Adds the red-dot drawable as a layer to a LayerDrawableBuilder, positioned through
 * RedDotLayerSetup's offsets and gravity.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.ResourceUtil
import base.stock.tools.drawable.LayerDrawableBuilder

import com.quaroza.stockdetail.R

internal object RedDotLayerBuilder : (LayerDrawableBuilder) -> Unit {
    override fun invoke(builder: LayerDrawableBuilder) {
        builder.drawable(ResourceUtil.getDrawable(R.drawable.ic_red_dot), RedDotLayerSetup)
    }
}
