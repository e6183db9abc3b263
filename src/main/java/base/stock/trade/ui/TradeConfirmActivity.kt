/*
 * Shows the result of a trade-related operation, with a status mark, title, detail text, tips and
 * an optional action button. Callers fill an Intent with addExtra, and onCreate reads those extras
 * back through extraIntent. A blank or missing detail or tips text hides its view. When button
 * text is present, the button opens one of the record screens chosen by the click type and then
 * closes this screen.
 */
package base.stock.trade.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView

import base.stock.data.SegType
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity

class TradeConfirmActivity : BaseStockActivity() {

    private lateinit var textStatus: TextView
    private lateinit var textDetail: TextView
    private lateinit var textTips: TextView
    private lateinit var button: Button

    /**
     * Read from the extras only when button text is present, and 0 when absent. Any value other
     * than the four CLICK_TYPE constants navigates nowhere.
     */
    private var onClickType: Int = 0
    /**
     * Set only when the extra title is non-empty; otherwise the activity keeps its default title.
     */
    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade_deal_confirm)
        setBackEnabled(true)
        textStatus = findViewById(R.id.text_status)
        textDetail = findViewById(R.id.text_detail)
        textTips = findViewById(R.id.text_deal_tips)
        button = findViewById(R.id.button)

        intent?.let {
            extraIntent(it)
        }
    }

    private fun extraIntent(intent: Intent) {
        // Invisible rather than gone, so the status view keeps its space. It is hidden when the
        // extra is missing.
        ViewUtil.setVisibleOrInvisible(textStatus, intent.getBooleanExtra(CONFIRM_STATUS, false))
        val title = intent.getStringExtra(CONFIRM_TITLE)
        if (!TextUtils.isEmpty(title)) {
            this.title = title
            setTitle(title)
        }

        val detail = intent.getStringExtra(CONFIRM_DETAIL)
        textDetail.visibleOrGone(detail != null && !detail.isBlank())
        textDetail.text = detail

        val tips = intent.getStringExtra(CONFIRM_TIPS)
        textTips.visibleOrGone(tips != null && !tips.isBlank())
        textTips.text = tips

        val btnText = intent.getStringExtra(CONFIRM_BUTTON)
        // Without non-blank text no listener is attached and the click type is never read.
        if (btnText != null && !btnText.isBlank()) {
            button.visibleOrGone(true)
            button.text = btnText
            onClickType = intent.getIntExtra(CONFIRM_CLICK, 0)
            button.setOnClickListener {
                when (onClickType) {
                    CLICK_TYPE_1 -> ITradeNavigations.openFutureTransferRecord(this@TradeConfirmActivity)
                    CLICK_TYPE_2 -> CurrencyExchangeRecordActivity.startMe(this@TradeConfirmActivity, SegType.SEC)
                    CLICK_TYPE_3 -> CurrencyExchangeRecordActivity.startMe(this@TradeConfirmActivity, SegType.FUT)
                    CLICK_TYPE_4 -> CurrencyExchangeRecordActivity.startMe(this@TradeConfirmActivity, SegType.DIGI)
                }
                // Runs for every click type, including unmatched ones, so the button always closes
                // this screen.
                finish()
            }
        }
    }

    companion object {
        /**
         * Extra keys shared by addExtra and extraIntent. Both sides must use the same keys.
         */
        private const val CONFIRM_STATUS = "status"
        private const val CONFIRM_TITLE = "title"
        private const val CONFIRM_DETAIL = "detail"
        private const val CONFIRM_TIPS = "tips"
        private const val CONFIRM_BUTTON = "button"
        private const val CONFIRM_CLICK = "click"

        const val CLICK_TYPE_1 = 1 //期货转入记录页面
        const val CLICK_TYPE_2 = 2 // 证券 换汇记录页面
        const val CLICK_TYPE_3 = 3 // 期货 换汇记录页面
        const val CLICK_TYPE_4 = 4 //数字货币换汇记录页面

        /**
         * Button text and click type are stored only when btnText is non-null. For example,
         * ("Done", true, null, null, "Records", CLICK_TYPE_2) shows the status, hides detail and
         * tips, and the button opens securities exchange records. An empty btnText is stored, but
         * the activity treats it as no button.
         */
        fun addExtra(intent: Intent, title: String?, successful: Boolean, detail: String?, tips: String?, btnText: String?, clickType: Int) {
            intent.putExtra(CONFIRM_TITLE, title)
            intent.putExtra(CONFIRM_DETAIL, detail)
            intent.putExtra(CONFIRM_TIPS, tips)
            intent.putExtra(CONFIRM_STATUS, successful)
            if (btnText != null) {
                intent.putExtra(CONFIRM_BUTTON, btnText)
                intent.putExtra(CONFIRM_CLICK, clickType)
            }
        }
    }
}
