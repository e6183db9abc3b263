/*
 * Builds its row views in code rather than from a layout. onCreateViewHolder makes a horizontal
 * LinearLayout holding two TextViews and hands all three to LegViewHolder. onBindViewHolder then
 * fills those two views from the leg at the bound position. The constructor's list is read only by
 * position and size, so later changes to it reach the screen only after the adapter is notified.
 */
package com.quaroza.stock.order.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.data.trade.OrderLeg
import com.quaroza.kernel.data.trade.OrderOrientation

/**
 * The legs of a multi-leg (combo) order on its detail page, one row each: action and ratio in
 * the action's color, then symbol, expiry, strike and right; on the right the filled and total
 * quantity of the leg.
 */
class OrderDetailMultiLegAdapter(private val legs: List<OrderLeg>) :
    RecyclerView.Adapter<OrderDetailMultiLegAdapter.LegViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegViewHolder {
        val context = parent.context
        val leg = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
        }
        val quantity = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
            gravity = Gravity.END
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val vertical = DensityUtil.dp2px(context, 6f)
            setPadding(0, vertical, 0, vertical)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Width 0 with weight 1 gives the leg text all the space the quantity leaves, so a
            // long leg description wraps instead of pushing the quantity off the row.
            addView(leg, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(quantity, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return LegViewHolder(row, leg, quantity)
    }

    override fun onBindViewHolder(holder: LegViewHolder, position: Int) {
        val leg = legs[position]
        val orientation = OrderOrientation.get(leg.action)
        val actionText = orientation.displayName + " " + leg.ratio
        val text = SpannableString("$actionText ${leg.symbol} ${leg.expiry} ${leg.strike} ${leg.right}")
        // The span covers only actionText, which opens the string, so indices 0 to
        // actionText.length mark exactly the action and ratio. For example, with a displayName of
        // "Buy" and ratio 2, actionText is "Buy 2" and characters 0 to 5 get displayColor.
        text.setSpan(ForegroundColorSpan(orientation.displayColor), 0, actionText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.leg.text = text
        holder.quantity.text = "${leg.filledQuantityString}/${leg.totalQuantityString}"
    }

    override fun getItemCount(): Int = legs.size

    /**
     * Holds the two TextViews so binding does not look them up again.
     */
    class LegViewHolder(row: LinearLayout, val leg: TextView, val quantity: TextView) : RecyclerView.ViewHolder(row)
}
