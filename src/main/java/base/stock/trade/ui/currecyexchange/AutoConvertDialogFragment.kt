/*
 * Shows a drawer dialog where the user sets automatic conversion of deposits for one segment. The
 * settings are a source and destination currency pair and a share of each deposit, picked on a
 * five-zone ruler. onViewCreated seeds the pair and ratio from data, wires the currency pickers
 * and ruler, and fills the order-limit note. The Save button posts ratio, pair and enabled through
 * OrdersForexService; on success the returned config replaces data and the dialog dismisses, and
 * onDismiss hands any non-null data to onFragmentDismissListener.
 */
package base.stock.trade.ui.currecyexchange

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.data.Currency
import base.stock.data.ExchangeType
import base.stock.data.SegType
import base.stock.tiger.trade.data.AutoConvertConfig
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.OrdersForexService
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.dialogs.DrawerDialog
import com.quaroza.stock.ui.widget.RulerSeekBar
import com.quaroza.stock.ui.widget.TimelineView
import com.quaroza.stock.utils.UIUtils
import base.stock.tools.lazyFind

//入金自动换汇
class AutoConvertDialogFragment(val isOpenAutoConvert: Boolean, val segType: SegType) :
    LoaderDialogFragment() {

    /**
     * Current pair, read by updateCurrency, updateTips and the save call; replaced in
     * onViewCreated only when data holds two non-NULL currencies.
     */
    var exchangeType: ExchangeType = ExchangeModel.getDefaultAutoConversionCurrency()
    /**
     * Incoming config and, after a successful save, the server's returned config.
     */
    var data: AutoConvertConfig? = null
    /**
     * Called from onDismiss only when data is non-null, so closing without a config reports
     * nothing.
     */
    var onFragmentDismissListener: ((fragment: AutoConvertDialogFragment, newData: AutoConvertConfig) -> Unit)? =
        null
    /**
     * Sent unchanged with the save request; this class never assigns it.
     */
    var enabled: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ViewUtil.newInstance(requireContext(), R.layout.dialog_fragment_auto_convert)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fallback used when data is null or its ratio is NaN; 0.6 selects the 60% zone.
        var ratio = 0.6
        data?.apply {
            val srcCurrencyString = srcCurrency
            val dstCurrencyString = dstCurrency
            if (srcCurrencyString != Currency.NULL && dstCurrencyString != Currency.NULL) {
                exchangeType = ExchangeType(srcCurrencyString, dstCurrencyString)
            }
            if (!this.ratio.isNaN()) {
                ratio = this.ratio
            }
        }
        // List order must match zone indices, which the ratio getter maps to 0.2 through 1.0.
        val vPercents = listOf(vPercent20, vPercent40, vPercent60, vPercent80, vPercent100)
        // Both labels open the same picker, which edits the source and destination together; fast
        // repeat clicks are ignored.
        vCurrencyFrom.setOnClickListener(View.OnClickListener {
            if (ViewUtil.isFastClick(false)) return@OnClickListener
            showSelectCurrencyDialog()
        })
        vCurrencyTo.setOnClickListener(View.OnClickListener {
            if (ViewUtil.isFastClick(false)) return@OnClickListener
            showSelectCurrencyDialog()
        })
        vSeekBar.apply {
            alwaysNotifyZoneProgress = true
            onRulerSelectedListener = RulerSelectedListener(vPercents, this@AutoConvertDialogFragment)
            updateCurrency()
            //计算当前是第几个值
            val selectedIndex: Int = ((100 * ratio / 20).toInt() - 1)
            zoneProgress = selectedIndex
        }
        // 展示的报单额度：模拟账户使用固定值，其余读取可配置的值
        val maxOrderValueLimit = if (KernelService.getTradeService().isUsingVirtual) {
            // Virtual accounts show a fixed limit; others read a configurable integer, and a value
            // of zero or less falls back to the default note.
            1000000
        } else {
            KernelService.getAndroidService()
                .getPersonalizeRuleDataInt("T2-ForexOrderMax-USD")
        }
        if (maxOrderValueLimit > 0) {
            val wearValueText =
                NumberUtil.doubleBigToStringWithUnit(maxOrderValueLimit.toDouble(), 0, false) + Currency.USD.currencyString
            tips.text = ResourceUtil.getString(
                R.string.mobile_comm_common_please_note_link,
                wearValueText
            )
        } else {
            //默认文案
            tips.text = ResourceUtil.getString(R.string.mobile_comm_common_please_note)
        }
        TrackUtils.onPageView(
            "入金自动换汇弹窗",
            FragmentPageArriveFromUtil.getArriveFrom(requireActivity())
        )
    }

    /**
     * Both branches use the same string but pass the percentage and source currency in swapped
     * order by language.
     */
    internal fun updateTips() {
        if (LanguageUtil.isEnglish()){
            vConversionTips.text = ResourceUtil.getString(
                R.string.mobile_comm_common_deposit_xdeposit_auto_convertedx,
                NumberUtil.doubleToPercentageString(ratio, 0), exchangeType.srcCurrencyDetail, exchangeType.dstCurrencyDetail
            )
        }else{
            vConversionTips.text = ResourceUtil.getString(
                R.string.mobile_comm_common_deposit_xdeposit_auto_convertedx,
                exchangeType.srcCurrencyDetail, NumberUtil.doubleToPercentageString(ratio, 0),exchangeType.dstCurrencyDetail
            )
        }
    }

    internal fun updateCurrency() {
        // The source label puts its flag left and the arrow right; the destination label mirrors
        // this with the arrow left and the flag right.
        vCurrencyFrom.setCompoundDrawablesWithIntrinsicBounds(
            UIUtils.getNationalFlag(exchangeType.srcCurrency.region),
            0, ResourceUtil.getDrawableResId(vCurrencyFrom.context, R.attr.arrowDownIcon), 0
        )
        vCurrencyFrom.text = exchangeType.srcCurrencyDetail
        vCurrencyTo.setCompoundDrawablesWithIntrinsicBounds(
            ResourceUtil.getDrawableResId(vCurrencyFrom.context, R.attr.arrowDownIcon),
            0, UIUtils.getNationalFlag(exchangeType.dstCurrency.region), 0
        )
        vCurrencyTo.text = exchangeType.dstCurrencyDetail
    }

    /**
     * Derived from the ruler's zone rather than stored; any index outside 0..3, such as -1 from a
     * stored ratio below 0.2, reads as 1.0.
     */
    private val ratio: Double
        get() {
            return when (vSeekBar.zoneProgress) {
                0 -> 0.2
                1 -> 0.4
                2 -> 0.6
                3 -> 0.8
                else -> 1.0
            }
        }

    private fun showSelectCurrencyDialog() {
        // The picker receives this segment's currency map and the current pair as its
        // preselection.
        val selectCurrencyFragment = SelectCurrencyFragment().apply {
            currencyMapData = ExchangeModel.getAutoConversionCurrencyMap(this@AutoConvertDialogFragment.segType)
            selectedCurrencyFrom = exchangeType.srcCurrency
            selectedCurrencyTo = exchangeType.dstCurrency
            segType = this@AutoConvertDialogFragment.segType
        }
        BaseBottomDialog.newInstance(selectCurrencyFragment).apply {
            showFullScreen = true
            show((requireActivity()).supportFragmentManager, "SelectCurrency")
        }.also {
            // Attached after show; the handler gets the bottom dialog and this fragment so a
            // confirmed choice can reach both.
            selectCurrencyFragment.onConfirmClick = CurrencyConfirmHandler(it, this)
        }
    }

    private fun saveAutoExchangeConfigs() {
        // Sends currency names, not the display detail strings, under the DEPOSIT type.
        OrdersForexService.saveAutoExchangeConfigs(
            "DEPOSIT",
            ratio,
            exchangeType.srcCurrencyName,
            exchangeType.dstCurrencyName,
            enabled
        ).scheduleUIResumed(this).whenComplete { t, _ ->
            if (t?.isSuccess == true) {
                // Storing the response makes onDismiss report the saved config rather than the
                // input.
                data = t.data
                Toasts.show(R.string.mobile_comm_common_save_successfully)
                dismiss()
            } else {
                // When the result or its message is null, nothing is shown and the dialog stays
                // open.
                t?.errorMsg?.let {
                    Toasts.show(it)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, including ones not triggered by a successful save.
        super.onDismiss(dialog)
        data?.let {
            onFragmentDismissListener?.invoke(this, it)
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Auto-dismiss on positive is off, so the drawer stays open until the save succeeds and
        // calls dismiss.
        return DrawerDialog.Builder(requireContext())
            .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_auto_convert_per_deposit))
            .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_save),
                { dialog, _ ->
                    saveAutoExchangeConfigs()
                    // Logged right after the request starts, before its result; it records open
                    // versus save from isOpenAutoConvert.
                    TrackUtils.onActionClick(
                        "入金自动换汇弹窗", "保存按钮", mapOf(
                            "open_status" to if (isOpenAutoConvert) "开通" else "保存"
                        )
                    )
                }).setAutoDismissWhenPositive(false).build()
    }


    /**
     * Views are looked up lazily by id on first access.
     */
    private val vConversionTips: TextView by lazyFind(R.id.coversion_tips)
    private val vCurrencyFrom: TextView by lazyFind(R.id.currency_from)
    private val vCurrencyTo: TextView by lazyFind(R.id.currency_to)

    //20%
    private val vPercent20: TextView by lazyFind(R.id.percent_20)

    //40%
    private val vPercent40: TextView by lazyFind(R.id.percent_40)

    //60%
    private val vPercent60: TextView by lazyFind(R.id.percent_60)

    //80%
    private val vPercent80: TextView by lazyFind(R.id.percent_80)

    //100%
    private val vPercent100: TextView by lazyFind(R.id.percent_100)
    internal val vTimeLine: TimelineView by lazyFind(R.id.time_line)
    private val vSeekBar: RulerSeekBar by lazyFind(R.id.seek_bar)

    //底部提示文案
    private val tips: TextView by lazyFind(R.id.text_auto_convert_tips)
}
