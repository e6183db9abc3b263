/*
 * A vertical linear layout manager whose own vertical scrolling is always switched off.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class ShareHolderInstitutionLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }

}
