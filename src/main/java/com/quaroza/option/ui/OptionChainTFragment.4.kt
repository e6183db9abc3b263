package com.quaroza.option.ui

import android.content.res.Configuration
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.SingleChoiceWithDefault
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.util.OptionsPathGuideHelper
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.OptionSeqModel
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupTopCloseComponent
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stockdetail.R
import uk.co.deanwild.guideview.Component

class OptionChainTFragment : OptionChainFragment() {

    private var strikeAdapter: StrikeAdapter? = null
    internal var callAdapter: OptionLineAdapter? = null
    internal var putAdapter: OptionLineAdapter? = null
    private var showOptionStrategyEntry = false

    private val horizontalScrollCalls = mutableListOf<ItemDraggableLayout>()
    private val horizontalScrollPuts = mutableListOf<ItemDraggableLayout>()
    private lateinit var chainIVNameView: TextView
    private lateinit var chainIVValueView: TextView
    /**
     * Snapshots of the strategy and expiry width at creation; onLoadSingleChainComplete compares
     * against them to detect a switch.
     */
    private var preStrategy: String = strategy
    private var preOptionChainExpiryWidth: SingleChoiceWithDefault<Double> = strikeWidthWrapper
    /**
     * The strike column is 67dp for "singleOption" and "custom" and 96dp for every other strategy.
     * It is recomputed whenever the strategy changes.
     */
    private var strikeWidthForT =
        DensityUtil.dp2px(if (strategy == "singleOption" || strategy == "custom") 67f else 96f)

    internal var offsetXCall = OffsetXCache(0)
    internal var offsetXPut = OffsetXCache(0)

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onLoadSingleChainComplete(chain: OptionChain?) {
        ptrLayout?.refreshComplete()
        hideProgressBar()

        // A new expiry width or strategy sets isFistLoad, so the adapters are reattached and the
        // list scrolls back to the nearest strike below.
        if (preOptionChainExpiryWidth != strikeWidthWrapper) {
            preOptionChainExpiryWidth = strikeWidthWrapper
            isFistLoad = true
        }

        if (preStrategy != strategy) {
            preStrategy = strategy
            isFistLoad = true
            strikeWidthForT =
                DensityUtil.dp2px(if (strategy == "singleOption" || strategy == "custom") 67f else 96f)
            strikeContainer.run {
                layoutParams.width = strikeWidthForT
                // Reassigning layoutParams requests a new layout. Changing only the width field
                // would not resize the column on screen.
                layoutParams = layoutParams
            }
            // The cached horizontal offsets belong to the old column set, so both sides must work
            // them out again.
            offsetXCall.initOffset = false
            offsetXPut.initOffset = false
        }

        // Strategy and width changes above are applied even when chains is null. Only the data
        // update is skipped.
        if (chains == null) return

        if (chain != null) {
            val date = chain.date
            // Every loaded chain is cached by its date. The adapters are refilled only when that
            // date is the one on screen.
            chains!!.put(date, chain)

            if (date == currentDate) {
                if (chains!![date] != null) {
                    callAdapter!!.chainsData = chains!![date].data
                    putAdapter!!.chainsData = chains!![date].data
                    strikeAdapter!!.setData(chains!![date].data)
                }
            }
            // The IV label follows the last chain loaded, whether or not its date is the current
            // one.
            setChainIV(chain.chainIV)
        }

        // Setting the adapters again drops the recycled holders. Rows are then rebuilt with the
        // holder type and footer layout for the current strategy.
        if (isFistLoad) {
            callList.adapter = callAdapter
            putList.adapter = putAdapter
            strikeList.adapter = strikeAdapter
            locateToNearestStrike()
        }
    }

    private fun setChainIV(chainIv: Double?) {
        if (chainIv == null) {
            return
        }

        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val res = if (contract.isHk) R.string.common_iv_for_the_exp_1 else R.string.common_iv_for_the_exp
            val title = ResourceUtil.getString(res)
            chainIVNameView.text = title
            val ivValue = NumberUtil.doubleToPercentageString(chainIv as Double)
            chainIVValueView.text = ivValue
        } else {
            chainIVNameView.visibility = View.GONE
            chainIVValueView.visibility = View.GONE
        }

    }

    private fun locateToNearestStrike() {
        if (isFistLoad) {
            isFistLoad = false
            // The listener stays registered through empty layouts and waits until rows exist.
            ViewUtil.addOnGlobalLayoutListener(callList.viewTreeObserver, object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val orientation = resources.configuration.orientation
                    // Keep a few rows above the nearest strike visible
                    val offsetIndex: Int
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // The rows are taken as 45dp each. For example, nearest strike 10 in
                        // portrait gives (10 - 4) * 45dp = 270dp of scroll.
                        offsetIndex = callAdapter!!.chooseNearestStrike() - 3
                    } else {
                        offsetIndex = callAdapter!!.chooseNearestStrike() - 4
                    }

                    if (callList.childCount == 0) {
                        return
                    }

                    if (callList.scrollY == 0) {
                        callList.scrollBy(0, DensityUtil.dp2px(45f) * offsetIndex)
                        ViewUtil.removeOnGlobalLayoutListener(callList.viewTreeObserver, this)
                    }

                    if (callList.childCount > 0) {
                        showSelectVerticalOptionsGuide()
                    }
                }
            })
        }
    }

    private fun showSelectVerticalOptionsGuide() {
        if (OptionsPathGuideHelper.isGuiding()) {
            if (OptionsPathGuideHelper.nextStep(context, OptionsPathGuideHelper.GuideStep.StepSelectComplexOption)) {
                // The 500ms delay gives the list time to lay out the target row. If that row is
                // not found, the guide step is skipped without advancing.
                handler.postDelayed(
                    {
                        val nearestCallView =
                            callList.layoutManager?.findViewByPosition(callAdapter!!.chooseNearestStrike())
                                ?: return@postDelayed
                        val targetView = nearestCallView.findViewById<View>(R.id.item_draggable_layout)
                            ?: return@postDelayed
                        val popupComponent = PopupTopCloseComponent(
                            context,
                            R.drawable.bg_guide_left_up_light,
                            getString(R.string.mobile_comm_common_depth_analysis),
                            2,
                            16,
                            24,
                            0
                        )
                        popupComponent.setOnCloseClickListener {
                            OptionsPathGuideHelper.finish(context)
                            TrackUtils.onActionClick("组合期权页", "退出组合期权引导")
                        }
                        popupComponent.setMaxWidth(DensityUtil.dp2px(270f))
                        GuideHelper.showPopupGuideWithoutFired(
                            GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE,
                            activity,
                            targetView,
                            102,
                            DensityUtil.dp2px(8f),
                            0,
                            0,
                            0,
                            0,
                            true,
                            false,
                            { _, _ ->
                                GuideHelper.dismissGuide(GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)
                                // Closing the popup clicks the highlighted call row, then
                                // continues to the next guide step.
                                targetView.findViewById<View>(R.id.layout_option_chain).performClick()
                                showOptionGuideAfterSelectVerticalCall()
                            },
                            arrayOf<Component>(popupComponent)
                        )
                        OptionsPathGuideHelper.step(OptionsPathGuideHelper.GuideStep.StepSelectComplexOption)
                    },
                    500
                )
            }
        }
    }

    /**
     * Only the call and put lists are refreshed here; the strike list is not.
     */
    override fun adapterNotifyDataSetChanged() {
        callAdapter?.notifyDataSetChanged()
        putAdapter?.notifyDataSetChanged()
    }

    override fun initAdapter() {
        callAdapter = OptionLineAdapter(isCall = true, recyclerView = callList)
        putAdapter = OptionLineAdapter(isCall = false, recyclerView = putList)
        strikeAdapter = StrikeAdapter()
        // The calcEnabled setter already calls notifyDataSetChanged, so this runs before the lists
        // are attached.
        callAdapter?.calcEnabled = true
        putAdapter?.calcEnabled = true
        callList.adapter = callAdapter
        putList.adapter = putAdapter
        strikeList.adapter = strikeAdapter
    }

    /**
     * Returns "--" for null or empty input. Otherwise each break-even is formatted with
     * decimalCount digits and placed on its own line.
     */
    protected fun getComplexBreakEvens(data: DoubleArray?, decimalCount: Int): String {
        if (data == null || data.isEmpty()) {
            return "--"
        } else {
            var result = ""
            data.forEachIndexed { index, item ->
                if (index == 0) {
                    result += NumberUtil.formatNumber(item, decimalCount)
                } else {
                    result += "\n" + NumberUtil.formatNumber(item, decimalCount)
                }
            }
            return result
        }
    }

    companion object

    inner class OptionLineAdapter(
        private var isCall: Boolean,
        private var recyclerView: RecyclerView
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

        private val calcResultCache = HashMap<String?, OptionResult>()
        private val positionMap = SparseArray<OptionResult>()
        private val horizontalScrollViews = mutableSetOf<ItemDraggableLayout>()
        var canHorizontalScroll = QuotePrefs.isOptionChainScrollable()

        var calcEnabled: Boolean = false
            set(value) {
                field = value
                if (value) notifyDataSetChanged()
            }

        /**
         * The setter copies the given lines into this adapter's own list instead of keeping the
         * caller's list. After any assignment the list holds at least one entry, the footer line.
         */
        var chainsData: MutableList<OptionChain.Line> = mutableListOf()
            set(value) {
                field.clear()
                field.addAll(value)
                // Trailing empty line backs the footer row
                field.add(OptionChain.Line())
                chooseNearestStrike()
                notifyDataSetChanged()
            }

        override fun getItemViewType(position: Int): Int {
            // The last position is always the footer, which is view type 1.
            if (position == chainsData.size - 1) {
                return 1
            } else {
                return 0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (viewType == 1) {
                // The footer layout is chosen when the footer is created. Later changes to
                // showOptionStrategyEntry need the adapter to be reattached.
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(
                        if (showOptionStrategyEntry) R.layout.option_chain_item_footer
                        else R.layout.option_chain_item_footer_small,
                        parent, false
                    )
                holder = FooterViewHolder(itemView)
            } else {
                // Both row holders receive the shared call and put scroll lists, which are kept at
                // fragment level across both adapters.
                if (strategy != "singleOption" && strategy != "custom") {
                    val view = buildTViewItemBySetting(parent, isCall)
                    holder = CombinationHolder(
                        recyclerView,
                        view,
                        horizontalScrollViews,
                        isCall,
                        horizontalScrollCalls,
                        horizontalScrollPuts
                    )
                } else {
                    val view = buildTViewItemBySetting(parent, isCall)
                    holder = CallPutHolder(
                        recyclerView,
                        view,
                        horizontalScrollViews,
                        isCall,
                        horizontalScrollCalls,
                        horizontalScrollPuts
                    )
                }
            }
            return holder
        }

        private fun buildTViewItemBySetting(parent: ViewGroup, isCall: Boolean): View {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_option_line_t, parent, false)
            val callContainer = itemView.findViewById<ViewGroup>(R.id.layout_option_chain)
            // The call side reverses the column order, so in the T layout both sides mirror each
            // other around the strike column.
            var optionSortable = OptionSeqModel.getOptionSortable(1)
            if (isCall) {
                optionSortable = optionSortable.asReversedMutable()
            }
            optionSortable.forEach {
                // ASK and BID columns get a LinearLayout and every other column gets a TextView.
                // Each one is tagged with its column key.
                if (it == "ASK" || it == "BID") {
                    linearLayout(callContainer, false) {
                        tag = it
                    }
                } else {
                    textView(callContainer) {
                        tag = it
                    }
                }
            }
            return itemView
        }

    }
}
