/*
 * Shows a landscape warrant chain for one contract in a pinned-section list, with its own action
 * bar that shows the stock name, price and change. Four checkboxes pick which types are listed,
 * and each accepted change reloads the data. Scrolling that stops at the last row asks for the
 * next page. The refresh button shows a progress view that hideActionBarProgress hides again, and
 * stock-data results replace the contract and redraw the header.
 */
package com.quaroza.warrant.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.market.R
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class WarrantsChainActivity : BaseWarrantsChainActivity(), View.OnClickListener, WarrantFilterResultAdapter.DataProvider {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_warrants_chain)
        // The list must be bound before initView, which uses it straight away.
        ptrPinSecListView = findViewById(R.id.ptf_list_option_chain)
        initView()
        setNotificationPriority(2)
    }

    override fun onResume() {
        super.onResume()
        // Landscape is forced on every resume, not only when the activity is created.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private var abProgressBar: View? = null
    private var abStockName: TextView? = null
    private var abStockChange: TextView? = null
    private var abStockPrice: TextView? = null
    /**
     * This lateinit is assigned in onCreate; touching it before then throws.
     */
    internal lateinit var ptrPinSecListView: PinnedSectionRecyclerView
    private fun initView() {
        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.refreshIcon))
        setIconRight2(ResourceUtil.getDrawableResId(context, R.attr.portfolioLandscapeIcon))
        setBackEnabled(true)
        call = findViewById<CheckBox>(R.id.checkbox_call)
        put = findViewById<CheckBox>(R.id.checkbox_put)
        bull = findViewById<CheckBox>(R.id.checkbox_bull)
        bear = findViewById<CheckBox>(R.id.checkbox_bear)
        // One listener serves all four checkboxes, so the same rule applies to each of them.
        val optionTypeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            // Undo the change when it would leave no option type selected
            if (currentType.isEmpty()) {
                // Setting isChecked here fires this same listener again, because Android calls
                // OnCheckedChangeListener on every state change.
                buttonView.isChecked = !isChecked
                showOptionTypeTips()
            } else {
                reloadData()
            }
        }
        // The layout must contain all four checkbox ids, or these non-null assertions throw.
        put!!.setOnCheckedChangeListener(optionTypeListener)
        call!!.setOnCheckedChangeListener(optionTypeListener)
        bull!!.setOnCheckedChangeListener(optionTypeListener)
        bear!!.setOnCheckedChangeListener(optionTypeListener)
        ptrPinSecListView.setShadowVisible(false)
        ptrPinSecListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checking only on SCROLL_STATE_IDLE means loadNextPage runs once when a scroll
                // settles at the end, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastItemVisible(ptrPinSecListView)) {
                    loadNextPage()
                }
            }
        })
        adapter = WarrantFilterResultAdapter(ptrPinSecListView, this)
        // filterCondition must hold String values under "compare" and "order", or these casts
        // throw.
        adapter.setSortAndOrder(filterCondition["compare"] as String, filterCondition["order"] as String)
        ptrPinSecListView.setAdapter(adapter)

        // The system status bar and action bar are hidden and replaced by the in-layout landscape
        // bar.
        hideStatusBar()
        hideActionBar()
        findViewById<View>(R.id.layout_landscape_action_bar).visibility = View.VISIBLE
        findViewById<View>(R.id.btn_action_left).setOnClickListener(this)
        findViewById<View>(R.id.btn_action_right2).setOnClickListener(this)
        findViewById<View>(R.id.btn_action_right).setOnClickListener(this)
        abProgressBar = findViewById(R.id.progress_container_action_bar)
        abStockName = findViewById<TextView>(R.id.tv_stock_name)
        abStockChange = findViewById<TextView>(R.id.tv_change)
        abStockPrice = findViewById<TextView>(R.id.tv_stock_price)
        // The progress view starts hidden; onClickRefresh shows it and hideActionBarProgress hides
        // it again.
        abProgressBar!!.visibility = View.GONE
        updateActionBar()
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            // The back button and the second right icon both close this screen.
            R.id.btn_action_left, R.id.btn_action_right2 -> finish()
            R.id.btn_action_right -> onClickRefresh()
        }
    }

    override fun hideActionBarProgress() {
        super.hideActionBarProgress()
        // The null check allows for calls that come before initView has bound the view.
        if (null != abProgressBar) {
            abProgressBar!!.visibility = View.GONE
        }
    }

    override fun onClickRefresh() {
        super.onClickRefresh()
        if (null != abProgressBar) {
            abProgressBar!!.visibility = View.VISIBLE
        }
    }

    private fun updateActionBar() {
        // With no contract yet, the header is left unchanged.
        if (null == contract) {
            return
        }
        val title = contract.getNameAndSymbol(R.integer.stock_detail_title_max_length)
        UIUtils.setRegionIconAndContent(titleView, contract.region, title)
        // Only a StockDetail carries the price-info subtitle; other contracts keep just the title.
        if (contract is StockDetail) {
            setSubtitle((contract as StockDetail).priceInfoString)
        }
        // abStockName stands for all three header fields, because initView assigns them together.
        if (null != abStockName) {
            abStockName!!.text = contract.nameCN
            abStockPrice!!.text = contract.latestPriceString
            // Change and ratio are joined by two spaces; for example "+0.50" and "+2.10%" give
            // "+0.50  +2.10%".
            abStockChange!!.text = String.format("%s  %s", contract.changeString, contract.changeRatioString)
            // Price and change share one color taken from the contract.
            val displayColor = contract.getChangeColor()
            abStockPrice!!.setTextColor(displayColor)
            abStockChange!!.setTextColor(displayColor)
        }
    }

    override fun onLoadStockDataComplete(intent: Intent) {
        if (IntentUtil.isSuccessNotRepeat(intent)) {
            // If no detail is cached for the symbol, the current contract and header are kept.
            val detail = QuoteModel.getStockDetail(contract.symbol) ?: return
            contract = detail
            updateActionBar()
        }
    }

    /**
     * Overridden only to make sortBy public; the behavior is the base class's.
     */
    public override fun sortBy(type: String, order: String) {
        super.sortBy(type, order)
    }
}
