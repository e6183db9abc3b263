/*
 * Shows the user's stock groups as horizontal tabs and index quotes in two views, an auto-flipping
 * AdapterViewFlipper and an expandable RecyclerView list. onInitView sets click handlers and
 * attaches adapters to the fragment's own mutable lists, then asks the view model for groups; its
 * LiveData refills the tab list. getUsBidInfo fetches US index quotes over OkHttp and stores them
 * in bidList and usdBidList on the main thread, and onBidUp copies usdBidList into
 * bidRecyclerViewList. Both quote views colour each row through setStockDownTextColor, which maps
 * up and down to colours according to the stored "increase_type" preference.
 */
package com.norvafen.roro.view.fragment.martk

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.bean.WorldMarketResult
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.FragmentStockOptionalKtBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.model.MainActivityViewModel
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.StockOptionalViewModel
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean
import com.torteren.lib_common.util.SPUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class StockOptionalKtFragment : AppBaseFragment<FragmentStockOptionalKtBinding>(FragmentStockOptionalKtBinding::inflate) {
    /**
     * Scoped to this fragment, so group data is not shared with other screens.
     */
    private val stockOptionalViewModel: StockOptionalViewModel by viewModels()
    /**
     * Scoped to the host activity, so the instance is shared with the activity and its other
     * fragments.
     */
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    private val tag = "StockOptionalKtFragment"
    /**
     * The adapters read these lists by position, so change them in place and follow each change
     * with a matching notify call.
     */
    private val stockGroupList: MutableList<StockAllGroupBean.DataBean> = mutableListOf()
    private val bidList: MutableList<WorldMarketResult.Data> = mutableListOf()
    private val usdBidList: MutableList<WorldMarketResult.Data> = mutableListOf()
    private val hkdBidList: MutableList<WorldMarketResult.Data> = mutableListOf()
    private val bidRecyclerViewList: MutableList<WorldMarketResult.Data> = mutableListOf()
    /**
     * Read once, when the fragment is constructed. A value of 1 selects the green-up mapping and
     * any other value reverses it, so a later change to the preference does not reach this
     * instance.
     */
    private val marketType: Int = SPUtils.getInstance().getInt("increase_type", 1)

    override fun onLoad() {

    }
    /**
     * The adapters must be attached before getAllGroup, because initStockGroupTab notifies
     * tabRecyclerView.adapter through a safe call and an insert sent before attachment is lost.
     */
    override fun onInitView() {
        initImageClick()
        initStockBidRecyclerView()
        initStockGroupTabRecyclerView()
        getAllGroup()
    }
    /**
     * 获取所有分组
     */
    private fun getAllGroup(flag: Boolean = false) {
        Log.d(tag,"getAllGroup...")
        stockOptionalViewModel.StockGroup()
        // Uses the fragment as lifecycle owner. Each delivered value replaces the whole tab list
        // with it.data.
        stockOptionalViewModel.stockGroupBeanMutableLiveData.observe(this) {
            initStockGroupTab(it.data)
        }
    }
    /**
     * 初始化图标点击事件
     */
    private fun initImageClick() {
        binding.imgUp.setOnClickListener {
        }
        // Collapses the expanded list back to the single flipping row. onBidUp sets the same four
        // views the opposite way.
        binding.imgExpand.setOnClickListener {
            binding.clBidList.visibility = View.GONE
            binding.imgUp.visibility = View.VISIBLE
            binding.imgExpand.visibility = View.GONE
            binding.adapterViewFlipper.visibility = View.VISIBLE
        }
    }

    /**
     * 点击向上箭头显示宽幅信息滑动列表
     */
    private fun onBidUp() {
        binding.clBidList.visibility = View.VISIBLE
        binding.imgUp.visibility = View.GONE
        binding.imgExpand.visibility = View.VISIBLE
        binding.adapterViewFlipper.visibility = View.GONE
        // Removal is reported with the old size before the insert, so the RecyclerView's item
        // count stays in step. For example, with 3 old and 4 new items it removes 0..3 and then
        // inserts 0..4.
        if (bidRecyclerViewList.isNotEmpty()) {
            val oldLength = bidRecyclerViewList.size
            bidRecyclerViewList.clear()
            binding.bidRecyclerView.adapter?.notifyItemRangeRemoved(0, oldLength)
        }
        //显示美股信息
        bidRecyclerViewList.addAll(usdBidList)
        binding.bidRecyclerView.adapter?.notifyItemRangeInserted(0, bidRecyclerViewList.size)
    }
    private fun getUsBidInfo() {   //获取美股宽幅信息
        val request = Request.Builder()
            .url("https://data-cn.api51.cn/us/real?symbol=DJI%2CINX%2CIXIC&token=YOUR_API_TOKEN")
            .get()
            .build()
        // enqueue runs these callbacks on an OkHttp background thread, which is why the list
        // changes below are posted to the view.
        MyApplication.getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                showTips("获取美股指数失败:${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.body == null) {
                    showTips("获取美股指数失败:body is empty!")
                    return
                }
                val body = response.body!!
                // string() reads the whole body and consumes it, so it can be read only once.
                val jsonData = body.string()
                if (jsonData.isEmpty()) {
                    showTips("获取美股指数失败:body is empty!")
                    return
                }
                // Both lists are emptied and refilled on the main thread. If the JSON has no data or
                // no values, they stay empty. Malformed JSON is reported and leaves the lists as they are.
                val worldMarketResult = try {
                    Gson().fromJson(jsonData, WorldMarketResult::class.java)
                } catch (e: JsonParseException) {
                    showTips("获取美股指数失败:${e.message}")
                    return
                }
                // Extracted before posting. If the fragment has no view at this point, the post is
                // skipped and the lists keep their old contents.
                val values = worldMarketResult?.data?.values
                view?.post {
                    usdBidList.clear()
                    bidList.clear()
                    values?.let {
                        bidList.addAll(it)
                        usdBidList.addAll(it)
                    }
                    (binding.adapterViewFlipper.adapter as? BaseAdapter)?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun getHkBidInfo() {

    }
    /**
     * 加载分组
     */

    private fun initStockGroupTab(groupList: List<StockAllGroupBean.DataBean>){
        // Uses the same remove-then-insert sequence as onBidUp, so a second delivery replaces the
        // tabs instead of appending to them.
        if (stockGroupList.isNotEmpty()) {
            val oldLength = stockGroupList.size
            stockGroupList.clear()
            binding.tabRecyclerView.adapter?.notifyItemRangeRemoved(0, oldLength)
        }
        stockGroupList.addAll(groupList)
        binding.tabRecyclerView.adapter?.notifyItemRangeInserted(0, stockGroupList.size)
    }
    /**
     * 初始化自选分组TabRecyclerView
     */
    private fun initStockGroupTabRecyclerView(){
        binding.tabRecyclerView.let {
            (it.layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
            // The tab text comes straight from stockGroupList[position], so the list and the
            // notifications must agree on its size.
            it.adapter = object : AbsRecyclerViewAdapter<StockAllGroupBean.DataBean>(stockGroupList, R.layout.layout_stock_optional_tab) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    holder.setText(R.id.tvTab,stockGroupList[position].name)
                }
            }
        }
    }

    /**
     * 初始化 adapterViewFlipper
     */
    private fun initAdapterViewFlipper() {
        // Sets the enter and exit animations used each time the flipper moves to the next quote.
        binding.adapterViewFlipper.setInAnimation(requireContext(), R.animator.anim_adapter_view_flipper_in)
        binding.adapterViewFlipper.setOutAnimation(requireContext(), R.animator.anim_adapter_view_flipper_out)
        binding.adapterViewFlipper.adapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return bidList.size
            }

            override fun getItem(position: Int): Any {
                return bidList[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                Log.d(tag, "position = $position")
                // Reuses the recycled view when the flipper passes one in, and otherwise inflates
                // the same item layout that the RecyclerView uses.
                val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.layout_stock_bid_item, parent, false)
                val data: WorldMarketResult.Data = bidList[position]
                view.findViewById<TextView>(R.id.tvStockName).text = data.name
                view.findViewById<TextView>(R.id.tvOpen).text = data.open
                // Any "-" in the string counts as a fall. Otherwise a "+" is added, so "1.25"
                // shows as "+1.25" and "-0.40" is shown unchanged.
                if (data.change.contains("-")) {
                    view.findViewById<TextView>(R.id.tvChange).text = data.change
                } else {
                    view.findViewById<TextView>(R.id.tvChange).text = "+${data.change}"
                }
                // The percent sign is always appended: "0.5" shows as "+0.5%" and "-0.3" as
                // "-0.3%".
                if (data.changeRate.contains("-")) {
                    view.findViewById<TextView>(R.id.tvChangeRate).text = data.changeRate + "%"
                } else {
                    view.findViewById<TextView>(R.id.tvChangeRate).text = "+${data.changeRate}%"
                }
                // Direction is taken from change only, not changeRate. An unsigned zero such as
                // "0.00" is therefore coloured as up.
                setStockDownTextColor(view.findViewById(R.id.tvOpen),
                    view.findViewById(R.id.tvChange),
                    view.findViewById(R.id.tvChangeRate),
                    view.findViewById(R.id.tvStockName),
                    !data.change.contains("-"))
                return view
            }
        }
        // Starts cycling through bidList's items, one quote at a time.
        binding.adapterViewFlipper.startFlipping()
    }
    private fun initStockBidRecyclerView() {
        binding.bidRecyclerView.adapter = object : AbsRecyclerViewAdapter<WorldMarketResult.Data>(
            bidRecyclerViewList, R.layout.layout_stock_bid_item
        ) {
            // Repeats the flipper's getView formatting and colour rules, so a change to one should
            // be made to the other as well.
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                val data: WorldMarketResult.Data = bidRecyclerViewList[position]
                holder.setText(R.id.tvStockName, data.name)
                holder.setText(R.id.tvOpen, data.open)
                if (data.change.contains("-")) {
                    holder.setText(R.id.tvChange, data.change)
                } else {
                    holder.setText(R.id.tvChange, "+${data.change}")
                }
                if (data.changeRate.contains("-")) {
                    holder.setText(R.id.tvChangeRate, data.changeRate + "%")
                } else {
                    holder.setText(R.id.tvChangeRate, "+${data.changeRate}%")
                }
                val view: View = holder.itemView
                setStockDownTextColor(
                    view.findViewById(R.id.tvOpen),
                    view.findViewById(R.id.tvChange),
                    view.findViewById(R.id.tvChangeRate),
                    view.findViewById(R.id.tvStockName),
                    !data.change.contains("-")
                )
            }
        }
    }
    /**
     * Colours all four views alike. With marketType 1, isUp true gives stockUp and false gives
     * stockDown; any other marketType swaps the two, so a rise shows stockDown.
     */
    private fun setStockDownTextColor(tv1: TextView, tv2: TextView, tv3: TextView, tv4: TextView, isUp: Boolean) {
        val stockUp = Color.parseColor("#15BC7B")      //绿色
        val stockDown = Color.parseColor("#FFFF4848")    //红色
        if (marketType == 1) {    //绿涨红跌
            if (isUp) {
                tv1.setTextColor(stockUp)
                tv2.setTextColor(stockUp)
                tv3.setTextColor(stockUp)
                tv4.setTextColor(stockUp)
            } else {
                tv1.setTextColor(stockDown)
                tv2.setTextColor(stockDown)
                tv3.setTextColor(stockDown)
                tv4.setTextColor(stockDown)
            }
        } else {    //红涨绿跌
            if (isUp) {
                tv1.setTextColor(stockDown)
                tv2.setTextColor(stockDown)
                tv3.setTextColor(stockDown)
                tv4.setTextColor(stockDown)
            } else {
                tv1.setTextColor(stockUp)
                tv2.setTextColor(stockUp)
                tv3.setTextColor(stockUp)
                tv4.setTextColor(stockUp)
            }
        }
    }
}
