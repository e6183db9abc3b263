/*
 * A dialog where the user picks which stock groups a stock belongs to. It loads the groups through
 * StockOptionalViewModel, shows them as checkbox rows, and keeps each row's checked state in the
 * item's isHave flag. When the user confirms, it either hands the checked ids to a batch caller or
 * sends a MoveToGroupBody through the view model. The first row is the fixed "all" group and
 * always stays checked. The move or add result arrives through LiveData, and addFinishedCallback
 * then receives false after a move and true after an add.
 */
package com.norvafen.roro.view.dialog

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.norvafen.roro.R
import com.norvafen.roro.databinding.DialogAddStockToGroupBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.view.dialog.base.BaseDialog
import com.norvafen.roro.viewmodel.StockOptionalViewModel
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean
import com.torteren.lib_api.entity.json_body.MoveToGroupBody

/**
 * type 1 moves the stock between groups and any other value adds it. When confirmGroupIdsCallback
 * is set (batch mode), code, name, market and type are never read.
 */
class AddStockToGroupDialog @JvmOverloads constructor(
    private val code: String = "",
    private val name: String = "",
    private val market: String = "",
    private val type: Int = 1,
    /** 批量处理：进入前已选中的分组 id，用于初始化勾选状态 */
    private val initialCheckedGroupIds: Set<Int> = emptySet(),
    /** 批量处理：点确定时仅回传已选分组 id，由调用方统一应用，本弹窗不调用接口 */
    private val confirmGroupIdsCallback: ((List<Int>) -> Unit)? = null
) : BaseDialog() {

    /**
     * Created in onInit. getLayoutView returns its root, so it relies on onInit having run first.
     */
    private lateinit var binding: DialogAddStockToGroupBinding

    /**
     * Shared by the observer, the adapter and addAdnRemove. Row clicks change each item's isHave
     * in place, and confirm reads those flags.
     */
    private val dataSources = mutableListOf<StockAllGroupBean.DataBean>()
    private val viewModel: StockOptionalViewModel by viewModels()

    private var addFinishedCallback: ((Boolean) -> Unit)? = null
    /**
     * Keeps each result LiveData to one observer. Without it, every extra confirm would add
     * another observer, and the callback and dismiss would run several times for one result.
     */
    private var resultObserverAdded = false
    companion object {
        /**
         * 批量创建：确定时只回传所选分组 id，由调用方应用，本弹窗不调用接口
         */
        fun newBatch(
            initialCheckedGroupIds: Set<Int>,
            confirmGroupIdsCallback: (List<Int>) -> Unit
        ) = AddStockToGroupDialog(
            initialCheckedGroupIds = initialCheckedGroupIds,
            confirmGroupIdsCallback = confirmGroupIdsCallback
        )
    }

    override fun onInit() {
        // Full screen width and 90% of the screen height, so a 2000 px tall screen gives 1800 px.
        setMWidth(Resources.getSystem().displayMetrics.widthPixels)
        setMHeight((Resources.getSystem().displayMetrics.heightPixels * 0.9).toInt())
        binding = DialogAddStockToGroupBinding.inflate(layoutInflater)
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

        getUsableGroups()

        binding.btnConfirm.setOnClickListener {
            addAdnRemove()
        }

        binding.btnCancel.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun getUsableGroups(){
        viewModel.StockGroup()
        // Each emission rebuilds the list: it sorts by iorder, drops the US, HK and OPT groups,
        // then attaches a new adapter.
        viewModel.stockGroupBeanMutableLiveData.observe(this){
            dataSources.clear()
            dataSources.addAll(it.data.sortedBy {it.iorder})
            dataSources.removeIf {it.marketCode == "US" || it.marketCode == "HK" || it.marketCode == "OPT"}
            // 初始化勾选状态：全部恒为选中；批量模式下按 initialCheckedGroupIds 回填
            if (confirmGroupIdsCallback != null) {
                // In batch mode, only the ALL group and the groups in initialCheckedGroupIds start
                // checked. Otherwise the isHave values from the server are kept.
                dataSources.forEach { bean ->
                    bean.isHave = (bean.marketCode == "ALL") || (bean.id in initialCheckedGroupIds)
                }
            }
            binding.recyclerView.adapter = object  : AbsRecyclerViewAdapter<StockAllGroupBean.DataBean>(
                dataSources,
                R.layout.dialog_all_stock_item
            ){
                @SuppressLint("SetTextI18n")
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    val item = dataSources[position]
                    val imgView = holder.getView<ImageView>(R.id.imgCheckBox)

                    // Treats the first row after sorting as the all group and labels it from the
                    // string resource plus its count.
                    if (position == 0){
                        holder.setText(R.id.tvName, getString(R.string.all_stock) + "(${item.stcokCount})")
                    }else{
                        holder.setText(R.id.tvName, "${item.name}(${item.stcokCount})")
                    }

                    if (item.isHave){
                        imgView.setImageResource(R.drawable.check_box_checked_svg)
                    }else{
                        imgView.setImageResource(R.drawable.check_box_uncheck_svg)
                    }

                    // All固定为true
                    if (position == 0){
                        // Forcing row 0 to true means its id is always part of the ids sent on
                        // confirm.
                        item.isHave = true
                        imgView.setImageResource(R.drawable.check_box_checked_svg)
                    }
                    // Toggles the flag and the icon directly without notifying the adapter. Clicks
                    // on row 0 are ignored.
                    holder.itemView.setOnClickListener {
                        if (position == 0){
                            return@setOnClickListener
                        }
                        item.isHave = !item.isHave
                        if (item.isHave){
                            imgView.setImageResource(R.drawable.check_box_checked_svg)
                        }else{
                            imgView.setImageResource(R.drawable.check_box_uncheck_svg)
                        }
                    }
                }
            }
        }
    }

    private fun addAdnRemove(){
        // The ids keep the iorder order of dataSources.
        val ids = dataSources.filter { it.isHave == true }.map { it.id }.toIntArray()
        // 批量：只回传 id，不调用任何接口
        if (confirmGroupIdsCallback != null) {
            confirmGroupIdsCallback.invoke(ids.toList())
            dialog?.dismiss()
            return
        }
        val bean = MoveToGroupBody(code, name, market, ids)
        Log.d("AddStockToGroupDialog", Gson().toJson(bean))
        // Only the first confirm registers an observer, and later confirms just resend the
        // request.
        val needObserver = !resultObserverAdded
        resultObserverAdded = true
        // 移动分组
        if (type == 1){
            viewModel.moveAndRemoveStock(bean)
            if (needObserver) viewModel.moveAndRemoveStockLiveData.observe(this){
                if (it.code == 0){
                    addFinishedCallback?.invoke(false)
                    dialog?.dismiss()
                }else{
                    // On failure the message is shown and the dialog stays open, so the user can
                    // confirm again.
                    showTips(this, it.message)
                }
            }
        }else{
            // 加入分组
            viewModel.addStockToGroup(Gson().toJson(bean))
            if (needObserver) viewModel.addStockToGroupLiveData.observe(this){
                if (it.code == 0){
                    Toast.makeText(context, getString(R.string.success), Toast.LENGTH_SHORT).show()
                    addFinishedCallback?.invoke(true)
                    dialog?.dismiss()
                }else{
                    showTips(this, it.message)
                }
            }
        }
    }

    /**
     * Set this before confirming. It receives false after a move and true after an add, and it is
     * not called in batch mode.
     */
    fun setAddFinishedCallback(callback: ((Boolean) -> Unit)?) {
        addFinishedCallback = callback
    }

}
