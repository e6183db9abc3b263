/*
 * Builds the fundamentals table for a DLC stock. After the base fill, fillDataDlc adds four price
 * and date values from stockDetail to valueMap. It marks each of those keys with the explanation
 * icon in flagMap and puts a click handler in onClickMap that opens a bottom dialog explaining the
 * field. Only then does it call fill2Text. getTableContentKey decides which keys the table lists,
 * so the pro and default layouts show different subsets of these four. The index explanation is
 * switched off.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import com.google.android.material.bottomsheet.AddViewCustomBottomDialog
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

class DlcStockFundamentalPresenter(contract: StockDetail, context: Context) :
    StockDetailFundamentalPresenter(contract, context) {
    override fun showIndexExplain(): Boolean {
        return false
    }

    /**
     * The base fill runs first, then the DLC entries are added on top of it.
     */
    override fun fillData(expand: Boolean, isPro: Boolean) {
        super.fillData(expand, isPro)
        fillDataDlc(isPro)
    }

    /**
     * All three maps are keyed by the same string resource ids used in getTableContentKey.
     * valueMap holds the text, flagMap the icon attribute, and onClickMap the tap handler.
     */
    private fun fillDataDlc(isPro: Boolean) {
        valueMap[R.string.common_intrinsic_close] = stockDetail.intrinsicCloseString
        valueMap[R.string.common_ltd_1] = stockDetail.getLastTradingDateString(true)
        valueMap[R.string.common_expiry_date] = stockDetail.getExpireDateString(true)
        valueMap[R.string.common_settlement_date] = stockDetail.getFinalSettlementDateString(true)

        flagMap[R.string.common_intrinsic_close] = R.attr.explanationIcon
        flagMap[R.string.common_ltd_1] = R.attr.explanationIcon
        flagMap[R.string.common_expiry_date] = R.attr.explanationIcon
        flagMap[R.string.common_settlement_date] = R.attr.explanationIcon

        // Each handler builds its dialog only when tapped. The dialog uses the field name as its
        // title, an explanatory string as its subtitle and the confirm string on the positive
        // button.
        onClickMap[R.string.common_intrinsic_close] = View.OnClickListener {
            val dialog = AddViewCustomBottomDialog.newInstance {
                setTitle(ResourceUtil.getString(R.string.common_intrinsic_close))
                setSubTitle(ResourceUtil.getString(R.string.common_intrinsic_close_is_the_value))
                setPositiveText(ResourceUtil.getString(R.string.mobile_comm_common_confirm))
            }
            // unwrap wrapped contexts to reach the hosting activity
            val activity = when (val ctx = context) {
                is FontScaleContext -> ctx.originalContext
                is TigerThemeContext -> ctx.originalContext
                else -> ctx
            }
            // Only one level of wrapping is removed. The cast needs the result to be an
            // AppCompatActivity, because the dialog is shown through that activity's support
            // fragment manager.
            dialog.show((activity as AppCompatActivity).supportFragmentManager, "")
        }

        onClickMap[R.string.common_ltd_1] = View.OnClickListener {
            val dialog = AddViewCustomBottomDialog.newInstance {
                setTitle(ResourceUtil.getString(R.string.common_ltd_1))
                setSubTitle(ResourceUtil.getString(R.string.common_last_trading_date_usually_falls))
                setPositiveText(ResourceUtil.getString(R.string.mobile_comm_common_confirm))
            }
            // Same unwrapping and cast as the intrinsic-close handler; a change to how the host
            // activity is reached must be made in all four handlers.
            val activity = when (val ctx = context) {
                is FontScaleContext -> ctx.originalContext
                is TigerThemeContext -> ctx.originalContext
                else -> ctx
            }
            dialog.show((activity as AppCompatActivity).supportFragmentManager, "")
        }

        onClickMap[R.string.common_expiry_date] = View.OnClickListener {
            val dialog = AddViewCustomBottomDialog.newInstance {
                setTitle(ResourceUtil.getString(R.string.common_expiry_date))
                setSubTitle(ResourceUtil.getString(R.string.common_dlcs_will_be_delisted_after))
                setPositiveText(ResourceUtil.getString(R.string.mobile_comm_common_confirm))
            }
            val activity = when (val ctx = context) {
                is FontScaleContext -> ctx.originalContext
                is TigerThemeContext -> ctx.originalContext
                else -> ctx
            }
            dialog.show((activity as AppCompatActivity).supportFragmentManager, "")
        }


        // The settlement-date handler follows the same pattern with its own subtitle string.
        onClickMap[R.string.common_settlement_date] = View.OnClickListener {
            val dialog = AddViewCustomBottomDialog.newInstance {
                setTitle(ResourceUtil.getString(R.string.common_settlement_date))
                setSubTitle(ResourceUtil.getString(R.string.common_the_cash_settlement_will_be))
                setPositiveText(ResourceUtil.getString(R.string.mobile_comm_common_confirm))
            }
            val activity = when (val ctx = context) {
                is FontScaleContext -> ctx.originalContext
                is TigerThemeContext -> ctx.originalContext
                else -> ctx
            }
            dialog.show((activity as AppCompatActivity).supportFragmentManager, "")
        }

        // fill2Text is called only after all four values, icons and handlers are stored.
        fill2Text(isPro)
    }

    override fun getTableContentKey(isPro: Boolean): IntArray {
        return if (isPro) {
            // The pro list has 12 keys in four groups of three, and it holds all four DLC-specific
            // keys.
            intArrayOf(
                R.string.common_high,
                R.string.common_open,
                R.string.common_vol,

                R.string.common_low,
                R.string.common_prev_close,
                R.string.common_to,


                R.string.common_to_rate,
                R.string.common_intrinsic_close,// 基础价格
                R.string.common_expiry_date,//到期日

                R.string.common_amplitude,
                R.string.common_ltd_1,//最后交易日
                R.string.common_settlement_date,//最后交割日
            )
        } else {
            // The default list has 8 keys. It shows the expiry and settlement dates but not the
            // intrinsic close or the last trading date, so those two still get values, icons and
            // handlers without being among the listed keys.
            intArrayOf(
                R.string.common_open,
                R.string.common_vol,
                R.string.common_prev_close,

                R.string.common_to,
                R.string.common_high,
                R.string.common_expiry_date,//到期日

                R.string.common_low,
                R.string.common_settlement_date,//最后交割日
            )
        }


    }
}
