/*
 * Shows two cards for one segment: automatic conversion of deposits and automatic repayment, each
 * bound to an AutoConvertConfig keyed by business type "DEPOSIT" or "REPAY". onCreate binds both
 * cards with null, which hides their checkboxes, and shows only the cards ElmeRioModel supports
 * for the segment. loadDataOnCreate then fetches configs for those supported types, and each
 * successful response rebinds the matching holder. Toggling a checkbox saves the config, or clears
 * it by passing null, and the save response rebinds the card again. The deposit card edits through
 * AutoConvertDialogFragment, and the dialog's dismissal rebinds the card with the config it
 * returns.
 */
package base.stock.trade.ui.currecyexchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.ExchangeType
import base.stock.data.SegType
import base.stock.tiger.trade.data.AutoConvertConfig
import base.stock.tiger.trade.model.OrdersForexService
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.softenShadows
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R

import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity

class AutoCurrencyConversionActivity : BaseStockActivity() {
    /**
     * Lazy, so findViewById runs on first use, which must come after setContentView in onCreate.
     */
    private val autoConvert: ConvertViewHolder by lazy {
        ConvertViewHolder(findViewById(R.id.layout_auto_convert))
    }
    private val autoRepay: RepayViewHolder by lazy {
        RepayViewHolder(findViewById(R.id.layout_auto_repay))
    }
    /**
     * Reads the ordinal written by newIntent; a missing extra falls back to ordinal 0.
     */
    private val segType: SegType by lazy {
        SegType.values()[intent?.getIntExtra("seg_type", 0) ?: 0]
    }

    open class BaseViewHolder(val itemView: View) {
        val vCard: View = itemView.findViewById(R.id.card)
        val vImg: ImageView = itemView.findViewById(R.id.img)
        val vCheck: CheckBox = itemView.findViewById(R.id.check_box)
        val vTitle: TextView = itemView.findViewById(R.id.title)
        val vContent: TextView = itemView.findViewById(R.id.content)
        val vViewMore: View = itemView.findViewById(R.id.view_more)

        init {
            vCard.softenShadows()
        }

        /**
         * The config from the last bind; null until a fetch succeeds.
         */
        var data: AutoConvertConfig? = null

        open fun bind(data: AutoConvertConfig?) {
            this.data = data
        }
    }

    inner class ConvertViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(data: AutoConvertConfig?) {
            super.bind(data)
            vImg.setImageResource(R.drawable.ic_auto_convert_currency)
            vTitle.setText(R.string.mobile_comm_common_auto_convert_per_deposit)
            // A NaN ratio is treated like a missing config and shows the generic setup text.
            if (data == null || data.ratio.isNaN()) {
                vContent.setText(R.string.mobile_comm_common_deposit_auto_converted_upon_setup)
            } else {
                // The currency names are looked up only when both source and target strings are
                // non-empty; otherwise both become empty strings in the message.
                val exchangeType = if (!(data.sourceCurrency.isNullOrEmpty() || data.targetCurrency.isNullOrEmpty())) {
                    ExchangeType(data.srcCurrency, data.dstCurrency)
                } else {
                    null
                }
                val english = LanguageUtil.isEnglish()
                val srcCurrency = exchangeType?.srcCurrencyDetail ?: ""
                val dstCurrency = exchangeType?.dstCurrencyDetail ?: ""
                val percentage = NumberUtil.doubleToPercentageString(data.ratio, 0)
                // The same string resource receives its arguments in a different order: English
                // gets the percentage first, other languages get the source currency first.
                if (english)
                    vContent.setText(ResourceUtil.getString(R.string.mobile_comm_common_deposit_xdeposit_auto_convertedx, percentage, srcCurrency, dstCurrency))
                else
                    vContent.setText(ResourceUtil.getString(R.string.mobile_comm_common_deposit_xdeposit_auto_convertedx, srcCurrency, percentage, dstCurrency))
            }

            vCheck.visibleOrGone(data != null)
            // The listener is detached before setChecked so that restoring the state during a bind
            // does not trigger a save or open the dialog.
            vCheck.setOnCheckedChangeListener(null)
            vCheck.setChecked(data?.enabled.orFalse())
            // Checking does not save; it opens the dialog in opening mode. Unchecking saves a null
            // config, which saveAutoExchangeConfigs turns into enabled=false with no ratio or
            // currencies.
            vCheck.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) showDetail(true)
                else {
                    this@AutoCurrencyConversionActivity.saveAutoExchangeConfigs("DEPOSIT", null)
                    TrackUtils.onActionClick("自动换汇页面", "关闭自动换汇")
                }
            }

            vViewMore.setOnClickListener {
                // The fast-click guard stops a double tap from stacking two dialogs.
                if (!ViewUtil.isFastClick(false)) {
                    showDetail(false)
                }
            }
        }

        /**
         * Whatever config the dialog hands back on dismiss is rebound, so the checkbox ends up
         * matching that config rather than the tap that opened the dialog.
         */
        fun showDetail(isOpenAutoConvert: Boolean) {
            AutoConvertDialogFragment(isOpenAutoConvert, segType).apply {
                data = this@ConvertViewHolder.data
                enabled = true
                onFragmentDismissListener = { _, data -> this@ConvertViewHolder.bind(data) }
            }.show(supportFragmentManager, "auto-convert")
        }
    }

    inner class RepayViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(data: AutoConvertConfig?) {
            super.bind(data)
            vImg.setImageResource(R.drawable.ic_auto_repay_currency)
            vTitle.setText(R.string.mobile_comm_common_auto_repay)
            vContent.setText(R.string.mobile_comm_common_auto_repay_note)
            vCheck.visibleOrGone(data != null)
            vCheck.setOnCheckedChangeListener(null)
            vCheck.setChecked(data?.enabled.orFalse())
            // This changes the bound config in place before saving. Enabling sends the whole
            // config, while disabling sends null, so the request carries enabled=false.
            vCheck.setOnCheckedChangeListener { _, newValue ->
                data?.enabled = newValue
                this@AutoCurrencyConversionActivity.saveAutoExchangeConfigs("REPAY", if (newValue) data else null)
            }
            // Repayment has no detail dialog, so its "view more" entry is hidden.
            vViewMore.gone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        title = ResourceUtil.getString(R.string.common_currency_conversion)
        setContentView(R.layout.activity_auto_currency_conversion)
        // Binding null first keeps both checkboxes hidden until real configs arrive.
        autoConvert.bind(null)
        autoRepay.bind(null)
        autoConvert.itemView.visibleOrGone(ElmeRioModel.isAutoCurrencyConversionSupported(segType))
        autoRepay.itemView.visibleOrGone(ElmeRioModel.isAutoRepaySupported(segType))
        TrackUtils.onPageView("自动换汇页面", FragmentPageArriveFromUtil.getArriveFrom(activity))
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Fetches only the types whose cards onCreate made visible.
        if (ElmeRioModel.isAutoCurrencyConversionSupported(segType)) {
            autoExchangeConfigs("DEPOSIT")
        }
        if (ElmeRioModel.isAutoRepaySupported(segType)) {
            autoExchangeConfigs("REPAY")
        }
    }

    private fun autoExchangeConfigs(businessType: String) {
        // A thrown error is ignored, and a null result leaves the card unchanged. A failed result
        // shows its error message, when one is present.
        scheduleUIResumed(OrdersForexService.autoExchangeConfigs(businessType), this)
                .whenComplete { autoConvertConfigs: TradeData<AutoConvertConfig>?, _: Throwable? ->
                    if (autoConvertConfigs != null) {
                        if (autoConvertConfigs.isSuccess) {
                            when (businessType) {
                                "DEPOSIT" -> autoConvert.bind(autoConvertConfigs.data)
                                "REPAY" -> autoRepay.bind(autoConvertConfigs.data)
                            }
                            // Runs after every successful load, but acts only for "DEPOSIT".
                            autoFocus(businessType)
                        } else {
                            autoConvertConfigs.errorMsg?.let { Toasts.show(it) }
                        }
                    }
                }
    }

    private fun saveAutoExchangeConfigs(businessType: String, data: AutoConvertConfig?) {
        // A NaN ratio is sent as null, and a null ratio stays null because isNaN() gives null and
        // orFalse() turns it into false. With null data, enabled is sent as false.
        scheduleUIResumed(OrdersForexService.saveAutoExchangeConfigs(businessType, data?.ratio.takeUnless { it?.isNaN().orFalse() }, data?.sourceCurrency, data?.targetCurrency, data?.enabled.orFalse()), this)
                .whenComplete { autoConvertConfigs: TradeData<AutoConvertConfig>?, _: Throwable? ->
                    if (autoConvertConfigs != null) {
                        if (autoConvertConfigs.isSuccess) {
                            when (businessType) {
                                "DEPOSIT" -> autoConvert.bind(autoConvertConfigs.data)
                                "REPAY" -> autoRepay.bind(autoConvertConfigs.data)
                            }
                            Toasts.show(ResourceUtil.getString(R.string.common_saved_successfully))
                        } else {
                            autoConvertConfigs.errorMsg?.let { Toasts.show(it) }
                        }
                    }
                }
    }

    /**
     * intent中的focus与强制开通字段做对比，未开通则打开开通页面
     */
    private fun autoFocus(businessType: String) {
        // The dialog opens only when the deposit config is not enabled. The focus extra is then
        // blanked so that a later reload does not open the dialog again.
        val focus = intent?.getStringExtra(EXTRA_FOCUS)
        if (businessType == "DEPOSIT" && focus == FOCUS_CONVERT) {
            if (!autoConvert.data?.enabled.orFalse()) {
                autoConvert.showDetail(false)
                intent?.putExtra(EXTRA_FOCUS, "")
            }
        }
    }

    companion object {
        const val EXTRA_FOCUS = "focus"
        const val FOCUS_CONVERT = "convert"

        @JvmStatic
        fun newIntent(context: Context, segType: SegType, focus: String?): Intent {
            return Intent(context, AutoCurrencyConversionActivity::class.java)
                    .putExtra("seg_type", segType.ordinal)
                    .putExtra(EXTRA_FOCUS, focus)
        }
    }
}
