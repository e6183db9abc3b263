/*
 * Shows one watchlist group as a list where the user can search, tick, reorder and bulk-edit
 * stocks. A load result goes through bindStockList, which rebuilds stocks; filterStocks then
 * derives visibleStocks for the adapter, and updateActionState refreshes the footer and the
 * select-all box. Local order changes (drag, per-row buttons and batch top/bottom) edit stocks in
 * place, and saveReorder then sends the whole group order; delete and add-to-group go through
 * submitBatchAction. isSubmitting allows one write in flight at a time, and pendingReorder holds
 * at most one queued reorder. The three LiveData observers reset both flags, and on batch success
 * or any error they reload the group.
 */
package com.norvafen.roro.view.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityWatchlistBatchEditBinding
import com.norvafen.roro.databinding.ItemWatchlistBatchEditBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.factory.MainViewModelFactory
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.AddStockToGroupDialog
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.viewmodel.StockOptionalViewModel
import com.torteren.lib_api.entity.bean.optional.OptionalGetBean
import com.torteren.lib_api.entity.bean.optional.StockMarketBean
import com.torteren.lib_common.util.SPUtils
import java.util.Locale

/**
 * 自选管理的批量编辑页。
 *
 * - 支持搜索、勾选、拖拽排序以及置顶/置底
 * - 批量动作只保留删除和添加到分组
 */
class WatchlistBatchEditActivity : AppBaseActivity<ActivityWatchlistBatchEditBinding>(ActivityWatchlistBatchEditBinding::inflate) {

    /**
     * Holds the intent extra keys read in onInit, and the values put under "action" by the two
     * batch submit methods.
     */
    companion object {
        const val EXTRA_GROUP_ID = "extra_group_id"
        const val EXTRA_GROUP_NAME = "extra_group_name"
        private const val ACTION_DELETE = "delete"
        private const val ACTION_ADD_GROUPS = "add_groups"
    }

    /**
     * Created on first access. All requests and observers on this screen share this one instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, MainViewModelFactory.getInstance(application))[StockOptionalViewModel::class.java]
    }
    /**
     * Both are assigned in initView, and the text watcher, drag code and row bindings depend on
     * them, so nothing may use them before initView runs.
     */
    private lateinit var adapter: WatchlistBatchAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper

    // stocks 保持当前分组的真实顺序，visibleStocks 只承载搜索后的展示结果。
    private var groupId: Int = 0
    /**
     * Used only for the title. Falls back to the all-stock label when the extra is missing or
     * blank.
     */
    private var groupName: String = ""
    private val stocks = mutableListOf<com.torteren.lib_api.entity.bean.optional.StockMarketBean>()
    private val visibleStocks = mutableListOf<com.torteren.lib_api.entity.bean.optional.StockMarketBean>()

    // 同一套选中集合同时服务于列表勾选和批量按钮的可用状态。
    private val selectedCodes = linkedSetOf<String>()
    // 保留最近一次已提交集合，是为了在 batch_update 返回失败代码时，只移除成功项。
    private val lastSubmittedCodes = linkedSetOf<String>()
    /**
     * Set after any successful write and never reset, so finish writes needUpdate once more on the
     * way out.
     */
    private var hasChanged = false
    private var isSubmitting = false
    // Set when the order changes locally while another write is in flight.
    private var pendingReorder = false
    /**
     * dragChanged records that onMove really moved a row during the current gesture.
     * dragNeedsFullRefresh records that some move changed a row's pinned state. clearView reads
     * and resets both.
     */
    private var dragChanged = false
    private var dragNeedsFullRefresh = false

    override fun onInit() {
        // Defaults to 0 when the extra is absent, and that value is sent unchanged to the load,
        // reorder and delete requests.
        groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0)
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME).orEmpty().ifBlank {
            getString(R.string.all_stock)
        }
    }

    override fun initView() {
        binding.tvTitle.text = groupName
        binding.imgBack.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = WatchlistBatchAdapter()
        binding.recyclerView.adapter = adapter

        // Order matters here: the adapter must exist before the helper attaches and before the
        // first load result reaches filterStocks, which notifies the adapter.
        setupDrag()
        bindActions()
        observeData()
        loadData()
    }

    private fun bindActions() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Runs on every keystroke. It rebuilds visibleStocks from stocks and resets the whole
            // adapter.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterStocks()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        binding.tvSelectAll.setOnClickListener {
            toggleVisibleSelection()
        }

        binding.tvMoveTop.setOnClickListener {
            moveSelectedWithinSection(moveTop = true)
        }

        binding.tvMoveBottom.setOnClickListener {
            moveSelectedWithinSection(moveTop = false)
        }

        // Both batch buttons first pass through ensureCanSubmitSelection, and delete also asks for
        // confirmation before sending.
        binding.btnDelete.setOnClickListener {
            confirmBatchDelete()
        }

        binding.btnAddGroup.setOnClickListener {
            showAddGroupsDialog()
        }
    }

    private fun observeData() {
        // Each load result replaces the full list. bindStockList decides which selections survive.
        viewModel.optionalGetBeanMutableLiveData.observe(this) { data ->
            bindStockList(data)
        }

        // A reorder success does not reload, because the local stocks order is already the order
        // that was submitted. An order changed while it was pending is sent now.
        viewModel.reorderOptionalStocksLiveData.observe(this) {
            isSubmitting = false
            hasChanged = true
            // The stored needUpdate flag is written at once on each success, so it is already
            // saved even if the screen ends without calling finish.
            SPUtils.getInstance().put("needUpdate", true, true)
            updateActionState()
            // Example: a drag sends reorder A, then a move-to-top click during A sets
            // pendingReorder. When A succeeds, saveReorder sends the order as it is now, which
            // contains both changes.
            if (pendingReorder) {
                pendingReorder = false
                saveReorder()
            }
        }

        viewModel.batchUpdateOptionalStocksLiveData.observe(this) { data ->
            isSubmitting = false
            // A batch result also drops any queued reorder. The loadData call below replaces
            // stocks with the server's list in either case.
            pendingReorder = false
            hasChanged = true
            SPUtils.getInstance().put("needUpdate", true, true)

            // 接口返回 failed_codes 时，只清理真正成功的代码；
            // 失败项继续保留在当前选中集合里，便于用户重试。
            val failedCodes = data.data?.failedCodes.orEmpty().toSet()
            if (failedCodes.isNotEmpty()) {
                showTips(this@WatchlistBatchEditActivity, "部分股票操作失败，请重试")
                // Example: submitted {A, B, C} with failed_codes [B] gives successes {A, C}. Those
                // are removed, so B stays selected, along with any code ticked after the submit.
                val successCodes = lastSubmittedCodes.filterNot { it in failedCodes }.toSet()
                selectedCodes.removeAll(successCodes)
            } else {
                selectedCodes.removeAll(lastSubmittedCodes)
            }
            // The snapshot belongs only to the request that just finished. Clearing it stops a
            // later result from matching against stale codes.
            lastSubmittedCodes.clear()
            loadData()
        }

        viewModel.requestErrorLiveData.observe(this) { errorMsg ->
            isSubmitting = false
            // Any request error frees the buttons and drops the queued reorder. The reload below
            // brings the list back to the server's order after a failed write.
            pendingReorder = false
            updateActionState()
            if (!errorMsg.isNullOrEmpty()) {
                showTips(this@WatchlistBatchEditActivity, errorMsg)
            }
            loadData()
        }
    }

    private fun loadData() {
        // Every write path ends up here, except a successful reorder; the result arrives through
        // optionalGetBeanMutableLiveData.
        viewModel.OptionalGet(groupId)
    }

    /**
     * 请求成功后用单一数据源重建页面状态。
     *
     * - 返回数据统一映射到同一份 stocks
     * - 非法返回直接清空页面，不保留旧数据
     * - 保留仍存在的 selectedCodes
     */
    private fun bindStockList(data: OptionalGetBean?) {
        // A result counts only when it is non-null, has code 0 and has a data list. Anything else
        // empties both the list and the selection.
        if (data != null && data.code == 0 && data.data != null) {
            stocks.clear()
            stocks.addAll(data.data!!.map { it.toStockMarketBean() })
            // Selected codes whose stocks no longer exist are dropped, for example after a delete,
            // so counts and batch payloads cover only listed stocks.
            selectedCodes.retainAll(stocks.mapNotNull { it.symbol }.toSet())
            filterStocks()
        } else {
            stocks.clear()
            selectedCodes.clear()
            filterStocks()
        }
    }

    /**
     * 把接口返回项映射为列表使用的 StockMarketBean。
     */
    private fun OptionalGetBean.DataBean.toStockMarketBean(): StockMarketBean {
        // Copies only the fields that the rows, search and reorder payload read. The server's code
        // becomes symbol and its name becomes nameCN.
        return StockMarketBean().apply {
            this.id = this@toStockMarketBean.id
            this.groupId = this@toStockMarketBean.groupId
            this.iorder = this@toStockMarketBean.iorder
            this.pinType = this@toStockMarketBean.pinType
            this.symbol = this@toStockMarketBean.code
            this.nameCN = this@toStockMarketBean.name
            this.market = this@toStockMarketBean.market
        }
    }

    private fun filterStocks() {
        // 搜索只影响展示层 visibleStocks，stocks 的顺序保持不变；按代码或名称不区分大小写匹配。
        val keyword = binding.etSearch.text?.toString()?.trim()?.lowercase(Locale.getDefault()).orEmpty()
        visibleStocks.clear()
        if (keyword.isEmpty()) {
            visibleStocks.addAll(stocks)
        } else {
            visibleStocks.addAll(
                stocks.filter {
                    it.symbol.orEmpty().lowercase(Locale.getDefault()).contains(keyword) ||
                        it.nameCN.orEmpty().lowercase(Locale.getDefault()).contains(keyword)
                }
            )
        }
        // A full reset is used because filtering can add or remove rows anywhere in the list.
        adapter.notifyDataSetChanged()
        updateActionState()
    }

    /**
     * 拖拽只允许在未搜索时发生：
     * - 搜索态列表只是局部视图，拿它算出来的顺序不足以代表整组真实顺序
     * - 拖完提交接口时，使用的是完整分组顺序
     */
    private fun setupDrag() {
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // bindingAdapterPosition is NO_POSITION while adapter updates are pending, and the
                // move is refused in that case.
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                    return false
                }
                if (fromPosition == toPosition) {
                    return false
                }
                // 搜索态下禁止拖拽排序。
                if (binding.etSearch.text?.isNotBlank() == true) {
                    return false
                }
                // The helper gets both lists plus the visible indexes and applies the move to
                // stocks. Its result tells whether the moved row's pinned state changed.
                val pinChanged = moveByVisiblePosition(fromPosition, toPosition)
                // Only this single move is notified during the gesture. Rows whose pinned
                // background changed are repainted after release, in clearView.
                adapter.notifyItemMoved(fromPosition, toPosition)
                dragChanged = true
                // 固定态变化时先本地移动，松手后再整表刷新。
                dragNeedsFullRefresh = dragNeedsFullRefresh || pinChanged
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

            // Runs when the gesture ends, so one drag sends one reorder, however many onMove steps
            // it took.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // 只有真实发生过位移时才保存顺序。
                if (dragChanged) {
                    dragChanged = false
                    if (dragNeedsFullRefresh) {
                        dragNeedsFullRefresh = false
                        adapter.notifyDataSetChanged()
                    }
                    saveReorder()
                }
            }
        })
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }

    /**
     * 按 visibleStocks 的可视位置移动 stocks 中的对应项，返回固定状态是否发生变化。
     */
    private fun moveByVisiblePosition(fromPosition: Int, toPosition: Int): Boolean {
        return WatchlistBatchEditOrderHelper.moveByVisiblePosition(stocks, visibleStocks, fromPosition, toPosition)
    }

    /**
     * Works only on the visible rows. If every visible code is already selected, they are all
     * cleared; otherwise the missing ones are added. Example: filter shows A and B, with only A
     * ticked, so both become ticked. Selections hidden by the filter are never touched.
     */
    private fun toggleVisibleSelection() {
        if (visibleStocks.isEmpty()) return
        val visibleCodes = visibleStocks.mapNotNull { it.symbol }
        val isAllSelected = visibleCodes.all { it in selectedCodes }
        if (isAllSelected) {
            selectedCodes.removeAll(visibleCodes.toSet())
        } else {
            selectedCodes.addAll(visibleCodes)
        }
        adapter.notifyDataSetChanged()
        updateActionState()
    }

    /**
     * 批量置顶/置底先在本地整理顺序，再整体提交。
     *
     * 置顶场景要反转后逐个移动，避免最终顺序被倒过来。
     */
    private fun moveSelectedWithinSection(moveTop: Boolean) {
        if (selectedCodes.isEmpty()) {
            showTips(this, getString(R.string.watchlist_select_stock_tips))
            return
        }
        // selectedList follows the order in stocks, not the order in which codes were ticked. This
        // method does not check isSubmitting; if a write is in flight, saveReorder queues the new
        // order instead.
        val selectedList = stocks.filter { it.symbol in selectedCodes }
        val orderedList = if (moveTop) selectedList.asReversed() else selectedList
        orderedList.forEach { item ->
            moveWithinPinnedSectionLocally(item, moveTop)
        }
        filterStocks()
        saveReorder()
    }

    /**
     * Single-row version used by each row's top and bottom buttons. When the helper reports no
     * move, for example because the row is already at the edge of its section, nothing is redrawn
     * or sent.
     */
    private fun moveWithinPinnedSection(item: StockMarketBean, toTop: Boolean) {
        if (moveWithinPinnedSectionLocally(item, toTop)) {
            filterStocks()
            saveReorder()
        }
    }

    /**
     * 在所属区内置顶/置底，返回是否发生了移动。
     */
    private fun moveWithinPinnedSectionLocally(item: StockMarketBean, toTop: Boolean): Boolean {
        return WatchlistBatchEditOrderHelper.moveWithinPinnedSection(stocks, item.symbol, toTop)
    }

    /**
     * 保存顺序时整组提交 pinned_codes 和 codes。
     */
    private fun saveReorder() {
        // Only one write may be in flight. While one is pending, the order is marked to be sent
        // after it, and the flag is cleared by the success or error observers.
        if (isSubmitting) {
            pendingReorder = true
            return
        }
        isSubmitting = true
        updateActionState()
        // The payload holds the full group order split by pinned state, each part in stocks order.
        // Stocks with a null symbol are left out of both lists.
        val params = hashMapOf<String, Any>().apply {
            put("group_id", groupId)
            put("pinned_codes", ArrayList(stocks.filter { it.isPinned }.mapNotNull { it.symbol }))
            put("codes", ArrayList(stocks.filter { !it.isPinned }.mapNotNull { it.symbol }))
        }
        viewModel.reorderOptionalStocks(params)
    }

    private fun confirmBatchDelete() {
        if (!ensureCanSubmitSelection()) return
        val dialog = ConfirmCancelTipsDialog()
        dialog.setTitle(getString(R.string.watchlist_delete_title))
        dialog.setTips(getString(R.string.watchlist_delete_message))
        dialog.setCancelText(getString(R.string.watchlist_delete_cancel))
        dialog.setConfirmText(getString(R.string.watchlist_delete_confirm))
        dialog.setConfirmTextColor(Color.parseColor("#FFFF4848"))
        dialog.setConfirmCallback {
            submitBatchDelete()
        }
        dialog.show(supportFragmentManager)
    }

    private fun submitBatchDelete() {
        // Codes are captured when the user confirms. submitBatchAction snapshots selectedCodes
        // into lastSubmittedCodes at the same moment, which the result observer later uses.
        val submitCodes = selectedCodes.toList()
        submitBatchAction {
            put("action", ACTION_DELETE)
            put("group_id", groupId)
            put("codes", ArrayList(submitCodes))
        }
    }

    /**
     * 批量添加到分组，复用统一弹窗，并把当前分组 id 传给弹窗。
     */
    private fun showAddGroupsDialog() {
        if (!ensureCanSubmitSelection()) return
        // The current group id is passed to the dialog as a set. The callback receives the chosen
        // ids, and an empty choice only shows a tip.
        val dialog = AddStockToGroupDialog.newBatch(setOf(groupId)) { groupIds ->
            if (groupIds.isEmpty()) {
                showTips(this, getString(R.string.watchlist_select_group_title))
            } else {
                submitAddGroups(groupIds)
            }
        }
        dialog.show(supportFragmentManager)
    }

    private fun submitAddGroups(groupIds: List<Int>) {
        val submitCodes = selectedCodes.toList()
        submitBatchAction {
            put("action", ACTION_ADD_GROUPS)
            put("codes", ArrayList(submitCodes))
            put("groups", ArrayList(groupIds))
        }
    }

    /**
     * Unlike saveReorder, a second batch action sent while a write is in flight is dropped, not
     * queued.
     */
    private fun submitBatchAction(block: HashMap<String, Any>.() -> Unit) {
        if (isSubmitting) return
        isSubmitting = true
        updateActionState()
        lastSubmittedCodes.clear()
        lastSubmittedCodes.addAll(selectedCodes)
        val params = hashMapOf<String, Any>()
        params.block()
        viewModel.batchUpdateOptionalStocks(params)
    }

    /**
     * Gate shared by both batch buttons. It fails silently while submitting and shows a tip when
     * nothing is selected.
     */
    private fun ensureCanSubmitSelection(): Boolean {
        if (isSubmitting) return false
        if (selectedCodes.isEmpty()) {
            showTips(this, getString(R.string.watchlist_select_stock_tips))
            return false
        }
        return true
    }

    /**
     * 底部动作区同时更新文案、颜色和全选框状态，
     * 把“可点击/已提交中”的反馈集中在一个出口里。
     */
    private fun updateActionState() {
        // Example: 3 selected and not submitting means both labels end in "(3)" and use the active
        // colours. With 0 selected, or during a submit, both use the grey colour.
        val count = selectedCodes.size
        val enabled = count > 0 && !isSubmitting
        binding.tvDeleteAction.text = getString(R.string.delete) + "(${count})"
        binding.tvAddGroupAction.text = getString(R.string.add_to_group) + "(${count})"
        binding.tvDeleteAction.setTextColor(
            ContextCompat.getColor(
                this, if (enabled) R.color.down_increase_color else R.color.verification_code
            )
        )
        binding.tvAddGroupAction.setTextColor(
            ContextCompat.getColor(
                this, if (enabled) R.color.purple_500 else R.color.verification_code
            )
        )
        ImageViewCompat.setImageTintList(
            binding.imgDeleteAction,
            ColorStateList.valueOf(
                ContextCompat.getColor(this, if (enabled) R.color.down_increase_color else R.color.verification_code)
            )
        )
        ImageViewCompat.setImageTintList(
            binding.imgAddGroupAction,
            ColorStateList.valueOf(
                ContextCompat.getColor(this, if (enabled) R.color.purple_500 else R.color.verification_code)
            )
        )

        val visibleCodes = visibleStocks.mapNotNull { it.symbol }
        // An empty visible list shows the box unchecked, even if hidden rows are selected.
        val isAllSelected = visibleCodes.isNotEmpty() && visibleCodes.all { it in selectedCodes }
        binding.tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
            if (isAllSelected) R.drawable.check_box_checked_svg else R.drawable.check_box_uncheck_svg,
            0,
            0,
            0
        )
    }

    override fun finish() {
        // 有写操作成功时再标记一次 needUpdate，让上一页返回时重新读取。
        if (hasChanged) {
            // Marks the previous page to reload only when a write succeeded here.
            SPUtils.getInstance().put("needUpdate", true, true)
        }
        super.finish()
    }

    private inner class WatchlistBatchAdapter : RecyclerView.Adapter<WatchlistBatchAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = ItemWatchlistBatchEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Holder(binding)
        }

        /**
         * The adapter reads visibleStocks directly, so every change to that list needs a notify
         * call, as filterStocks and the drag code make.
         */
        override fun getItemCount(): Int = visibleStocks.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(visibleStocks[position])
        }

        inner class Holder(private val itemBinding: ItemWatchlistBatchEditBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

            fun bind(item: StockMarketBean) {
                itemBinding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        this@WatchlistBatchEditActivity,
                        if (item.isPinned) R.color.watchlist_pinned_row_bg else R.color.my_message_page_bg
                    )
                )
                itemBinding.tvName.text = item.nameCN
                itemBinding.tvCode.text = item.symbol
                itemBinding.imgCheck.setImageResource(
                    if (item.symbol in selectedCodes) R.drawable.check_box_checked_svg else R.drawable.check_box_uncheck_svg
                )

                itemBinding.root.setOnClickListener {
                    // Rows without a symbol cannot be ticked.
                    val code = item.symbol ?: return@setOnClickListener
                    if (code in selectedCodes) {
                        selectedCodes.remove(code)
                    } else {
                        selectedCodes.add(code)
                    }
                    // Uses the holder's current position rather than the one it was bound with,
                    // because drags can move the row after binding.
                    notifyItemChanged(bindingAdapterPosition)
                    updateActionState()
                }

                itemBinding.imgMoveTop.setOnClickListener {
                    moveWithinPinnedSection(item, toTop = true)
                }

                itemBinding.imgMoveBottom.setOnClickListener {
                    moveWithinPinnedSection(item, toTop = false)
                }

                // A drag starts from the handle on touch down. Returning false leaves the event to
                // other listeners, and the callback's default long-press drag still applies to the
                // whole row.
                itemBinding.imgDrag.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(this)
                    }
                    false
                }
            }
        }
    }
}
