/*
 * Runs an inquiry screen for FCN structured notes. The launching intent may carry preset symbols
 * and a JSON config, the symbol view and setting view collect input, and submitting posts the
 * inquiry to the trade API. The server config is fetched in loadDataOnCreate, and configData stays
 * null until it arrives, so until then submit does nothing and picking a symbol does not reveal
 * the settings. Intent presets overwrite the server defaults field by field and are reused on
 * reset. A successful commit opens the detail screen and finishes this one, while a failure shows
 * a bottom sheet.
 */
package base.stock.trade.ui.structurednotes.inquiry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import base.stock.consts.Event
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.FontScaleContext
import base.stock.tools.GsonHelper
import base.stock.tools.TigerThemeContext
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.data.StockSuggest
import com.quaroza.kernel.data.trade.FCNConfig
import com.quaroza.kernel.data.trade.InquiryCommitParams
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.keyboard.StockKeyboard

/**
 * FCN询价页面
 */
class StructuredNotesInquiryActivity : BaseStockActivity() {

    companion object {
        private const val EXTRA_SYMBOL = "symbol"
        private const val EXTRA_INQUIRY_CONFIG = "inquiryConfig"

        /**
         * Empty symbol lists and null or empty config strings are skipped, so these extras are
         * absent rather than empty, and onCreate treats an absent extra as having no preset;
         * config must be JSON readable as FCNConfig.
         */
        fun addExtras(intent: Intent, symbols: ArrayList<String>?, config: String?) {
            symbols?.takeIf { it.isNotEmpty() }?.let {
                intent.putStringArrayListExtra(EXTRA_SYMBOL, it)
            }
            if (!config.isNullOrEmpty()) {
                intent.putExtra(EXTRA_INQUIRY_CONFIG, config)
            }
        }
    }

    private val rootContentView: RelativeLayout by lazyFind(R.id.root_content_view)
    private val rootScrollView: NestedScrollView by lazyFind(R.id.root_scroll_view)
    private val symbolView: StrucNotesInquirySymbolView by lazyFind(R.id.symbol_view)
    private val fcnSettingView: FCNInquirySettingView by lazyFind(R.id.setting_view)
    private val submitButtonTv: TextView by lazyFind(R.id.submit_button)
    private val resetButtonTv: TextView by lazyFind(R.id.reset_button)
    private val keyboardView: StockKeyboard by lazyFind(R.id.keyboard)

    private var configData: FCNConfig? = null
    private var extraSymbols: ArrayList<String>? = null
    private var extraConfig: FCNConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_structured_notes_inquiry)
        setActionBarA1()
        setBackEnabled(true)
        setTitle(getString(R.string.mobile_comm_common_quote))
        setActionTextRight(getString(R.string.mobile_comm_common_history))
        setOnClickTextRightListener {
            ITradeNavigations.startStructuredNotesInquiryHistoryActivity(this)
        }

        extraSymbols = intent.getStringArrayListExtra(EXTRA_SYMBOL)
        val inquiryConfig = intent.getStringExtra(EXTRA_INQUIRY_CONFIG)
        if (!inquiryConfig.isNullOrEmpty()) {
            // Parsed once here; from then on, a non-null extraConfig is the flag passed to
            // setConfigData to say that intent presets exist.
            extraConfig = GsonHelper.fromJson(inquiryConfig, FCNConfig::class.java)
        }

        symbolView.setListener(object : StrucNotesInquirySymbolView.SymbolListener {
            override fun onSymbolClear() {}

            // The settings panel is only shown here once the server config has loaded; before that
            // a selection leaves it as it is.
            override fun onSymbolSelected(symbol: List<String>) {
                if (configData != null) {
                    fcnSettingView.visible()
                }
            }

            override fun onInputFocus(focus: Boolean) {
                // The settings panel is gone while the symbol input has focus, and comes back when
                // focus is lost or the root view is tapped.
                fcnSettingView.visibleOrGone(!focus)
            }
        })
        // The setting view shares this activity's StockKeyboard for its numeric inputs.
        fcnSettingView.setKeyboardView(keyboardView)
        submitButtonTv.setOnClickListener {
            onCommit()
            TrackUtils.onActionClick("询价页", "提交询价按钮")
        }
        resetButtonTv.setOnClickListener {
            onReset()
            TrackUtils.onActionClick("询价页", "重置按钮")
        }

        // Preset symbols are added right away, before the config request has completed.
        extraSymbols?.takeIf { it.isNotEmpty() }?.let {
            symbolView.addSymbols(it)
        }
        // A tap on empty space clears the symbol focus and forces the settings panel visible, even
        // if the config has not loaded yet.
        rootContentView.setOnClickListener {
            symbolView.clearSymbolInputFocus()
            fcnSettingView.visible()
        }

        TrackUtils.onPageView("询价页", TrackPageUtils.getSourcePagePosition(this))
    }

    override fun loadDataOnCreate() {
        // 取出被包装的原始 Activity
        val activity = when (val ctx = context) {
            is FontScaleContext -> ctx.originalContext
            is TigerThemeContext -> ctx.originalContext
            else -> ctx
        } as BaseStockActivity
        // The unwrapped context must be a BaseStockActivity, or the cast above throws
        // ClassCastException. Errors are ignored: a null response or missing FCN data leaves
        // configData null, which keeps submit inert.
        TradeOmniApi.getStrucNotesConfig("FCN").scheduleUIResumed(activity).whenComplete { response, _ ->
            response?.data?.FCN?.let {
                configData = it
                extraConfig?.let { extra ->
                    val solveFor = extra.solve_for?.default
                    if (!solveFor.isNullOrEmpty()) {
                        configData?.solve_for?.default = solveFor
                    }
                    // Numeric presets treat 0.0 as unset: an extra tenor that is null or 0.0 keeps
                    // the server default, while 6.0 replaces it, so a preset can never force a
                    // value of zero. String presets are skipped when null or empty.
                    val tensor = extra.tenor?.default ?: 0.0
                    if (tensor != 0.0) {
                        configData?.tenor?.default = tensor
                    }
                    val couponPercent = extra.coupon_percentage?.default ?: 0.0
                    if (couponPercent != 0.0) {
                        configData?.coupon_percentage?.default = couponPercent
                    }
                    val strikePercent = extra.strike_percentage?.default ?: 0.0
                    if (strikePercent != 0.0) {
                        configData?.strike_percentage?.default = strikePercent
                    }
                    val knockOut = extra.knock_out_percentage?.default ?: 0.0
                    if (knockOut != 0.0) {
                        configData?.knock_out_percentage?.default = knockOut
                    }
                    val knockOutType = extra.knock_out_type?.default
                    if (!knockOutType.isNullOrEmpty()) {
                        configData?.knock_out_type?.default = knockOutType
                    }
                    val currency = extra.currency?.default
                    if (!currency.isNullOrEmpty()) {
                        configData?.currency?.default = currency
                    }
                }
                // The second argument tells the view whether the values came partly from intent
                // presets.
                configData?.let { config ->
                    fcnSettingView.setConfigData(config, extraConfig != null)
                }
            }
        }
    }

    /**
     * Checks run in order: config loaded, then symbols (scrolling to the top on failure), then
     * settings. Only then is the button made unclickable, which blocks repeat submits until the
     * response arrives.
     */
    private fun onCommit() {
        if (configData == null) return
        if (!symbolView.checkParamValid()) {
            rootScrollView.smoothScrollTo(0, 0)
            return
        }
        if (!fcnSettingView.checkParamValid()) {
            return
        }
        submitButtonTv.isClickable = false
        val params = InquiryCommitParams()
        params.productType = "FCN"
        symbolView.makeCommitParams(params)
        fcnSettingView.makeCommitParams(params)
        // 取出被包装的原始 Activity
        val activity = when (val ctx = context) {
            is FontScaleContext -> ctx.originalContext
            is TigerThemeContext -> ctx.originalContext
            else -> ctx
        } as BaseStockActivity
        TradeOmniApi.commitStrucNotesInquiry(params).scheduleUIResumed(activity).whenComplete { response, _ ->
            val id = response?.data?.userInquiryId
            // The quotation windows are read when the response arrives, from the config already
            // loaded.
            val hkTime = configData?.available_quotation_time?.HK
            val usTime = configData?.available_quotation_time?.US
            if (id != null) {
                ITradeNavigations.startStructuredNotesInquiryDetailActivity(context, id)
                finish()
            } else {
                // Code 405 is shown as an outside-quotation-hours notice. Each window's end gets a
                // leading dash, so start 09:30 and end 16:00 become 09:30 and -16:00, and missing
                // times become empty strings.
                if (response?.code == 405) {
                    commonBottomSheet {
                        setTitle(R.string.mobile_comm_common_outside_trading_hours_reminder)
                        val content = context.getString(R.string.mobile_comm_common_quotations_not_available)
                            .format(
                                context.getString(R.string.common_hk), hkTime?.start.orEmpty(), "-${hkTime?.end.orEmpty()}",
                                context.getString(R.string.common_us), usTime?.start.orEmpty(), "-${usTime?.end.orEmpty()}"
                            )
                        setContent(content)
                        setPositiveButton(R.string.common_i_know)
                    }.show(this)
                } else {
                    // Any other failure, including a null response, shows the server message, or
                    // empty content if there is none.
                    commonBottomSheet {
                        setContent(response?.msg.orEmpty())
                        setPositiveButton(R.string.common_i_know)
                    }.show(this)
                }
            }
            // Runs on every completed response, so the button is clickable again after a failure;
            // on success the screen is already finishing.
            submitButtonTv.isClickable = true
        }
    }

    /**
     * Restores settings from configData, which already holds the merged intent presets, with the
     * third flag set. Symbols are re-added from the intent if there were any, otherwise cleared.
     */
    private fun onReset() {
        configData?.let { fcnSettingView.setConfigData(it, extraConfig != null, true) }
        val extra = extraSymbols
        if (!extra.isNullOrEmpty()) {
            symbolView.addSymbols(extra)
        } else {
            symbolView.reset()
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Search-suggestion broadcasts carry JSON; unparsable messages are ignored and parsed
        // results feed the symbol view's suggestion list.
        registerEvent(Event.SEARCH_SUGGESTION_STOCK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                IntentUtil.extractMsg(intent).let { json ->
                    StockSuggest.fromJson(json)?.let {
                        symbolView.setSearchResult(it.getStockList())
                    }
                }
            }
        })
    }
}
