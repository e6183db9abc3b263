/*
 * Stores one show/hide flag for asset amounts through SPUtils under KEY_ASSET_VISIBLE; amounts
 * count as hidden until a value has been stored.
 */
package com.norvafen.roro.utils

import com.torteren.lib_common.util.SPUtils

object AssetVisibilityState {
    const val KEY_ASSET_VISIBLE = "asset_amount_visible"

    const val MASKED_VALUE: String = "*****"

    fun isVisible(): Boolean =
        SPUtils.getInstance().getBoolean(KEY_ASSET_VISIBLE, false)

    fun setVisible(visible: Boolean) {
        SPUtils.getInstance().put(KEY_ASSET_VISIBLE, visible, true)
    }

    /**
     * Reads the stored flag, writes its opposite and returns the new value.
     */
    fun toggle(): Boolean {
        val nextValue = !isVisible()
        setVisible(nextValue)
        return nextValue
    }
}
