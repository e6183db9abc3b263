/*
 * Shows a bottom sheet where the user searches stocks, sees which results are already in their
 * optional list, and adds or removes them. Each text edit restarts a 500 ms timer. When the timer
 * fires, SearchViewModel runs the search, and its suggestion LiveData feeds initSearchList, which
 * refills the shared dataSources list and requests brief quote data into stockInfoList. Each stock
 * the user adds here is collected in appendList. That list goes to the callback set through
 * setFinishedCallback after each add, and again when the sheet is closed by the back key or by
 * dragging its handle down.
 */
package com.norvafen.roro.view.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.content.res.Resources
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.DialogStockSearchBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.view.dialog.base.BaseDialog
import com.norvafen.roro.viewmodel.StockOptionalViewModel
import com.torteren.lib_api.entity.bean.BaseResult
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean
import com.torteren.lib_api.entity.bean.optional.OptionalAllBean
import com.torteren.lib_api.entity.json_body.MoveToGroupBody
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.viewModel.SearchViewModel

/**
 * The binding is inflated in onInit and returned from getLayoutView, so onInit must run before the
 * layout is requested, or the lateinit binding is read unset.
 */
class StockSearchDialog : BaseDialog() {
    private lateinit var binding: DialogStockSearchBinding
    private val stockSearchViewModel by viewModels<SearchViewModel>()
    private val stockOptionalViewModel by viewModels<StockOptionalViewModel>()
    private var touchDownStart = false
    private var touchDownX = 0f
    /**
     * touchDownY is the baseline that each ACTION_MOVE subtracts from the current y to get the
     * drag offset.
     */
    private var touchDownY = 0f
    private var touchMoveX = 0f
    private var touchMoveY = 0f
    private var isTouchMoved = false
    private var dialogHeight = 0
    /**
     * originY is the resting top of the root view, recorded in onViewCreated. Dragging is clamped
     * to it, and a short release restores it.
     */
    private var originY = 0
    private var addFinishedCallback: ((List<StockMarket>) -> Unit)? = null
    /**
     * dataSources holds the current search results and is the same list object the adapter reads.
     * It is cleared and refilled in place, never replaced, so the adapter keeps seeing current
     * data.
     */
    private val dataSources = mutableListOf<IBContract>()
    /**
     * optionalStockList holds the user's optional stocks. Rows are matched against it by symbol to
     * show the added icon, and each successful OptionalAll response is appended to it.
     */
    private val optionalStockList = ArrayList<OptionalAllBean.DataBean>()
    /**
     * appendList holds the stocks added while this dialog is open. A confirmed removal takes
     * entries out, and the whole list is passed to the callback.
     */
    private val appendList = mutableListOf<StockMarket>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * stockInfoList is filled asynchronously, so it may lack a row's quote when that row is added.
     * The add paths then fall back to StockMarket(item).
     */
    private val stockInfoList = mutableListOf<StockMarket?>()
    /**
     * This flag becomes true once any returned group has issys other than 1. It decides whether
     * adding opens the group picker or posts straight to group 0.
     */
    private var hasCreateStockGroup = false //是否创建了自定义组
    /**
     * The runnable reads the field's text when it runs, not when the edit happened, so the search
     * always uses the latest input.
     */
    private val delaySearchRunnable = Runnable {
        stockSearchViewModel.loadStock(binding.stockSearch.text.toString())
    }

    override fun onInit() {
        binding = DialogStockSearchBinding.inflate(layoutInflater)
        mWidth = Resources.getSystem().displayMetrics.widthPixels
        // The sheet height is 95% of the screen height in pixels, truncated. For example, 2000 px
        // gives 1900.
        mHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.95).toInt()
        dialogHeight = mHeight
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        // Bottom gravity makes the sheet rise from the screen's bottom edge.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addTextChangeListener()
        initCloseViewTouch()
        initObserve()
        originY = binding.root.top
    }

    private fun initObserve() {
        // Every suggestion list delivered replaces the shown results completely.
        stockSearchViewModel.getSuggestStock().observe(this@StockSearchDialog) {
            initSearchList(it)
        }
        // The loading indicator stays up until the optional list arrives, or for at most 5000 ms
        // if it never does.
        WaitDialog.show(getString(R.string.loading_tips))
        binding.root.postDelayed({
            WaitDialog.dismiss()
        }, 5000)
        stockOptionalViewModel.apply {
            // This requests the group list. If a response has null data, it leaves
            // hasCreateStockGroup unchanged.
            StockGroup()
            stockGroupBeanMutableLiveData.observe(this@StockSearchDialog) {
                val data = it.data ?: return@observe
                hasCreateStockGroup = data.any { map -> map.issys != 1 }
            }
            // This requests the optional list. A response with a non-zero code dismisses the
            // indicator but adds nothing.
            OptionalAll()
            with(optionalAllBeanMutableLiveData) {
                observe(this@StockSearchDialog) {
                    LogD(this@StockSearchDialog, "已获取${optionalStockList.size}条自选股票信息!")
                    WaitDialog.dismiss();
                    if (it.code == 0) {
                        optionalStockList.addAll(it.data)
                    }
                }
            }
        }
        // Key code 4 is the Android back key. The dialog reports appendList through onBack before
        // dismissing. Returning false leaves the event unconsumed.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == 4) {
                onBack()
                dialog?.dismiss()
            }
            false
        }
    }

    /**
     * Old rows are removed and announced before the new list is inspected. For example, with 3 old
     * and 5 new results, the adapter is told that rows 0–3 were removed and then that rows 0–5
     * were inserted. An empty list only shows the no-data view.
     */
    private fun initSearchList(list: List<IBContract>) {
        val size = dataSources.size
        if (size > 0) {
            dataSources.clear()
            binding.recyclerView.adapter?.notifyItemRangeRemoved(0, size)
        }
        if (list.isEmpty()) {
            binding.viewNoData.root.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            return
        }
        binding.viewNoData.root.visibility = View.GONE;
        binding.recyclerView.visibility = View.VISIBLE
        // Clearing the quote cache before getStockInfo keeps quotes from earlier searches out of
        // the fallback lookup.
        stockInfoList.clear()
        dataSources.addAll(list)
        getStockInfo()
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter =
                object : AbsRecyclerViewAdapter<IBContract>(dataSources,
                    R.layout.layout_search_stock_item) {
                    override fun onBindData(holder: CommonViewHolder, position: Int) {
                        val item = dataSources[position]
                        holder.setText(R.id.tvStockName, item.nameCN)
                        holder.setText(R.id.tvMarket, item.region.name)
                        holder.setText(R.id.tvStockCode, item.stockSymbol)
                        val imageView = holder.getView(R.id.imgStock) as ImageView
                        // The tag records whether this row's stock counts as added. It is reset on
                        // every bind because view holders are reused across positions.
                        imageView.tag = false
                        imageView.setImageResource(R.drawable.no_add_search)
                        optionalStockList.stream()
                            .filter { it.symbol == item.stockSymbol }
                            .findFirst()
                            .orElse(null)
                            ?.let {
                                imageView.setImageResource(R.drawable.add_search)
                                imageView.tag = true
                            }
                        // Only region name "US" gets the US background and color. Every other
                        // region name gets the HK styling.
                        if (item.region.name == "US") {
                            holder.getView<View>(R.id.tvMarket).background =
                                AppCompatResources.getDrawable(requireContext(),
                                    R.drawable.drawable_stock_market_us_bg)
                            context?.let {
                                val color = it.getColor(R.color.prompt_gender_withdrawal)
                                holder.setTextColor(R.id.tvMarket, color)
                            }
                        } else {
                            holder.getView<View>(R.id.tvMarket).background =
                                AppCompatResources.getDrawable(requireContext(),
                                    R.drawable.drawable_stock_market_hk_bg)
                            context?.let {
                                val color = it.getColor(R.color.prompt_gender_deposit)
                                holder.setTextColor(R.id.tvMarket, color)
                            }
                        }
                        // A row tap opens the stock detail page with a fresh IBContract built only
                        // from the symbol and Chinese name.
                        holder.itemView.setOnClickListener {
                            IQuoteNavigations.startStockDetail(
                                this@StockSearchDialog.context, IBContract(
                                    item.symbol,
                                    item.nameCN
                                ), false, true, "", null, false, null, null, null
                            )
                        }
                        imageView.setOnClickListener {
                            // A true tag means the stock is already added, so the tap asks to
                            // remove it. Otherwise the tap adds it.
                            if (imageView.tag as Boolean) {
                                cancelAllGroup(item.codeString, imageView)
                            } else {
                                if (hasCreateStockGroup) {
                                    // With custom groups present, the picker dialog does the
                                    // adding. This row's icon, tag and appendList change only when
                                    // that dialog reports completion.
                                    AddStockToGroupDialog(item.symbol, item.nameCN,
                                        item.region.name, 0).apply {
                                            setAddFinishedCallback {
                                                val stockMark =
                                                    stockInfoList.firstOrNull { stock -> stock?.symbol == item.symbol }
                                                if (stockMark != null) {
                                                    appendList.add(stockMark)
                                                } else {
                                                    appendList.add(StockMarket(item))
                                                }
                                                imageView.setImageResource(R.drawable.add_search)
                                                addFinishedCallback?.invoke(appendList)
                                                imageView.tag = true;
                                            }
                                            show(this@StockSearchDialog.childFragmentManager)
                                        }
                                } else {
                                    // Without custom groups, the stock is posted as JSON to group
                                    // 0. The icon, tag and callback are updated at once, without
                                    // waiting for the request's result.
                                    stockOptionalViewModel.addStockToGroup(Gson().toJson(
                                        MoveToGroupBody(
                                            item.symbol, item.nameCN, item.region.name, intArrayOf(0)
                                        )
                                    ))
                                    val stockMark =
                                        stockInfoList.firstOrNull { it?.symbol == item.symbol }
                                    if (stockMark != null) {
                                        appendList.add(stockMark)
                                    } else {
                                        appendList.add(StockMarket(item))
                                    }
                                    imageView.setImageResource(R.drawable.add_search)
                                    addFinishedCallback?.invoke(appendList)
                                    imageView.tag = true;
                                }
                            }
                        }
                    }
                }
        } else {
            // The adapter is built once and reused. Later searches notify that the whole new
            // range was inserted.
            binding.recyclerView.adapter?.notifyItemRangeInserted(0, dataSources.size)
        }
    }

    /**
     * This requests brief quotes for every current result symbol and appends whatever list arrives
     * on completion.
     */
    private fun getStockInfo() {
        KernelService.getQuoteService().loadStockBriefData(
            dataSources.map { it.symbol },
            true,
            true
        ).whenComplete { list: List<StockMarket>, e: Throwable? ->
            stockInfoList.addAll(list)
        }
    }

    /**
     * The callback receives the appendList object itself, so it should be set before the dialog is
     * shown.
     */
    fun setFinishedCallback(callback: (List<StockMarket>) -> Unit) {
        addFinishedCallback = callback
    }

    /**
     * After confirmation, the stock is deleted from group 0. The icon resets only when the delete
     * result has code 0.
     */
    private fun cancelAllGroup(code: String, imageView: ImageView) {
        ConfirmCancelTipsDialog().apply {
            setTitle(this@StockSearchDialog.getString(R.string.cancel_optional))
            setTips(this@StockSearchDialog.getString(R.string.cancel_optional_tips))
            setConfirmText(this@StockSearchDialog.getString(R.string.confirm_cancel))
            setCancelText(this@StockSearchDialog.getString(R.string.I_know))
            setConfirmCallback {
                // LiveData hands its current value to a new observer at once. Capturing that older
                // value lets the observer skip it and react only to this deletion's result.
                // Removing earlier observers keeps an older row's observer from reacting as well.
                val staleResult = stockOptionalViewModel.deleteOptionalStockLiveData.value
                stockOptionalViewModel.deleteOptionalStockLiveData.removeObservers(this@StockSearchDialog)
                stockOptionalViewModel.deleteOptStock(code, 0)
                stockOptionalViewModel.deleteOptionalStockLiveData.observe(this@StockSearchDialog) { baseResult: BaseResult ->
                    if (baseResult === staleResult) return@observe
                    if (baseResult.code == 0) {
                        // This removes every appended entry whose symbol equals the given code.
                        appendList.removeIf {
                            it.symbol == code
                        }
                        imageView.setImageResource(R.drawable.no_add_search)
                        imageView.tag = false
                    }
                }
            }
        }.show(childFragmentManager)
    }

    private fun addTextChangeListener() {
        binding.stockSearch.addTextChangedListener(object : AbsTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Clearing all pending callbacks debounces typing. For example, typing "A" and
                // then "AB" 200 ms later produces one search, for "AB", about 700 ms after the
                // first key.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(delaySearchRunnable, 500)
            }
        })
    }

    private fun initCloseViewTouch() {
        // The listener returns true for every event, so the handle keeps receiving the whole
        // gesture.
        binding.closeView.setOnTouchListener { _: View?, event: MotionEvent? ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownStart = true
                    touchDownX = event.x
                    touchDownY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    touchMoveX = event.x
                    touchMoveY = event.y
                    isTouchMoved = true
                    changeDialogHeight(event.y - touchDownY)
                }

                MotionEvent.ACTION_UP -> {
                    // Releasing after the sheet was dragged more than 50 px below its resting top
                    // closes the dialog, and anything less snaps the sheet
                    // back.
                    if (binding.root.top - originY > 50) {
                        // For example, with originY 0, releasing at top 80 closes the sheet and
                        // releasing at top 30 sets the top back to 0.
                        onBack()
                        dialog?.dismiss()
                    } else {
                        binding.root.setTop(originY)
                    }
                }
            }
            true
        }
    }

    // 滑动中需要改变弹窗的高度
    private fun changeDialogHeight(offset: Float) {
        // event.y is measured relative to the handle, which moves with the root. Each move adds
        // the finger's offset from its down point to the top.
        binding.root.top += offset.toInt()
        // This clamp stops the sheet from being dragged above its resting position.
        if (binding.root.top < originY) {
            binding.root.top = originY
        }
    }

    private fun onBack() {
        // This logs how many stocks were appended and delivers appendList to the callback, if one
        // is set.
        LogD(this, "StockSearchDialog 本次追加的股票数量:" + appendList.size)
        addFinishedCallback?.invoke(appendList)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending search must not run after destruction, because the runnable reads the view
        // binding.
        handler.removeCallbacksAndMessages(null)
    }
}
