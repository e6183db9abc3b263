/*
 * Shows the account's statement months grouped by year and opens a PDF statement for a preset or
 * custom date range. Each resume requests bill data for the current year. The OMNIBUS_BILLS
 * receiver stores the parsed selector and fills the adapter. The preset buttons then read their
 * since/to parameters from that selector. Picking a range builds the PDF URL and fetches it. A
 * JSON reply shows the empty view, and anything else opens the PDF reader. If no months come back,
 * the custom-range picker opens once by itself.
 */
package com.quaroza.stock.bill

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tiger.trade.data.omnibus.BillDateRangeSelector
import base.stock.tiger.trade.data.omnibus.BillMonthRange
import base.stock.tiger.trade.data.omnibus.DateRangeType
import base.stock.tiger.trade.model.PnlModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.network.api.TradeApi
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.network.HttpConnect
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.kernel.utils.UrlUtils
import com.quaroza.stock.bill.R
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.dialogs.DataPickerDialogs
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

import java.util.Date

import org.joda.time.LocalDate

class OmnibusBillsActivity : BaseStockActivity() {

    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.omnibus_bills_recycler_view) }
    private val emptyView by lazy { findViewById<View>(R.id.list_layout_empty_data) }
    private val adapter by lazy { YearBillAdapter(this) }
    private val option1W by lazy { findViewById<View>(R.id.option_1w) }
    private val option3M by lazy { findViewById<View>(R.id.option_3m) }
    private val option1Y by lazy { findViewById<View>(R.id.option_1y) }
    private val optionYTD by lazy { findViewById<View>(R.id.option_ytd) }
    private val optionCustom by lazy { findViewById<View>(R.id.option_custom) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omnibus_bills)
        setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(this, R.attr.colorA1))
        setTitle(R.string.common_statements_1)
        setBackEnabled(true)

        ViewUtil.setTextViewDrawable(actionBarView.actionTextRight, ResourceUtil.getDrawableResId(this, R.attr.arrowDownIcon), 2)

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@OmnibusBillsActivity, RecyclerView.VERTICAL, false)
            adapter = this@OmnibusBillsActivity.adapter
        }

        emptyView.findViewById<ImageView>(R.id.list_data_no_img).setImageResource(ResourceUtil.getDrawableResId(context, R.attr.stockPoolEmpty))
        emptyView.findViewById<TextView>(R.id.list_data_no_text).text = ResourceUtil.getString(R.string.common_no_report_has_been_generated)

        initOptions()
    }

    /**
     * Builds a new drawable on every call, so each option view gets its own instance. The selected
     * state passes colorA3 as the third argument, and the unselected state passes 0; both share
     * the colorA5 fill and 4dp radius.
     */
    private fun createOptionBg(): StateListDrawable? {
        val optionColor = ResourceUtil.getColorFromTheme(this, R.attr.colorA5)
        val optionBgRadius = DensityUtil.dp2px(4f)
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), RoundedRectColorDrawable(optionColor, optionBgRadius, ResourceUtil.getColorFromTheme(this@OmnibusBillsActivity, R.attr.colorA3)))
            addState(intArrayOf(-android.R.attr.state_selected), RoundedRectColorDrawable(optionColor, optionBgRadius, 0))
        }
    }

    /**
     * Stays null until the first successful OMNIBUS_BILLS broadcast. Until then the four preset
     * buttons do nothing when tapped.
     */
    private var billRangeRangeSelector: BillDateRangeSelector? = null

    private fun initOptions() {
        option1W.background = createOptionBg()
        option3M.background = createOptionBg()
        option1Y.background = createOptionBg()
        optionYTD.background = createOptionBg()
        optionCustom.background = createOptionBg()

        option1W.setOnClickListener {
            // If the selector or this preset's range is null, the tap is ignored and no tracking
            // event is sent. The same holds for the other three presets.
            billRangeRangeSelector?.nearly1week?.let { it ->
                onChooseBillRange(this, DateRangeType.ONE_WEEK.titleFormatted, it.sinceParam, it.toParam)
                TrackUtils.onAppBehavior(ElmeRioModel.getAccountName().toString(), "点击\"近一周\"", mapOf("model" to "交易"))
            }
        }

        option3M.setOnClickListener {
            billRangeRangeSelector?.nearly3months?.let { it ->
                onChooseBillRange(this, DateRangeType.THREE_MONTH.titleFormatted, it.sinceParam, it.toParam)
                TrackUtils.onAppBehavior(ElmeRioModel.getAccountName().toString(), "点击\"近三个月\"", mapOf("model" to "交易"))
            }

        }

        option1Y.setOnClickListener {
            billRangeRangeSelector?.nearly1Year?.let { it ->
                onChooseBillRange(this, DateRangeType.ONE_YEAR.titleFormatted, it.sinceParam, it.toParam)
                TrackUtils.onAppBehavior(ElmeRioModel.getAccountName().toString(), "点击\"近一年\"", mapOf("model" to "交易"))
            }
        }

        optionYTD.setOnClickListener {
            billRangeRangeSelector?.sinceThisYear?.let { it ->
                onChooseBillRange(this, DateRangeType.SINCE_THIS_YEAR.titleFormatted, it.sinceParam, it.toParam)
                TrackUtils.onAppBehavior(ElmeRioModel.getAccountName().toString(), "点击\"今年以来\"", mapOf("model" to "交易"))
            }
        }

        optionCustom.setOnClickListener {
            // Unlike the presets, the tracking call below runs on every tap, whatever the dialog
            // returns. The callback clears the selected highlight set by autoFocusCustom. start
            // and end are epoch milliseconds, formatted as local dates such as 20240101 and
            // 20240131. The range string "20240101/20240131" then serves as the reader title.
            DataPickerDialogs.showChooseDateRangeDialog(activity, true) { ok, start, end ->
                optionCustom.isSelected = false
                if (ok) {
                    val startDate = LocalDate.fromDateFields(Date(start)).toString("yyyyMMdd")
                    val endDate = LocalDate.fromDateFields(Date(end)).toString("yyyyMMdd")
                    val s = "$startDate/$endDate"
                    onChooseBillRange(this, s, startDate, endDate)
                }
            }
            TrackUtils.onAppBehavior(ElmeRioModel.getAccountName().toString(), "点击\"月账单\"筛选类型", mapOf("model" to "交易"))
        }
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        // Runs on each resume, so the list and the selector are refreshed every time the screen
        // returns.
        PnlModel.requestOmnibusBills(Event.OMNIBUS_BILLS, LocalDate.now().year)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.OMNIBUS_BILLS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (IntentUtil.isSuccess(intent)) {
                    billRangeRangeSelector = BillDateRangeSelector.fromJson(IntentUtil.extractMsg(intent))
                    billRangeRangeSelector?.let {
                        // Months are grouped by the first four characters of since, in order of
                        // first appearance. For example, since values 20230101, 20230201 and
                        // 20240101 give a "2023" group of two and a "2024" group of one. A null
                        // since falls into a group keyed "".
                        adapter.setData(it.monthsList.orEmpty().groupBy { r -> r.since.orEmpty().take(4) }.map { (y, l) -> BillMonthRange(y, l) })
                        if (it.monthsList.isNullOrEmpty()) {
                            autoFocusCustom()
                        }
                    }
                }
            }
        })
    }

    /**
     * Makes the automatic custom-picker opening happen at most once per activity instance, even
     * though each resume reloads the data.
     */
    private var autoFocusCustom = true

    private fun autoFocusCustom() {
        if (autoFocusCustom) {
            autoFocusCustom = false
            // The click is delayed 200 ms and skipped if the activity is finishing, so the dialog
            // is not shown on a closing screen.
            optionCustom.postDelayed({
                if (!isFinishing) {
                    optionCustom.isSelected = true
                    optionCustom.performClick()
                }
            }, 200L)
        }
    }

    /**
     * Bails out on rapid repeated taps and when no bill URL is configured. Otherwise it adds the
     * device info, the date range, withToken=true and the trade account id. It then downloads the
     * file once to learn its type before handing the URL to the reader.
     */
    fun onChooseBillRange(context: Context, title: String, sinceDate: String, endDate: String) {
        if (ViewUtil.isFastClick()) {
            return
        }
        var url = TradeApi.getOmnibusPdfBillUrl()
        if (TextUtils.isEmpty(url))
            return
        url = HttpConnect.addDeviceInfo(url)
        url = UrlUtils.addOrUpdateParams(url, mapOf("since_date" to sinceDate, "to_date" to endDate, "withToken" to "true", "account_id" to KernelService.getTradeService().accountId))
        // A null response is ignored: the empty view keeps its current visibility and no reader
        // opens.
        HttpConnect.getInstance().getFile(url, null) { resp ->
            if (resp != null) {
                // A JSON body instead of a PDF means no statement is available
                if (resp.response?.body?.contentType()?.subtype.equals("Json", true)) {
                    // Changes to the empty view are posted through handler. The reader launch
                    // below runs directly inside the download callback.
                    handler.post {
                        visible(emptyView)
                    }
                } else {
                    handler.post {
                        gone(emptyView)
                    }
                    Navigations.startPdfWebReader(context, title, UrlUtils.toUrlEncoded(url))
                }
            }
        }
    }

    companion object {

        /**
         * Annotated so that Java callers can write OmnibusBillsActivity.start(context) without
         * going through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OmnibusBillsActivity::class.java)
            Navigations.startActivity(context, intent)
        }

        /**
         * Builds the same URL as onChooseBillRange but opens the reader straight away. It has no
         * fast-click guard and no content-type check, so a range with no statement still opens the
         * reader. It also returns silently when no bill URL is configured.
         */
        fun startBillPdf(context: Context, title: String, sinceDate: String, endDate: String) {
            var url = TradeApi.getOmnibusPdfBillUrl()
            if (TextUtils.isEmpty(url))
                return
            url = HttpConnect.addDeviceInfo(url)
            Navigations.startPdfWebReader(context, title, UrlUtils.toUrlEncoded(UrlUtils.addOrUpdateParams(url, mapOf("since_date" to sinceDate, "to_date" to endDate, "withToken" to "true", "account_id" to KernelService.getTradeService().accountId))))
        }
    }
}
