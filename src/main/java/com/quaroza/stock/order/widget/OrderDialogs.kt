/*
 * Shows a dialog that lets the user choose between a local time zone and a region's market time
 * zone. The single entry point inflates the radio layout, restyles both buttons in one case,
 * labels the market button for the region and preselects a button from that region's stored
 * time-zone preference. It then builds and shows a CommonDialog. The choice reaches the caller
 * only on confirm, through the callback, as the region plus whether the local button was checked;
 * cancelling reports nothing.
 */
package com.quaroza.stock.order.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.RadioButton
import base.stock.data.Region
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.ResourceUtil
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.KernelService
import com.quaroza.stock.order.R

class OrderDialogs {
    /**
     * Single-method callback, so callers can pass a lambda; checked is true when the local-time
     * button was selected at the moment of confirming.
     */
    fun interface OnLocalTimeZoneChecker {
        fun onLocalTimeZoneChecked(region: Region, checked: Boolean)
    }

    companion object {
        fun showTimeZoneRadio(context: Context?, region: Region?, checker: OnLocalTimeZoneChecker) {
            // Without a context or region nothing is inflated or shown, and the checker is never
            // called.
            if (context == null || region == null) {
                return
            }
            val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_time_zone, null)
            val localRB = contentView.findViewById<RadioButton>(R.id.select_time_zone_local)
            val marketRB = contentView.findViewById<RadioButton>(R.id.select_time_zone_market)
            // Only in this case do both buttons get the themed checkBoxRadio drawable; otherwise
            // they keep the button drawable from the layout.
            if (KernelService.getAndroidService().isTradeUp()) {
                localRB.setButtonDrawable(
                    ResourceUtil.getDrawable(
                        ResourceUtil.getDrawableResId(context, R.attr.checkBoxRadio)
                    )
                )
                marketRB.setButtonDrawable(
                    ResourceUtil.getDrawable(
                        ResourceUtil.getDrawableResId(context, R.attr.checkBoxRadio)
                    )
                )
            }
            // Each branch labels the market button for one region and preselects from that
            // region's stored preference: a null or empty value checks the local button, and any
            // other value checks the market button. Bond regions share the US branch. A region
            // that matches no branch keeps the layout's label and checks neither button, so
            // confirming without a tap reports checked as false.
            if (region.isCn) {
                marketRB.setText(R.string.common_beijingchina_bjt)
                if (TextUtils.isEmpty(TradePrefs.getTimeZoneCN())) {
                    localRB.isChecked = true
                } else {
                    marketRB.isChecked = true
                }
            } else if (region.isUk) {
                marketRB.setText(R.string.common_londonunited_kingdom_bst)
                if (TextUtils.isEmpty(TradePrefs.getTimeZoneUK())) {
                    localRB.isChecked = true
                } else {
                    marketRB.isChecked = true
                }
            } else if (region.isHk) {
                marketRB.setText(R.string.common_hongkongchina_hkt)
                if (TextUtils.isEmpty(TradePrefs.getTimeZoneHK())) {
                    localRB.isChecked = true
                } else {
                    marketRB.isChecked = true
                }
            } else if (region.isUs || region.isBond) {
                marketRB.setText(R.string.common_new_yorkthe_united_states_e)
                if (TextUtils.isEmpty(TradePrefs.getTimeZoneUS())) {
                    localRB.isChecked = true
                } else {
                    marketRB.isChecked = true
                }
            } else if (region.isSi) {
                marketRB.setText(R.string.common_singaporesingapore_sgt)
                if (TextUtils.isEmpty(TradePrefs.getTimeZoneSI())) {
                    localRB.isChecked = true
                } else {
                    marketRB.isChecked = true
                }
            } else if (region.isAu) {
                marketRB.setText(R.string.common_australiasydney_aut)
                if (TextUtils.isEmpty(TradePrefs.getTimeZoneAU())) {
                    localRB.isChecked = true
                } else {
                    marketRB.isChecked = true
                }
            } else if (region.isNz) {
                marketRB.setText(R.string.common_new_zealandauckland_nzt)
                if (TextUtils.isEmpty(TradePrefs.getTimeZoneNZ())) {
                    localRB.isChecked = true
                } else {
                    marketRB.isChecked = true
                }
            }
            // The positive listener reads localRB when the button is pressed, not when the dialog
            // is built, so it reports the user's final selection; the negative button has no
            // listener.
            val dialog = CommonDialog.Builder(context)
                .setCustomContent(contentView)
                .setTitle(R.string.common_select_time_zone)
                .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                .setPositiveButton(R.string.mobile_comm_common_confirm) { _, _ ->
                    checker.onLocalTimeZoneChecked(region, localRB.isChecked)
                }
                .build()
            dialog.show()
        }
    }
}
