/*
 * Lists the user's quote permission purchase records and lets the user filter them by a date
 * range. getQuoteActiveRecords empties the shared dataSources list and sends an authenticated GET
 * with optional start and end dates through the application's OkHttp client. On the UI thread it
 * then refills the list and calls initAdapter, which creates the adapter once and after that only
 * notifies it. The calendar button picks a range and reloads with it, and the clear button
 * restores the placeholder labels and reloads without dates. Tapping a row opens
 * QuoteActiveRecordDetailActivity with that record's id.
 */
package com.norvafen.roro.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import com.github.gzuliyujiang.calendarpicker.OnRangeDatePickListener
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.google.gson.Gson
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityQuoteActiveRecordBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.ext.thousandsStr
import com.norvafen.roro.utils.DateUtils
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.datepicker.MyCalendarPicker
import com.torteren.lib_api.config.API
import com.torteren.lib_api.result.QuoteActiveRecordResult
import com.torteren.lib_common.util.SPUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Date

class QuoteActiveRecordActivity:
    AppBaseActivity<ActivityQuoteActiveRecordBinding>(ActivityQuoteActiveRecordBinding::inflate) {
    /**
     * Backing list that the adapter holds by reference, so new results reach the screen by
     * refilling this list and then notifying the adapter; the refill runs inside runOnUiThread.
     */
    private val dataSources: MutableList<QuoteActiveRecordResult.DataDTO> = ArrayList()
    /**
     * Last picked range as formatted by DateUtils.getDateStr; clearDate resets the labels but does
     * not touch these fields.
     */
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * Initial selection handed to the calendar picker; both at zero means no range has been seeded
     * yet.
     */
    private var startTimeInMillis: Long = 0
    private var endTimeInMillis: Long = 0
    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    /**
     * Wires the buttons before the first load, which is sent with empty date parameters.
     */
    override fun initView() {
        initViewClick()
        getQuoteActiveRecords()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getQuoteActiveRecords(startDate: String = "", endDate: String = "") {
        // The size is captured before clearing so the adapter learns exactly how many rows went,
        // e.g. 5 old rows removes positions 0 to 4; on the first load the adapter is still null
        // and the safe call skips this.
        val datasSize = dataSources.size
        dataSources.clear()
        binding.recyclerView.adapter?.notifyItemRangeRemoved(0, datasSize)
        val requestBuilder = Request.Builder()
            .url("${API.URL_HOST_USER}api/accountindividual/GetQuotePermission?start=$startDate&end=$endDate")
            .addHeader("Authorization", "Bearer ${SPUtils.getInstance().getString("apiToken")}")
            .get()
        // enqueue returns at once and the callbacks run later on an OkHttp worker thread, not the
        // main thread.
        MyApplication.getOkHttpClient()
            .newCall(requestBuilder.build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    showTips(this, e.message.toString())
                }

                override fun onResponse(call: Call, response: Response) {
                    // A null or empty body returns early, leaving the list empty from the clear
                    // above.
                    val result = response.body?.string()
                    if ((result.isNullOrEmpty())) {
                        return
                    }
                    // Parsing stays on the worker thread; only the list change and adapter update
                    // are posted to the main thread, because the adapter reads dataSources while
                    // binding.
                    val apiResult = Gson().fromJson(result, QuoteActiveRecordResult::class.java)
                    runOnUiThread {
                        dataSources.clear()
                        dataSources.addAll(apiResult.data)
                        initAdapter()
                    }
                }
            })
    }

    private fun initViewClick() {
        binding.imgBack.setOnClickListener { finish() }
        binding.imgCalendar.setOnClickListener { chooseDate() }
        binding.imgClear.setOnClickListener { clearDate() }
    }

    private fun chooseDate() {
        val calendarPicker = MyCalendarPicker(this)
        calendarPicker.okView.text = getString(R.string.confirm)
        calendarPicker.cancelView.text = getString(R.string.cancel)
        val currentDate = Date(System.currentTimeMillis())
        val colors = ColorScheme()
        colors.daySelectBackgroundColor(getColor(R.color.see_more))
        calendarPicker.setColorScheme(colors)
        // Seeds a window of three days either side of now, since 259200000 ms is 3 × 24 × 3600 ×
        // 1000; e.g. now = T gives T − 3 days to T + 3 days. This happens only while both bounds
        // are still zero.
        if (startTimeInMillis == 0L && endTimeInMillis == 0L) {
            startTimeInMillis = currentDate.time - 259200000
            endTimeInMillis = currentDate.time + 259200000
        }
        calendarPicker.setSelectedDate(startTimeInMillis, endTimeInMillis)
        calendarPicker.setOnRangeDatePickListener(object : OnRangeDatePickListener {
            // Stores and shows the picked bounds, reveals the clear button and reloads the list
            // filtered to them.
            override fun onRangeDatePicked(start: Date, end: Date) {
                this@QuoteActiveRecordActivity.startDate = DateUtils.getDateStr(start)
                this@QuoteActiveRecordActivity.endDate = DateUtils.getDateStr(end)
                binding.tvStartDate.text = this@QuoteActiveRecordActivity.startDate
                binding.tvEndDate.text = this@QuoteActiveRecordActivity.endDate
                binding.imgClear.visibility = View.VISIBLE
                getQuoteActiveRecords(this@QuoteActiveRecordActivity.startDate, this@QuoteActiveRecordActivity.endDate)
            }

            override fun onMonthChanged(date: Date) {
            }

        })
        calendarPicker.show()
    }

    /**
     * Resets only the labels and the clear button, then reloads with empty dates.
     */
    private fun clearDate() {
        binding.tvStartDate.text = getString(R.string.start_date)
        binding.tvEndDate.text = getString(R.string.end_date)
        binding.imgClear.visibility = View.GONE
        getQuoteActiveRecords("", "")
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initAdapter() {
        // The adapter is built once over dataSources; since that same list object is refilled,
        // later results need only a full refresh.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = object : AbsRecyclerViewAdapter<QuoteActiveRecordResult.DataDTO>(
                dataSources,
                R.layout.layout_buy_record_item
            ) {
                @SuppressLint("SetTextI18n")
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    val item = dataSources[position]
                    holder.setText(R.id.tvName, getName(item.code))
                    holder.setText(R.id.tvPaymentTime, item.createTime)
                    holder.setText(R.id.tvAmount, "-${thousandsStr(item.price)}")
                    holder.itemView.setOnClickListener {
                        val intent = Intent(this@QuoteActiveRecordActivity, QuoteActiveRecordDetailActivity::class.java)
                        // The record id travels as the order number extra, and the detail screen
                        // reads it with getIntExtra.
                        intent.putExtra("orderNumber", item.id)
                        startActivity(intent)
                    }
                }
            }
        } else {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Maps the two known product codes to localized names; any other code is shown unchanged.
     */
    private fun getName(code: String): String {
        return when (code) {
            "usQuoteBasic" -> {
                getString(R.string.us_stock_real_time_quote)
            }
            "usOptionQuote" -> {
                getString(R.string.us_stock_options_real_time_quote)
            }
            else -> {
                code
            }
        }
    }
}
