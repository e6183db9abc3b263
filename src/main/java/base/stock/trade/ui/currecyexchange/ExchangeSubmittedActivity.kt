/*
 * Shows the result page after a currency exchange is submitted. The caller fills the Intent
 * through addExtra with a detail text, a history button type and a segment. onCreate shows the
 * detail, wires two routes to the exchange record page and may offer an entry to automatic
 * conversion setup. The button type alone picks the segment the record page opens with, while the
 * segType extra only drives the auto-conversion entry.
 */
package base.stock.trade.ui.currecyexchange

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import base.stock.data.SegType
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.softenShadows
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.CurrencyExchangeRecordActivity
import base.stock.trade.ui.R

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity

class ExchangeSubmittedActivity : BaseStockActivity() {

    /**
     * Reads the ordinal written by addExtra; a null intent or a missing extra falls back to index
     * 0, the first declared SegType.
     */
    private val segType: SegType by lazy {
        val types = SegType.values()
        types[intent?.getIntExtra("seg_type", 0) ?: 0]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_submitted)
        setBackEnabled(true)
        enableDivider()
        setTitle(R.string.common_currency_conversion)
        setActionTextRight(R.string.common_history_3)

        val detailTv = findViewById<AppCompatTextView>(R.id.detail)
        detailTv.text = intent.getStringExtra(EXTRA_KEY_DETAIL)
        val orderHistoryButton = findViewById<TextView>(R.id.order_history_button)
        // Assigning flags leaves only the underline flag set; it does not add it to the paint's
        // other flags.
        orderHistoryButton.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        orderHistoryButton.setOnClickListener {
            openHistoryPage()
            TrackUtils.onActionClick(
                "换汇提交成功页面", "换汇记录"
            )
        }

        val autoConvertLayout = findViewById<View>(R.id.layout_auto_convert)
        val autoConvertSetUp = findViewById<View>(R.id.auto_convert_set_up)
        // The auto-conversion block is hidden unless ElmeRioModel allows the entry for this
        // segment, but its click listener is set either way.
        val open = ElmeRioModel.showAutoCurrencyConversionEntry(segType)
        autoConvertLayout.visibleOrGone(open)
        autoConvertLayout.softenShadows()
        autoConvertSetUp.setOnClickListener {
            ITradeNavigations.startAutoCurrencyConversionPage(context, segType, null)
            TrackUtils.onActionClick(
                "换汇提交成功页面", "点击自动换汇入口"
            )
        }
        TrackUtils.onPageView("换汇提交成功页面")
    }

    override fun onClickTextRight() {
        // The title-bar action ignores repeated fast taps, while the underlined button above calls
        // openHistoryPage without that guard.
        if (ViewUtil.isFastClick()) {
            return
        }
        openHistoryPage()
    }

    private fun openHistoryPage() {
        // A missing extra counts as type 1; type 2 opens FUT records, type 3 opens DIGI records,
        // and 1 or any other value opens SEC.
        when (intent.getIntExtra(EXTRA_KEY_BUTTON_CLICK_TYPE, BUTTON_CLICK_TYPE_1)) {
            BUTTON_CLICK_TYPE_2 -> CurrencyExchangeRecordActivity.startMe(this, SegType.FUT)
            BUTTON_CLICK_TYPE_3 -> CurrencyExchangeRecordActivity.startMe(this, SegType.DIGI)
            else -> CurrencyExchangeRecordActivity.startMe(this, SegType.SEC)
        }
    }

    companion object {
        private const val EXTRA_KEY_DETAIL = "detail"

        private const val EXTRA_KEY_BUTTON_CLICK_TYPE = "button_click_type"

        fun addExtra(intent: Intent, detail: String, buttonClickType: Int, segType: SegType) {
            intent.putExtra(EXTRA_KEY_DETAIL, detail)
            intent.putExtra(EXTRA_KEY_BUTTON_CLICK_TYPE, buttonClickType)
            intent.putExtra("seg_type", segType.ordinal)
        }

        const val BUTTON_CLICK_TYPE_1 = 1
        const val BUTTON_CLICK_TYPE_2 = 2
        const val BUTTON_CLICK_TYPE_3 = 3
    }
}
