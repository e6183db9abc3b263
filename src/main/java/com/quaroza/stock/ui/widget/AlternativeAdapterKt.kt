/*
 * Builds placeholder views for empty lists. createEmptyTextView makes a full-width, centred 12sp
 * label holding the common no-data string in the theme's tertiary text colour. createEmptyView
 * inflates empty_list_text through ViewUtil, and only this one passes parent on.
 */
@file:JvmName("AlternativeAdapterKt")

package com.quaroza.stock.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R
import com.quaroza.stock.utils.dp

fun createEmptyTextView(context: Context, parent: ViewGroup): TextView {
    return TextView(context).apply {
        // The parent is not used here, so plain ViewGroup.LayoutParams set match-parent width and
        // wrap-content height.
        layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        setPadding(
            15.dp,
            7.5.dp,
            0,
            7.5.dp
        )
        gravity = Gravity.CENTER
        textSize = 12f
        setTextColor(
            ResourceUtil.getColorFromTheme(
                context,
                android.R.attr.textColorTertiary
            )
        )
        text = ResourceUtil.getString(R.string.common_no_data_1)
    }
}

fun createEmptyView(context: Context, parent: ViewGroup): View {
    return ViewUtil.newInstance(context, parent, R.layout.empty_list_text)
}
