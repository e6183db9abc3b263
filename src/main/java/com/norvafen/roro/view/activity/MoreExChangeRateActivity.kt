/*
 * Shows a live table of exchange-rate quotes split across two lists kept in step: a left list of
 * symbol codes and names, and a right, horizontally scrollable list of price columns.
 * getExChangeRate fetches quotes for a code list chosen by the tab type and search text and stores
 * them in originDataSources in request order. applyCurrentSort then copies them, sorted or not,
 * into dataSources, which both adapters read by position. Tab clicks, search typing, the refresh
 * button and a one-second Handler loop (started in onResume, stopped in onPause) all feed codes
 * into that same fetch path, and every response passes through applyCurrentSort, so the chosen
 * sort survives refreshes.
 */
package com.norvafen.roro.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityMoreExChangeRateBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.utils.ExchangeRateDisplayRules
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.torteren.lib_common.util.SPUtils
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class MoreExChangeRateActivity : AppBaseActivity<ActivityMoreExChangeRateBinding>(ActivityMoreExChangeRateBinding::inflate) {
    /**
     * Read from the "increase_type" preference in onInit; the right adapter colours the rate and
     * change cells one way when this equals 1 and the opposite way for any other value.
     */
    var marketType:Int = 0
    private var selectedSortIndex = -1 // 0-10 表示对应列，-1 表示不排序
    private var selectedSortTag = 0 // 1 降序, 2 升序, 0 默认（不排序）
    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        marketType = SPUtils.getInstance().getInt("increase_type")
    }

    /**
     * Listeners are wired before the first fetch; that first load keeps the empty rows (clearFlag
     * false) and shows the wait dialog.
     */
    override fun initView() {
        addTextChangedListener()
        initViewClick()
        getExChangeRate(false,getCodeList())
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps at most one pending refresh, so resuming repeatedly never
        // stacks loops; the first tick fires one interval after resume, not immediately.
        refreshHandler.removeCallbacks(exchangeRefreshRunnable)
        refreshHandler.postDelayed(exchangeRefreshRunnable, EXCHANGE_RATE_REFRESH_INTERVAL_MS)
    }

    override fun onPause() {
        // Stops the self-reposting loop while the screen is in the background; onResume restarts
        // it.
        refreshHandler.removeCallbacks(exchangeRefreshRunnable)
        super.onPause()
    }
    private fun initViewClick(){
        binding.apply {
            imgBack.setOnClickListener {
                this@MoreExChangeRateActivity.finish()
            }
            // Manual refresh empties the visible rows and refetches the unfiltered codes for the
            // current tab, whatever keyword is typed.
            imgRefresh.setOnClickListener {
                this@MoreExChangeRateActivity.getExChangeRate(true,this@MoreExChangeRateActivity.getCodeList())
            }
            imgSearch.setOnClickListener {
                this@MoreExChangeRateActivity.onSearchClick()
            }
            tvCancel.setOnClickListener {
                this@MoreExChangeRateActivity.onCancelSearchClick()
            }
            tvAll.setOnClickListener {
                this@MoreExChangeRateActivity.onTabClick(tvAll)
            }
            tvBase.setOnClickListener {
                this@MoreExChangeRateActivity.onTabClick(tvBase)
            }
            tvCross.setOnClickListener {
                this@MoreExChangeRateActivity.onTabClick(tvCross)
            }
            tvPriceTitle.setOnClickListener {
                this@MoreExChangeRateActivity.onPriceSortClick()
            }
            tvUpDownRate.setOnClickListener {
                this@MoreExChangeRateActivity.onRateSortClick()
            }
            tvChangeAmount.setOnClickListener {
                this@MoreExChangeRateActivity.onChangeSortClick()
            }
            tvOpenPrice.setOnClickListener {
                this@MoreExChangeRateActivity.onOpenPriceSortClick()
            }
            tvPreClosePrice.setOnClickListener {
                this@MoreExChangeRateActivity.onPreClosePriceSortClick()
            }
            tvHighPrice.setOnClickListener {
                this@MoreExChangeRateActivity.onHighPriceSortClick()
            }
            tvLowPrice.setOnClickListener {
                this@MoreExChangeRateActivity.onLowPriceSortClick()
            }
            tvBidPrice.setOnClickListener {
                this@MoreExChangeRateActivity.onBidPriceSortClick()
            }
            tvAskPrice.setOnClickListener {
                this@MoreExChangeRateActivity.onAskPriceSortClick()
            }
            tvBoFu.setOnClickListener {
                this@MoreExChangeRateActivity.onBoFuPriceSortClick()
            }
            tvZhenFu.setOnClickListener {
                this@MoreExChangeRateActivity.onZhenFuPriceSortClick()
            }
            // Emptying the text fires the watcher, which hides this icon and refetches through
            // onSearch; focus and keyboard then stay on the search field.
            imgClear.setOnClickListener {
                binding.etSearch.setText("")
                binding.etSearch.requestFocus()
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
            }
            // Both lists run without item animators, so the frequent notifyDataSetChanged calls
            // rebind rows in place without animations.
            recyclerView.itemAnimator=null
            recyclerViewRight.itemAnimator=null
            initScrollListener()
        }
    }

    /**
     * Keeps the two halves of the table aligned: vertical scroll is synced both ways between the
     * RecyclerViews, while horizontal scroll is copied only from hsScrollViewRight to hScrollView.
     */
    private fun initScrollListener() {
        binding.apply {
            //实现 左侧 recyclerView 与右侧的recyclerView联动
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // A list forwards its deltas only while it is itself dragged or settling. The
                // other list receives them through scrollBy while idle, so its own listener does
                // not send them back and the two lists never feed each other in a loop.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    //触摸左侧时（左侧处于滚动状态），才赋值给 右侧
                    if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                       recyclerViewRight.scrollBy(dx,dy)
                    }

                }
            })
            //实现 右侧 recyclerView 与左侧的recyclerView联动
            recyclerViewRight.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Mirror of the left listener: a drag on the right list moves the left list by the
                // same vertical delta.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    //触摸右侧时（右侧处于滚动状态），才赋值给 左侧
                    if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE){
                        binding.recyclerView.scrollBy(dx,dy)
                    }

                }
            })
            //对右侧水平滚动联动
            hsScrollViewRight.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                hScrollView.scrollTo(scrollX, scrollY)
            }

        }
    }

    /**
     * Every text change calls onSearch, so each character typed starts a new network request.
     */
    private fun addTextChangedListener() {
        binding.etSearch.addTextChangedListener(object :AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onSearch(s.toString())
            }
        })
    }

    /**
     * The clear icon shows only for a non-empty keyword. Codes come from filterCodes for the
     * current tab, keyword and language, even when the keyword is empty; rows are cleared first
     * and the wait dialog is not shown.
     */
    private fun onSearch(keyword:String) {
        if (keyword.isNotEmpty()) {
            binding.imgClear.visibility = View.VISIBLE
        }else{
            binding.imgClear.visibility = View.GONE
        }
        val filterList = ExchangeRateDisplayRules.filterCodes(type, keyword, language)
        LogD("找到符合过滤条件的结果:${filterList.size}")
        getExChangeRate(true,filterList, showLoading = false)
    }
    /**
     * Resets all three underlines and colours, then highlights the clicked tab and sets type:
     * tvAll gives 0, tvBase gives 1, and any other view (tvCross) gives 2. The refetch keeps an
     * active keyword by going through onSearch; the sort column and direction are left unchanged.
     */
    private fun onTabClick(activeView: TextView) {
        binding.allViewLine.visibility = View.GONE
        binding.baseViewLine.visibility = View.GONE
        binding.crossViewLine.visibility = View.GONE
        binding.tvAll.setTextColor(getColor(R.color.mar_black))
        binding.tvBase.setTextColor(getColor(R.color.mar_black))
        binding.tvCross.setTextColor(getColor(R.color.mar_black))
        when(activeView) {
            binding.tvAll -> {
                type = 0
                binding.allViewLine.visibility = View.VISIBLE
                binding.tvAll.setTextColor(getColor(R.color.purple_500))
            }
            binding.tvBase -> {
                type = 1
                binding.baseViewLine.visibility = View.VISIBLE
                binding.tvBase.setTextColor(getColor(R.color.purple_500))
            }
            else -> {
                type = 2
                binding.crossViewLine.visibility = View.VISIBLE
                binding.tvCross.setTextColor(getColor(R.color.purple_500))
            }
        }
        if (!binding.etSearch.text.isNullOrEmpty()){
            onSearch(binding.etSearch.text.toString())
        }else {
            getExChangeRate(true,getCodeList())
        }
    }
    /**
     * The keyboard request is deferred 200 ms after the focus request, so it runs once the search
     * bar just made visible has had a layout pass.
     */
    private fun onSearchClick() {
        binding.clTitle.visibility = View.GONE
        binding.clSearch.visibility = View.VISIBLE
        binding.etSearch.requestFocus()
        binding.root.postDelayed({
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }
    /**
     * Restores the title bar and reloads the full code list for the current tab; the text in
     * etSearch is left as it is.
     */
    private fun onCancelSearchClick() {
        binding.clTitle.visibility = View.VISIBLE
        binding.clSearch.visibility = View.GONE
        getExChangeRate(true,getCodeList())
    }
    /**
     * Each handler passes its column index (0–10), which must match the cases in
     * sortExchangeRates, plus that column's up and down icons for highlighting.
     */
    private fun onPriceSortClick(){
        onSortClick(0,binding.imgPriceSortUp,binding.imgPriceSortDown)
    }
    private fun onRateSortClick(){
        onSortClick(1,binding.imgRateSortUp,binding.imgRateSortDown)
    }
    private fun onChangeSortClick(){
        onSortClick(2,binding.imgChangeSortUp,binding.imgChangeSortDown)
    }
    private fun onOpenPriceSortClick(){
        onSortClick(3,binding.imgOpenSortUp,binding.imgOpenSortDown)
    }
    private fun onPreClosePriceSortClick(){
        onSortClick(4,binding.imgPreClosePriceSortUp,binding.imgPreClosePriceSortDown)
    }
    private fun onHighPriceSortClick(){
        onSortClick(5,binding.imgHighPriceSortUp,binding.imgHighPriceSortDown)
    }
    private fun onLowPriceSortClick(){
        onSortClick(6,binding.imgLowPriceSortUp,binding.imgLowPriceSortDown)
    }
    private fun onBidPriceSortClick(){
        onSortClick(7,binding.imgBidPriceSortUp,binding.imgBidPriceSortDown)
    }
    private fun onAskPriceSortClick(){
        onSortClick(8,binding.imgAskPriceSortUp,binding.imgAskPriceSortDown)
    }
    private fun onBoFuPriceSortClick(){
        onSortClick(9,binding.imgBoFuSortUp,binding.imgBoFuSortDown)
    }
    private fun onZhenFuPriceSortClick(){
        onSortClick(10,binding.imgZhenFuSortUp,binding.imgZhenFuSortDown)
    }
    /**
     * Example: clicking price (index 0) from no sort gives index 0, tag 1 (descending); a second
     * click gives tag 2 (ascending); a third gives tag 0 and index -1. A fourth click sees -1 != 0
     * and starts again at descending. Clicking rate (index 1) while price is sorted jumps straight
     * to index 1, tag 1.
     */
    private fun onSortClick(index: Int, imgUp: ImageView, imgDown: ImageView) {
        // 循环切换逻辑：默认 -> 降序 -> 升序 -> 默认
        if (selectedSortIndex != index) {
            // 点击新列，重置为降序
            selectedSortIndex = index
            selectedSortTag = 1
        } else {
            // 同一列循环切换
            selectedSortTag = when (selectedSortTag) {
                1 -> 2  // 降序 -> 升序
                2 -> 0  // 升序 -> 默认
                else -> 1  // 默认 -> 降序
            }
            // 切换到默认时，重置排序状态
            if (selectedSortTag == 0) {
                selectedSortIndex = -1
            }
        }

        // 更新 UI 图标状态
        updateSortIconState(index, imgUp, imgDown)

        // Sorting works on the data already held in originDataSources, so a sort click never
        // triggers a fetch.
        applyCurrentSort()
    }

    /**
     * Also runs after every successful fetch, so the chosen column order is reapplied to fresh
     * data; with no sort, rows keep the order of the requested code list.
     */
    private fun applyCurrentSort() {
        val displayList = if (selectedSortIndex != -1 && selectedSortTag in 1..2) {
            sortExchangeRates(originDataSources.values.toList(), selectedSortIndex, selectedSortTag)
        } else {
            originDataSources.values.toList()
        }
        refreshList(displayList)
    }

    /**
     * Each item's chosen column string is parsed to a Float; tag 1 sorts descending and any other
     * tag ascending. Both sorts are stable, so rows with equal values, including all unparsable
     * ones that become 0, keep their request order. An index outside 0..10 maps every item to 0
     * and leaves the order unchanged.
     */
    private fun sortExchangeRates(
        source: List<ExChangeRateResult.ExChangeRate>,
        index: Int,
        tag: Int
    ): List<ExChangeRateResult.ExChangeRate> {
        val selector: (ExChangeRateResult.ExChangeRate) -> Float = when (index) {
            0 -> { item -> item.price.toSortFloat() }
            1 -> { item -> item.changeRate.toSortFloat() }
            2 -> { item -> item.change.toSortFloat() }
            3 -> { item -> item.open.toSortFloat() }
            4 -> { item -> item.preClose.toSortFloat() }
            5 -> { item -> item.high.toSortFloat() }
            6 -> { item -> item.low.toSortFloat() }
            7 -> { item -> item.bid.toSortFloat() }
            8 -> { item -> item.ask.toSortFloat() }
            9 -> { item -> item.bofu.toSortFloat() }
            10 -> { item -> item.zhenfu.toSortFloat() }
            else -> { _ -> 0f }
        }

        return if (tag == 1) source.sortedByDescending(selector) else source.sortedBy(selector)
    }

    /**
     * Examples: "-0.25%" becomes -0.25f, " 1.5 " becomes 1.5f, while null, "" or "abc" all become
     * 0f and sort as zero.
     */
    private fun String?.toSortFloat(): Float {
        val cleanValue = this?.replace("%", "")?.trim()
        return cleanValue?.toFloatOrNull() ?: 0f
    }

    /**
     * Rounds a numeric price HALF_UP to exactly 4 decimals: "7.12345" gives "7.1235" and "7.1"
     * gives "7.1000". Blank input gives "", and non-numeric text such as "abc" is returned trimmed
     * but unchanged.
     */
    private fun formatLatestPriceValue(price: String?): String {
        val value = price?.trim().orEmpty()
        if (value.isEmpty()) return ""
        return value.toBigDecimalOrNull()
            ?.setScale(4, RoundingMode.HALF_UP)
            ?.toPlainString()
            ?: value
    }

    /**
     * One trailing % is stripped, and the value is rounded HALF_UP to 2 decimals with "+" added
     * for values at or above zero: "0.125%" gives "+0.13%", "-1.234" gives "-1.23%", "0" gives
     * "+0.00%". Non-numeric text keeps its sign or gains "+", so "abc" gives "+abc%".
     */
    private fun formatChangeRateValue(changeRate: String?): String {
        val value = changeRate?.trim().orEmpty().removeSuffix("%")
        if (value.isEmpty()) return ""

        val decimal = value.toBigDecimalOrNull() ?: return buildString {
            if (!value.startsWith("-") && !value.startsWith("+")) append("+")
            append(value)
            append("%")
        }
        val formattedValue = decimal.setScale(2, RoundingMode.HALF_UP).toPlainString()
        val prefix = when {
            decimal >= BigDecimal.ZERO -> "+"
            else -> ""
        }
        return "${prefix}${formattedValue}%"
    }

    // 刷新列表的通用方法
    private fun refreshList(displayList: List<ExChangeRateResult.ExChangeRate>) {
        dataSources.clear()
        displayList.forEachIndexed { index, rate ->
            rate.key?.let { key ->
                LogD("index = $index")

                dataSources[key] = rate
            }
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.recyclerViewRight.adapter?.notifyDataSetChanged()
    }

    /**
     * Empties only the visible map; originDataSources still holds the previous fetch until the
     * next response replaces it.
     */
    private fun clearDisplayList() {
        dataSources.clear()
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.recyclerViewRight.adapter?.notifyDataSetChanged()
    }


    /**
     * Only the clicked column's icons can light up: descending (tag 1) lights its down icon and
     * ascending (tag 2) its up icon. Once the cycle returns to no sort, every icon is reset. The
     * index argument is not read.
     */
    private fun updateSortIconState(index: Int, imgUp: ImageView, imgDown: ImageView) {
        // 如果当前列被选中且不是默认状态，则高亮对应图标
        if (selectedSortIndex != -1 && selectedSortTag != 0) {
            // 当前选中列，根据 tag 高亮
            if (selectedSortTag == 1) {
                resetSortState(imgDown, false)
            } else {
                resetSortState(imgUp, true)
            }
        } else {
            // 默认状态或取消选中，重置所有图标为灰色
            resetSortState(null, false)
        }
    }

    /**
     * Returns both sort fields to the unsorted state (-1, 0) and greys every icon, without
     * rebuilding the list.
     */
    private fun clearSortState() {
        selectedSortIndex = -1
        selectedSortTag = 0
        resetSortState(null, false)
    }

    /**
     * All 22 icons are first repainted inactive, which clears whichever column was lit before;
     * then only activeView is lit, with the up or down active drawable chosen by isUp. A null
     * activeView leaves every icon inactive.
     */
    private fun resetSortState(activeView: ImageView?, isUp: Boolean) {
        // 重置所有图标为灰色（非激活状态）
        binding.imgPriceSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgPriceSortDown.setImageResource(R.drawable.sort_down_svg)
        binding.imgRateSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgRateSortDown.setImageResource(R.drawable.sort_down_svg)
        binding.imgChangeSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgChangeSortDown.setImageResource(R.drawable.sort_down_svg)
        binding.imgOpenSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgOpenSortDown.setImageResource(R.drawable.sort_down_svg)
        binding.imgPreClosePriceSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgPreClosePriceSortDown.setImageResource(R.drawable.sort_down_svg)
        binding.imgHighPriceSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgHighPriceSortDown.setImageResource(R.drawable.sort_down_svg)
        binding.imgLowPriceSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgLowPriceSortDown.setImageResource(R.drawable.sort_down_svg)
        binding.imgBidPriceSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgBidPriceSortDown.setImageResource(R.drawable.sort_down_svg)
        binding.imgAskPriceSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgAskPriceSortDown.setImageResource(R.drawable.sort_down_svg)
        binding.imgBoFuSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgBoFuSortDown.setImageResource(R.drawable.sort_down_svg)
        binding.imgZhenFuSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgZhenFuSortDown.setImageResource(R.drawable.sort_down_svg)

        // 高亮当前选中的图标
        if (isUp) {
            activeView?.setImageResource(R.drawable.up_active_svg)
        } else {
            activeView?.setImageResource(R.drawable.down_active_svg)
        }
    }
    private fun getCodeList(): List<String> = ExchangeRateDisplayRules.getDisplayCodes(type)

    /**
     * Used by the timed refresh so that a typed keyword keeps filtering; it makes the same choice
     * as onSearch and onTabClick, but with no UI changes.
     */
    private fun getCurrentDisplayCodes(): List<String> {
        val keyword = binding.etSearch.text?.toString().orEmpty()
        return if (keyword.isNotEmpty()) {
            ExchangeRateDisplayRules.filterCodes(type, keyword, language)
        } else {
            getCodeList()
        }
    }
    /**
     * Starts one asynchronous request and returns at once. clearFlag empties only the visible rows
     * up front, and showLoading controls only whether the dialog opens; every completion path
     * still calls WaitDialog.dismiss.
     */
    private fun getExChangeRate(clearFlag:Boolean = false,codeList:List<String>, showLoading:Boolean = true){
        if (showLoading) {
            WaitDialog.show(getString(R.string.loading_tips))
        }
        if (clearFlag) {
            clearDisplayList()
        }
        // Codes are deduplicated and comma-joined into the symbol parameter, so listOf("A", "B",
        // "A") requests A,B.
        val request = Request.Builder()
            .url("https://data-cn.api51.cn/waihui/real?token=YOUR_API_TOKEN&symbol=${codeList.distinct().joinToString(",")}")
            .get()
        val client = MyApplication.getOkHttpClient()
        val call: Call = client.newCall(request.build())
        // OkHttp runs these callbacks off the main thread, so every UI change inside them is
        // wrapped in runOnUiThread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    showTips("获取汇率失败:${e.message}")
                    WaitDialog.dismiss()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body can be read only once; an empty or missing body shows a tip and returns
                // without touching the stored rates.
                val body = response.body?.string()
                if (body.isNullOrEmpty()) {
                    runOnUiThread {
                        WaitDialog.dismiss()
                        showTips("body is null!")
                    }
                    return
                }
                try {
                    // Only the data map of the parsed result is used; code and msg are not
                    // checked.
                    val exChangeRateResult = Gson().fromJson(body, ExChangeRateResult::class.java)
                    // Rates are collected in codeList order and each is stamped with its code as
                    // key; codes absent from data are dropped, so the table can be shorter than
                    // the request.
                    val orderedRates = linkedMapOf<String, ExChangeRateResult.ExChangeRate>()
                    codeList.distinct().forEach { code ->
                        exChangeRateResult.data[code]?.let { rate ->
                            rate.key = code
                            orderedRates[code] = rate
                        }
                    }
                    // On the main thread the stored rates are replaced, both adapters are created
                    // on the first response (later responses only notify), and applyCurrentSort
                    // then fills dataSources.
                    runOnUiThread {
                        WaitDialog.dismiss()
                        originDataSources.clear()
                        originDataSources.putAll(orderedRates)
                        initLeftAdapter()
                        initRightAdapter()
                        applyCurrentSort()
                    }

                }catch (e:Exception){
                    // Parse errors, such as a data field of the wrong shape, are logged and shown;
                    // originDataSources keeps the previous fetch.
                    LogD("获取汇率失败:${e.message}")
                    runOnUiThread {
                        WaitDialog.dismiss()
                        showTips("获取汇率失败:${e.message}")
                    }
                }

            }

        })

    }
    /**
     * Bound to the main looper, so the runnable and the getExChangeRate calls it makes run on the
     * UI thread where binding may be read.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    /**
     * Each tick fetches the codes currently shown (tab plus keyword) without clearing rows or
     * showing the dialog, then reposts itself. Once the activity is finishing or destroyed it
     * stops reposting. Ticks are spaced by the interval whether or not the previous request has
     * returned.
     */
    private val exchangeRefreshRunnable = object : Runnable {
        override fun run() {
            if (!isFinishing && !isDestroyed) {
                getExChangeRate(false, getCurrentDisplayCodes(), showLoading = false)
                refreshHandler.postDelayed(this, EXCHANGE_RATE_REFRESH_INTERVAL_MS)
            }
        }
    }

    /**
     * Gson target for the response: code and msg beside a data map from symbol code to quote, kept
     * as a linked map in response order.
     */
    class ExChangeRateResult {
        var code:Int = -1
        var msg:String = ""
        var data:MutableMap<String,ExChangeRate> = linkedMapOf()
        /**
         * Every quote value is held as the response's string and parsed only for sorting and
         * display formatting; key is set afterwards by getExChangeRate to the requested code.
         */
        class ExChangeRate{
            var key:String? = null
            // Maps the snake-case JSON names onto these camel-case fields.
            @SerializedName("update_time")
            var updateTime:Long = 0L
            var name:String = ""
            var price:String = ""
            var change:String = ""
            var changeRate:String = ""
            var open:String = ""
            @SerializedName("preclose")
            var preClose:String = ""
            var high:String = ""
            var low:String = ""
            var bid:String = ""
            var ask:String = ""
            var bofu:String = ""
            var zhenfu:String = ""
        }
    }
    /**
     * Tab selection: 0 for tvAll, 1 for tvBase, 2 for tvCross, as set in onTabClick; every
     * code-list lookup reads it.
     */
    private var type = 0//button状态切换
    /**
     * Rows currently displayed, in display order; both adapters look rows up here by position.
     */
    private val dataSources = linkedMapOf<String, ExChangeRateResult.ExChangeRate>()
    /**
     * Latest fetched rates in request order; every sort or response rebuilds dataSources from this
     * map.
     */
    private val originDataSources = linkedMapOf<String, ExChangeRateResult.ExChangeRate>()
    private var greenColor = Color.parseColor("#FF15BC7B")
    private var redColor = Color.parseColor("#FFFF4848")
    /**
     * Read once when the activity is constructed, then passed to name lookups and filtering.
     */
    private val language = SPUtils.getInstance().getString("language")

    /**
     * Creates the left adapter on the first call and only notifies it afterwards. Each row shows
     * the code and the display name for the current language. elementAt walks the linked map, so
     * binding a row takes time linear in its position.
     */
    @SuppressLint("SetTextI18n")
    private fun initLeftAdapter() {
        runOnUiThread {
            if (binding.recyclerView.adapter == null) {
                binding.recyclerView.adapter = object : RecyclerView.Adapter<CommonViewHolder>() {
                    override fun onCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                    ): CommonViewHolder {
                        return CommonViewHolder(
                            LayoutInflater.from(parent.context).inflate(R.layout.layout_more_exchange_rate_left_item,parent,false)
                        )
                    }

                    override fun getItemCount(): Int {
                        return dataSources.size
                    }

                    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
                        val key = dataSources.keys.elementAt(position)
                        holder.setText(R.id.tvSymbolName,key)
                        holder.setText(R.id.tvName,ExchangeRateDisplayRules.getDisplayName(key,language))
                        dataSources.values.elementAt(position).key = key
                    }
                }
            }else {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }

    }
    /**
     * Creates the right adapter on the first call and only notifies it afterwards; its row count
     * and order follow the same dataSources as the left list, which keeps rows aligned across the
     * two lists.
     */
    @SuppressLint("SetTextI18n")
    private fun initRightAdapter(){
        runOnUiThread {
            if (binding.recyclerViewRight.adapter == null) {
                binding.recyclerViewRight.adapter = object : RecyclerView.Adapter<CommonViewHolder>() {
                    override fun onCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                    ): CommonViewHolder {
                        return CommonViewHolder(
                            LayoutInflater.from(parent.context).inflate(R.layout.layout_more_ex_change_rate_right_item,parent,false)
                        )
                    }

                    override fun getItemCount(): Int {
                        return dataSources.size
                    }

                    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
                        val key = dataSources.keys.elementAt(position)
                        // The !! cannot fail here, since key was just read from this same map.
                        val dataSource = dataSources[key]!!
                        dataSource.key = key
                        // Only price and rate go through formatting; the other columns show the
                        // response strings as received.
                        holder.setText(R.id.tvLastPrice,formatLatestPriceValue(dataSource.price))
                        holder.setText(R.id.tvRate,formatChangeRateValue(dataSource.changeRate))
                        holder.setText(R.id.tvChange,dataSource.change)
                        holder.setText(R.id.tvOpen,dataSource.open)
                        holder.setText(R.id.tvPreClose,dataSource.preClose)
                        holder.setText(R.id.tvHigh,dataSource.high)
                        holder.setText(R.id.tvLow,dataSource.low)
                        holder.setText(R.id.tvBid,dataSource.bid)
                        holder.setText(R.id.tvAsk,dataSource.ask)
                        holder.setText(R.id.tvBoFu,dataSource.bofu)
                        holder.setText(R.id.tvZhenFu,dataSource.zhenfu)
                        val tvRate = holder.getView<TextView>(R.id.tvRate)
                        val tvChange = holder.getView<TextView>(R.id.tvChange)
                        val tvOpen = holder.getView<TextView>(R.id.tvOpen)
                        val tvPreClose = holder.getView<TextView>(R.id.tvPreClose)
                        val tvHigh = holder.getView<TextView>(R.id.tvHigh)
                        val tvLow = holder.getView<TextView>(R.id.tvLow)
                        val tvBid = holder.getView<TextView>(R.id.tvBid)
                        val tvAsk = holder.getView<TextView>(R.id.tvAsk)
                        val tvBoFu = holder.getView<TextView>(R.id.tvBoFu)
                        val tvZhenFu = holder.getView<TextView>(R.id.tvZhenFu)
                        // Text size is adjusted only on the raw-value columns, so a long decimal
                        // shrinks its own cell without changing the others.
                        applyRawValueTextSize(tvChange, dataSource.change)
                        applyRawValueTextSize(tvOpen, dataSource.open)
                        applyRawValueTextSize(tvPreClose, dataSource.preClose)
                        applyRawValueTextSize(tvHigh, dataSource.high)
                        applyRawValueTextSize(tvLow, dataSource.low)
                        applyRawValueTextSize(tvBid, dataSource.bid)
                        applyRawValueTextSize(tvAsk, dataSource.ask)
                        applyRawValueTextSize(tvBoFu, dataSource.bofu)
                        applyRawValueTextSize(tvZhenFu, dataSource.zhenfu)
                        // Colour depends only on whether changeRate contains "-": with marketType
                        // 1, a minus gives redColor and anything else greenColor; for any other
                        // marketType the colours swap. Only the rate and change cells are
                        // coloured.
                        if (marketType == 1) {
                            //绿色表示上涨、红色表示下跌
                            if (dataSource.changeRate.contains("-")) {
                                //涨跌幅那一行
                                tvRate.setTextColor(redColor)
                                tvChange.setTextColor(redColor)
                            }else {
                                tvRate.setTextColor(greenColor)
                                tvChange.setTextColor(greenColor)
                            }
                        }else { //红涨绿跌
                            if (dataSource.changeRate.contains("-")) {
                                //跌
                                tvRate.setTextColor(greenColor)
                                tvChange.setTextColor(greenColor)
                            }else {
                                tvRate.setTextColor(redColor)
                                tvChange.setTextColor(redColor)
                            }
                        }

                    }
                }
            }else {
                binding.recyclerViewRight.adapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * Values with more than six decimal digits get 15sp and all others 18sp, so "1.2345678"
     * shrinks while "1.23" does not.
     */
    internal fun applyRawValueTextSize(textView: TextView, value: String) {
        val targetTextSizeSp = if (hasMoreThanSixDecimalPlaces(value)) 15f else 18f
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, targetTextSizeSp)
    }

    /**
     * Counts only the digits directly after the first '.', stopping at the first non-digit:
     * "0.1234567%" gives 7 and returns true, while "12" has no '.' and gives 0.
     */
    private fun hasMoreThanSixDecimalPlaces(value: String): Boolean {
        val trimmedValue = value.trim()
        val decimalPart = trimmedValue.substringAfter('.', "")
        var decimalDigitCount = 0
        for (char in decimalPart) {
            if (!char.isDigit()) break
            decimalDigitCount++
        }
        return decimalDigitCount > 6
    }

    companion object {
        /**
         * One second between timed refreshes, and each one is a full network request for every
         * displayed code.
         */
        private const val EXCHANGE_RATE_REFRESH_INTERVAL_MS = 1000L
    }

}
