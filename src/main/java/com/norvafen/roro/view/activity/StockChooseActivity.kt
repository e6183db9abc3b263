/*
 * Lets the user pick a stock and returns its symbol, name and market to the caller as the activity
 * result. Loading fills dataSources from the view model's full list, then a quote lookup refreshes
 * names before the adapter is built on the UI thread. Typing filters that list after a half-second
 * delay, and clearing the box reloads it. The adapter holds dataSources itself, so each path
 * changes that one list and then notifies or builds the adapter.
 */
package com.norvafen.roro.view.activity

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityStockChooseBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.viewmodel.StockOptionalViewModel
import com.torteren.lib_api.entity.bean.optional.OptionalAllBean.DataBean
import com.quaroza.kernel.KernelService

class StockChooseActivity : AppBaseActivity<ActivityStockChooseBinding>(ActivityStockChooseBinding::inflate) {
    override fun onInit() {
        binding = ActivityStockChooseBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<StockOptionalViewModel>()

    private val dataSources = mutableListOf<DataBean>()

    override fun onLoad() {
        super.onLoad()
        getOptionalAll()
    }

    override fun initView() {
        binding.etSearch.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change schedules its own search; earlier posts are not removed, so every
                // pending search still runs with its own text.
                binding.root.postDelayed({ onSearchStock(s.toString()) }, 500)
            }
        })
        binding.tvCancel.setOnClickListener { finish() }
    }

    private fun onSearchStock(keyword: String) {
        if (keyword.isEmpty()) {
            // An empty keyword drops any filtered view and reloads the full list; the list is
            // cleared before reloading.
            dataSources.clear()
            getOptionalAll()
            return
        }

        // Keep entries whose name or symbol contains the keyword
        val result = (viewModel.optionalAllBeanMutableLiveData.value?.data ?: dataSources).filter { bean ->
            bean.nameCN.contains(keyword) || bean.symbol.contains(keyword)
        }
        // The filter reads the view model's full list when present, since dataSources may hold
        // only the last result, so widening the keyword still searches every entry. With no match,
        // dataSources keeps its old rows behind the no-data view.
        if (result.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.clNoData.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.clNoData.visibility = View.GONE
            // The size is taken before clearing so the removal covers the rows the adapter showed,
            // e.g. 20 removed, then 3 inserted.
            val size = dataSources.size
            dataSources.clear()
            binding.recyclerView.adapter?.notifyItemRangeRemoved(0,size)
            dataSources.addAll(result)
            binding.recyclerView.adapter?.notifyItemRangeInserted(0, result.size)
        }
    }

    private fun getStockInfo() {
        // This snapshot lets the callback update the entries present now, even if a search
        // replaces dataSources first.
        val items = dataSources.toList()
        KernelService.getQuoteService().loadStockBriefData(dataSources.map { it.symbol }, true, true).whenComplete { data, e ->
            for (item in items) {
                // When data is null, names stay as they were but the adapter is still set up.
                data?.firstOrNull { it.symbol == item.symbol }?.let {
                    item.nameCN = it.nameCN
                }
            }

            // The completion callback may run off the main thread, so adapter work is posted to
            // it.
            runOnUiThread {
                initAdapter()
            }
        }
    }

    override fun onSetContentView(): View {
        return binding.root
    }

    private fun getOptionalAll() {
        viewModel.OptionalAll()
        // Removing earlier observers stops repeated calls from stacking observers; a new observer
        // also receives the current value at once if one is set.
        viewModel.optionalAllBeanMutableLiveData.removeObservers(this)
        viewModel.optionalAllBeanMutableLiveData.observe(this) {
            it?.let {
                if (it.data != null) {
                    dataSources.clear()
                    dataSources.addAll(it.data!!)
                    getStockInfo()
                }
            }
        }
    }

    private fun initAdapter() {
        // Built once; later calls leave the adapter alone without notifying it.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = object :
                AbsRecyclerViewAdapter<DataBean>(dataSources, R.layout.layout_stock_choose_item) {

                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    val item = dataSources[position]
                    // The name shows the first and fourth parts; "A B C" splits into three,
                    // tempArray[3] throws, and the catch falls back to nameCN.
                    if (item.symbol.contains(" ")) {
                        val tempArray = item.symbol.split(" ")
                        try {
                            holder.setText(R.id.tvStockName, "${tempArray[0]} ${tempArray[3]}")
                            holder.setText(R.id.tvStockCode, item.symbol)
                        } catch (e: Exception) {
                            holder.setText(R.id.tvStockName, item.nameCN)
                            holder.setText(R.id.tvStockCode, item.symbol)
                        }

                    } else {
                        holder.setText(R.id.tvStockName, item.nameCN)
                        holder.setText(R.id.tvStockCode, item.symbol)
                    }

                    holder.setText(R.id.tvMarket, item.market)
                    // Other markets keep the view's existing color and background.
                    when (item.market) {
                        "US" -> {
                            holder.setTextColor(R.id.tvMarket, getColor(R.color.prompt_gender_withdrawal))
                            holder.getView<View>(R.id.tvMarket).background =
                                AppCompatResources.getDrawable(this@StockChooseActivity, R.drawable.drawable_stock_market_us_bg)
                        }
                        "HK" -> {
                            holder.setTextColor(R.id.tvMarket, getColor(R.color.prompt_gender_deposit))
                            holder.getView<View>(R.id.tvMarket).background =
                                AppCompatResources.getDrawable(this@StockChooseActivity, R.drawable.drawable_stock_market_hk_bg)
                        }
                    }

                    holder.itemView.setOnClickListener {
                        val data = Intent()
                        data.putExtra("stockCode", item.symbol)
                        data.putExtra("stockName", item.nameCN)
                        data.putExtra("market", item.market)
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }
            }
        }
    }
}
