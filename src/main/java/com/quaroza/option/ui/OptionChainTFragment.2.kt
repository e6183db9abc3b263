package com.quaroza.option.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.stock.ui.hscroll.HorizontalScrollViewSwitcher
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.utils.horizontalMoveOptimized
import com.quaroza.stockdetail.R
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * Option chain view with call, put and strike lists kept in vertical step. Pull-to-refresh reloads
 * the chain for the current date.
 */
class OptionChainTFragment : OptionChainFragment() {
    private lateinit var chainIVNameView: TextView
    private lateinit var chainIVValueView: TextView
    private lateinit var horizontalScrollCall: HorizontalScrollViewSwitcher
    private lateinit var horizontalScrollPut: HorizontalScrollViewSwitcher
    private lateinit var emptyView: View
    lateinit var putList: RecyclerView
    lateinit var strikeList: RecyclerListView
    var callScrollListener: RecyclerView.OnScrollListener? = null
        private set
    var putScrollListener: RecyclerView.OnScrollListener? = null
        private set
    var strikeScrollListener: RecyclerView.OnScrollListener? = null
        private set
    private var showOptionStrategyEntry: Boolean = false
    private var preStrategy: String? = strategy
    private var strikeWidthForT = DensityUtil.dp2px(when(strategy) {
                                                        "singleOption", "custom" -> 67f
                                                        else -> 96f
                                                    })
    private lateinit var llRelatedOption: LinearLayout
    private lateinit var tvRelatedOption: TextView
    private var putAdapter: OptionLineAdapter? = null
    private var callAdapter: OptionLineAdapter? = null

    override fun onCreateView() {
        super.onCreateView()
        run {
            emptyView = backgroundView!!.findViewById(R.id.list_layout_empty_data)
            val imageView: ImageView = backgroundView!!.findViewById<ImageView>(R.id.list_data_no_img);
            imageView.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, (R.attr.portfolioInsightEmpty)));
            val noDataTextView: TextView = backgroundView!!.findViewById<TextView>(R.id.list_data_no_text);
            noDataTextView.setText(R.string.common_no_options_for_the_underlyin);
        }
        llRelatedOption = backgroundView!!.findViewById(R.id.ll_related_option)
        tvRelatedOption = backgroundView!!.findViewById(R.id.tv_related_option)
        callList = backgroundView!!.findViewById(R.id.list_call)
        putList = backgroundView!!.findViewById(R.id.list_put)
        // Keeps up to 20 recycled rows of view type 0 per list, so fast scrolling of long chains
        // rebinds existing rows rather than inflating new ones.
        callList.recycledViewPool.setMaxRecycledViews(0, 20)
        putList.recycledViewPool.setMaxRecycledViews(0, 20)
        // Removing the item animator means row updates are drawn in place with no change
        // animation.
        callList.itemAnimator = null
        putList.itemAnimator = null
        strikeList = backgroundView!!.findViewById(R.id.list_strike)
        strikeContainer = backgroundView!!.findViewById(R.id.ll_list_strike)
        horizontalScrollCall = backgroundView!!.findViewById(R.id.scroll_option_chain_pinned_header_call)
        horizontalScrollPut = backgroundView!!.findViewById(R.id.scroll_option_chain_pinned_header_put)
        (backgroundView!!.findViewById<View>(R.id.text_option_chain_head_call) as TextView).setTextColor(ColorConfigs.getRiseColor())
        (backgroundView!!.findViewById<View>(R.id.text_option_chain_head_put) as TextView).setTextColor(ColorConfigs.getDownColor())
        chainIVNameView = backgroundView!!.findViewById(R.id.text_option_chain_head_chainiv_name)
        chainIVValueView = backgroundView!!.findViewById(R.id.text_option_chain_head_chainiv_value)

        preStrategy = strategy
        // The width is worked out again from the current strategy each time the view is built:
        // 67dp for "singleOption" or "custom", 96dp otherwise. preStrategy records which strategy
        // that width was taken from.
        strikeWidthForT = DensityUtil.dp2px(when(strategy) {
                                                        "singleOption", "custom" -> 67f
                                                        else -> 96f
                                                    })
        val layoutParams = strikeContainer.layoutParams
        layoutParams.width = strikeWidthForT
        strikeContainer.layoutParams = layoutParams

        val parent: Fragment? = parentFragmentFix
        // The strategy entry flag is set only under the portrait parent; under any other parent it
        // stays false.
        if (parent is OptionChainPortraitFragment) {
            showOptionStrategyEntry = parent.isShowOptionStrategyEntry
        }
        chooser?.setOnChooseListener(this)
        horizontalMoveOptimized(ptrLayout)
        ptrLayout?.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(ptrFrameLayout: PtrFrameLayout, view: View, header: View): Boolean {
                // The refresh check looks at the call list rather than the content view. Because
                // the lists scroll together, its top position stands for all of them.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, callList, header)
            }

            override fun onRefreshBegin(ptrFrameLayout: PtrFrameLayout) {
                // With no date chosen there is nothing to load. The refresh still has to be ended,
                // so completion is posted to run after this callback returns.
                if(TextUtils.isEmpty(currentDate)) {
                    handler.post { ptrLayout?.refreshComplete() }
                } else {
                    doLoad()
                }
            }
        })
        callList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        putList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        progressBar = backgroundView!!.findViewById(R.id.progress_container)
        // IV calculation only runs while the lists are idle
        val calcIvListener = object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Either list changing state switches both adapters, since they scroll together.
                // Only the idle state enables calculation, and a null adapter is skipped.
                putAdapter?.calcEnabled = newState==RecyclerView.SCROLL_STATE_IDLE
                callAdapter?.calcEnabled = newState==RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

        }
        callList.addOnScrollListener(calcIvListener)
        putList.addOnScrollListener(calcIvListener)

        // Returning true consumes every touch, so the pinned header rows cannot be scrolled by
        // hand.
        horizontalScrollCall.setOnTouchListener   { view, motionEvent ->
            val value = true
            return@setOnTouchListener value
        }
        horizontalScrollPut.setOnTouchListener { view, motionEvent ->
            true
        }
        // The call, put and strike lists scroll together; each listener detaches the others while mirroring the scroll
        putScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Without detaching, the scrollBy calls below would fire the call and strike
                // listeners, which would scroll this list back and loop. The listeners are
                // re-added only after both mirrored scrolls are done.
                callList.removeOnScrollListener(callScrollListener!!)
                strikeList.removeOnScrollListener(strikeScrollListener!!)
                callList.scrollBy(dx, dy)
                strikeList.scrollBy(dx, dy)
                callList.addOnScrollListener(callScrollListener!!)
                strikeList.addOnScrollListener(strikeScrollListener!!)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val parent: Fragment? = parentFragmentFix
                if (parent is OptionChainPortraitFragment) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> parent.setOptionStrategyEntry(true)

                        // Dragging hides the strategy entry only while this list can still scroll
                        // down. A drag at the bottom leaves it shown, and going idle always shows
                        // it again.
                        RecyclerView.SCROLL_STATE_DRAGGING -> if (putList.canScrollVertically(1)) {
                            parent.setOptionStrategyEntry(false)
                        }
                    }
                }
            }
        }
        callScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                putList.removeOnScrollListener(putScrollListener!!)
                strikeList.removeOnScrollListener(strikeScrollListener!!)
                putList.scrollBy(dx, dy)
                strikeList.scrollBy(dx, dy)
                putList.addOnScrollListener(putScrollListener!!)
                strikeList.addOnScrollListener(strikeScrollListener!!)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val parent: Fragment? = parentFragmentFix
                if (parent is OptionChainPortraitFragment) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> parent.setOptionStrategyEntry(true)
                        RecyclerView.SCROLL_STATE_DRAGGING -> if (callList.canScrollVertically(1)) {
                            parent.setOptionStrategyEntry(false)
                        }
                    }
                }
            }
        }
        strikeScrollListener = object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                putList.removeOnScrollListener(putScrollListener!!)
                callList.removeOnScrollListener(callScrollListener!!)
                putList.scrollBy(dx, dy)
                callList.scrollBy(dx, dy)
                putList.addOnScrollListener(putScrollListener!!)
                callList.addOnScrollListener(callScrollListener!!)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val parent: Fragment? = parentFragmentFix
                if (parent is OptionChainPortraitFragment) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> parent.setOptionStrategyEntry(true)
                        RecyclerView.SCROLL_STATE_DRAGGING -> if (strikeList.canScrollVertically(1)) {
                            parent.setOptionStrategyEntry(false)
                        }
                    }
                }
            }
        }
        // All three listeners are attached only after all three exist, so the non-null assertions
        // inside the callbacks cannot fail on first scroll.
        callList.addOnScrollListener(callScrollListener!!)
        putList.addOnScrollListener(putScrollListener!!)
        strikeList.addOnScrollListener(strikeScrollListener!!)
    }
}
