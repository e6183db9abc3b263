/*
 * Shows the user's stock groups and adds the stock given to the constructor to whichever group is
 * tapped. Once the view exists, it asks the view model for all groups and observes the group
 * LiveData. Every emission replaces the rows and sets a new adapter. A tap sends a JSON request
 * built from the stock's code, name and market plus that row's group id. It then reports to the
 * listener from setAddFinishedListener whether the result code was 0, and closes the dialog.
 */
package com.norvafen.roro.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.norvafen.roro.R
import com.norvafen.roro.bean.AddStockToGroupParameter
import com.norvafen.roro.bean.BaseResult
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.OptionalAddDialogBinding
import com.norvafen.roro.view.dialog.base.BaseDialog
import com.norvafen.roro.viewmodel.StockOptionalViewModel
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean

/**
 * The three constructor values identify the stock and go unchanged into every add request.
 */
class StockOptionAddGroupDialog(
    private val stockCode: String,
    private val stockName: String,
    private val market: String
) : BaseDialog() {
    private lateinit var binding: OptionalAddDialogBinding
    private val stockViewModel: StockOptionalViewModel by viewModels()
    /**
     * Backing list for the adapter, read by position in onBindData; its contents are swapped out
     * whenever the group list is emitted again.
     */
    private val dataSources = ArrayList<StockAllGroupBean.DataBean>()

    //用于返回结果
    private var addCallback: ((Boolean) -> Unit)? = null

    /**
     * 用于初始化
     */
    override fun onInit() {
        // getLayoutView returns binding.root, so this inflation must happen before it or the
        // lateinit access throws.
        binding = OptionalAddDialogBinding.inflate(layoutInflater)
        binding.groupRec.layoutManager = LinearLayoutManager(context)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getAllGroup()
    }

    /**
     * 获取所有分组
     */
    private fun getAllGroup() {
        // The request is sent first and then observed; every later emission of the group LiveData
        // rebuilds the list again.
        stockViewModel.StockGroup()
        stockViewModel.stockGroupBeanMutableLiveData.observe(this) { data ->
            initGroupList(data.data)
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initGroupList(data: List<StockAllGroupBean.DataBean>) {
        // Clear-then-add replaces the rows rather than appending, so repeated emissions do not
        // duplicate groups.
        dataSources.clear()
        dataSources.addAll(data)
        binding.groupRec.adapter = object :
            AbsRecyclerViewAdapter<StockAllGroupBean.DataBean>(
                dataSources,
                R.layout.layout_group_item
            ) {
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                val item = dataSources[position]
                // Row 0 always shows the all_stock string whatever its own name is; other rows
                // show the group name from the data.
                if (position == 0) {
                    holder.setText(R.id.tvGroupName, getString(R.string.all_stock))
                } else {
                    holder.setText(R.id.tvGroupName, item.name)
                }
                // The count is wrapped in full-width parentheses, for example 12 becomes "（12）".
                holder.setText(R.id.tvStockCount, "（${item.stcokCount}）")
                // Edit and delete icons are hidden on every row, since this list is only for
                // choosing a target group.
                holder.getView<View>(R.id.imgDelete).visibility = View.GONE
                holder.getView<View>(R.id.imgEdit).visibility = View.GONE
                if (item.name.equals(getString(R.string.all_stock)) || item.name.equals(getString(R.string.us_stock)) || item.name.equals(
                        getString(R.string.hk_stock)
                    )
                ) {
                    holder.getView<View>(R.id.imgDelete).visibility = View.GONE
                    holder.getView<View>(R.id.imgEdit).visibility = View.GONE
                }
                // A tap adds the stock to this one group only, sending its id as the single entry
                // of groups.
                holder.itemView.setOnClickListener {
                    stockViewModel.addStockToGroup(getAddStockToGroupParameter(item.id))
                    // Dropping earlier observers first means repeated taps leave exactly one
                    // result observer attached to this dialog.
                    stockViewModel.addStockToGroupLiveData.removeObservers(this@StockOptionAddGroupDialog)
                    // The listener gets true only when the result code is 0; without a listener
                    // the dialog simply closes.
                    stockViewModel.addStockToGroupLiveData.observe(this@StockOptionAddGroupDialog) { data: BaseResult ->
                        addCallback?.invoke(data.code == 0)
                        dialog?.dismiss()
                    }

                }
            }
        }
    }

    /**
     * 返回接口结果
     */
    fun setAddFinishedListener(invoke: ((Boolean) -> Unit)) {
        // Only the most recently set listener is kept and called.
        addCallback = invoke
    }

    /**
     * 获取添加股票接口参数
     */
    private fun getAddStockToGroupParameter(vararg groupId: Int): String {
        // The vararg ids become the groups list, for example getAddStockToGroupParameter(7) gives
        // groups [7].
        val addStockToGroupParameter = AddStockToGroupParameter(
            code = stockCode,
            name = stockName,
            market = market,
            groups = groupId.toList()
        )
        return Gson().toJson(addStockToGroupParameter)
    }

    private fun showToast(msg: String) {
        // Posts the toast to the UI thread; nothing is shown when the dialog is not attached to an
        // activity.
        activity?.runOnUiThread { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }
}
