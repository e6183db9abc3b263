/*
 * Holds a float window's delete label and resets its text from a string resource on each bindData
 * call.
 */
package com.quaroza.stockdetail.ui.widget.floatwindow

import android.widget.TextView
import base.stock.tools.ResourceUtil
import com.quaroza.stockdetail.R

internal class DeleteViewHolder(val floatView: FloatWindowView) {
    val vDel: TextView = floatView.findViewById(R.id.del)

    fun bindData() {
        vDel.text = ResourceUtil.getString(com.quaroza.stockdetail.R.string.common_delete_floater)
    }
}
