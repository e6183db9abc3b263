/*
 * Lets the user pick investment filter choices in three groups (type, category, market),
 * re-queries matching results after every change, and hands the final selection and results back
 * to the calling fragment. The caller passes lists and the sort field as JSON extras through
 * startThisActivity, and initViews parses them and builds one selectable chip per choice, each
 * tagged with its InvestChoiceItem. After setup, the chips' selected state is what counts:
 * requestInvestResult reads it to rebuild selectedFilters and the request conditions. Tapping the
 * result text returns both lists as JSON with RESULT_OK.
 */
package com.quaroza.quote.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.collection.arrayMapOf
import androidx.core.view.children
import androidx.fragment.app.Fragment

import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.toJson

import com.google.android.flexbox.FlexboxLayout
import com.quaroza.kernel.data.discovery.Con2
import com.quaroza.kernel.data.discovery.Condition
import com.quaroza.kernel.data.discovery.SortField
import com.quaroza.kernel.data.quote.InvestChoiceItem
import com.quaroza.kernel.data.quote.InvestFilter
import com.quaroza.kernel.data.quote.InvestRequestBody
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.R
import com.quaroza.quote.data.InvestResultContract
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.widget.InvestSingleChoiceView
import com.quaroza.stock.ui.BaseStockActivity

class InvestFilterActivity : BaseStockActivity() {
    companion object {
        private const val EXTRA_ALL_FILTERS = "all_filters"

        private const val EXTRA_WATCHLIST = "watchlist"
        private const val EXTRA_SORT_FIELD = "sort_field"
        const val REQUEST_CODE_INVEST_FILTER = 100

        const val RESULT_LIST = "result_list"

        /**
         * The result arrives in the fragment's onActivityResult under REQUEST_CODE_INVEST_FILTER;
         * the literal "selected_filters" key must match the one read in initViews and written on
         * return.
         */
        fun startThisActivity(
            fragment: Fragment,
            allFilters: List<InvestFilter>?,
            selectedFilters: List<InvestFilter>?,
            watchlist: Boolean,
            sortField: SortField?
        ) {
            val intent = Intent(fragment.context, InvestFilterActivity::class.java)
            intent.putExtra(EXTRA_ALL_FILTERS, allFilters?.toJson())
            intent.putExtra("selected_filters", selectedFilters?.toJson())
            intent.putExtra(EXTRA_WATCHLIST, watchlist)
            intent.putExtra(EXTRA_SORT_FIELD, sortField?.toJson())
            fragment.startActivityForResult(intent, REQUEST_CODE_INVEST_FILTER)
        }
    }

    /**
     * These lazy lookups must first be touched after setContentView in onCreate, since the id
     * search runs against the content view on first access.
     */
    private val listTypes: FlexboxLayout by lazy { findViewById(R.id.list_types) }
    private val listCategories: FlexboxLayout by lazy { findViewById(R.id.list_categories) }
    private val listMarkets: FlexboxLayout by lazy { findViewById(R.id.list_markets) }
    private val txtResult: TextView by lazy { findViewById(R.id.txt_result) }

    private var allFilters: List<InvestFilter>? = null
    /**
     * Seeded from the intent only to preselect chips in isItemSelected; each requestInvestResult
     * then replaces it with exactly three filters, one per group.
     */
    private val selectedFilters = arrayListOf<InvestFilter>()
    private var watchlist: Boolean = false
    private var sortField: SortField? = null
    /**
     * Holds the results of the last successful response; it stays empty if the user returns before
     * any request succeeds.
     */
    private val resultList = arrayListOf<InvestResultContract>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invest_filter)
        setBackEnabled(true)
        title = ResourceUtil.getString(R.string.mobile_comm_common_filter)
        setActionTextRight(R.string.mobile_comm_common_clear)
        setActionTextRightColor(R.color.blue_44)
        // initViews must run first because requestInvestResult reads the selection from the chips
        // it creates.
        initViews()
        requestInvestResult()
    }

    private fun initViews() {
        allFilters = GsonHelper.listFromJson(intent.getStringExtra(EXTRA_ALL_FILTERS), InvestFilter::class.java)
        selectedFilters.clearAndAddAll(GsonHelper.listFromJson(intent.getStringExtra("selected_filters"), InvestFilter::class.java))
        sortField = GsonHelper.fromJson(intent.getStringExtra(EXTRA_SORT_FIELD), SortField::class.java)
        watchlist = intent.getBooleanExtra(EXTRA_WATCHLIST, false)

        // A group is located by its c value; if no filter has that c, the group's layout stays
        // empty.
        allFilters?.find { it.c == "type" }?.vs
            ?.forEach { addView(listTypes, it, "type") }

        allFilters?.find { it.c == "category" }?.vs
            ?.forEach { addView(listCategories, it, "category") }

        // Market choices are shown only if FeaturesConfigModel keeps them, judged on the Region
        // parsed from each choice's v.
        FeaturesConfigModel.filterByMarket(
            allFilters?.find { it.c == "market" }?.vs ?: emptyList()
        ) { Region.fromString(it.v) }
            .forEach { addView(listMarkets, it, "market") }
        // With no argument every group is checked, so a group where no seeded value matched gets
        // its first chip selected.
        checkAllButtonStatus()

        txtResult.setOnClickListener {
            val intent = Intent()
            intent.putExtra("selected_filters", selectedFilters.toJson())
            intent.putExtra(RESULT_LIST, resultList.toJson())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * The tag set here is what isAllSelection and requestInvestResult later read back, so every
     * chip in these layouts carries an InvestChoiceItem.
     */
    private fun addView(parent: FlexboxLayout, item: InvestChoiceItem, type: String) {
        val itemView = InvestSingleChoiceView(context)
        itemView.setText(item.n)
        itemView.tag = item
        itemView.isSelected = isItemSelected(item.v)
        itemView.setOnClickListener {
            TrackUtils.onActionClick("\u9996\u9875- Invest", "\u7b5b\u9009\u6761\u4ef6\u70b9\u51fb", arrayMapOf("FilterVariable" to type, "FilterCondition" to item.v))
            // Tapping the ALL chip clears every chip, itself included, so the toggle below always
            // leaves ALL selected. Tapping any other chip clears ALL and toggles it: from ALL
            // selected, tapping X selects only X; tapping X again leaves nothing selected, and
            // checkAllButtonStatus then reselects the first chip.
            if (isAllSelection(it)) {
                parent.children.forEach {
                    it.isSelected = false
                }
            } else {
                parent.children.firstOrNull {
                    isAllSelection(it)
                }?.apply {
                    isSelected = false
                }
            }
            it.isSelected = !it.isSelected
            checkAllButtonStatus(type)
            requestInvestResult()
        }
        val params = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            DensityUtil.dp2px(30F)
        ).apply {
            marginStart = DensityUtil.dp2px(10F)
            topMargin = DensityUtil.dp2px(10F)
        }
        parent.addView(itemView, params)
    }

    /**
     * ALL is never preselected; other values match against every group in selectedFilters, so a
     * value shared by two groups would preselect in both.
     */
    private fun isItemSelected(tag: String?): Boolean {
        if (tag == "ALL") return false
        selectedFilters.forEach {
            if (it.vs?.any { it.v == tag } == true) return true
        }
        return false
    }

    /**
     * Each group ends with only its ALL chip selected; a group without an ALL chip ends with
     * nothing selected, since checkAllButtonStatus is not called here.
     */
    override fun onClickTextRight() {
        TrackUtils.onActionClick("\u9996\u9875- Invest", "\u70b9\u51fb\u6e05\u9664-\u6761\u4ef6\u9875")
        listTypes.children.forEach {
            it.isSelected = false
        }
        listTypes.children.find { isAllSelection(it) }?.isSelected = true

        listCategories.children.forEach {
            it.isSelected = false
        }
        listCategories.children.find { isAllSelection(it) }?.isSelected = true

        listMarkets.children.forEach {
            it.isSelected = false
        }
        listMarkets.children.find { isAllSelection(it) }?.isSelected = true

        requestInvestResult()
    }

    /**
     * A null view, or a tag that is not an InvestChoiceItem, counts as not ALL.
     */
    private fun isAllSelection(view: View?): Boolean {
        return (view?.tag as? InvestChoiceItem)?.v == "ALL"
    }

    /**
     * A named group is checked alone; null or any unknown name checks all three. The fallback
     * always selects the first child, whatever its value.
     */
    private fun checkAllButtonStatus(type: String? = null) {
        when (type) {
            "type" -> {
                if (listTypes.children.none { it.isSelected }) {
                    listTypes.getChildAt(0)?.isSelected = true
                }
                return
            }
            "category" -> {
                if (listCategories.children.none { it.isSelected }) {
                    listCategories.getChildAt(0)?.isSelected = true
                }
                return
            }
            "market" -> {
                if (listMarkets.children.none { it.isSelected }) {
                    listMarkets.getChildAt(0)?.isSelected = true
                }
                return
            }
            else -> {
                if (listTypes.children.none { it.isSelected }) {
                    listTypes.getChildAt(0)?.isSelected = true
                }
                if (listCategories.children.none { it.isSelected }) {
                    listCategories.getChildAt(0)?.isSelected = true
                }
                if (listMarkets.children.none { it.isSelected }) {
                    listMarkets.getChildAt(0)?.isSelected = true
                }
                return
            }
        }
    }

    /**
     * The request is built from the chips, not from selectedFilters. A selected ALL chip is sent
     * as its own value "ALL" in the condition list.
     */
    private fun requestInvestResult() {
        val typeChoices = listTypes.children.filter { it.isSelected }
            .map { it.tag as InvestChoiceItem }
            .toList()
        val typeFilters = InvestFilter("type", "", typeChoices)
        // Con2 carries only the list of selected choice values here
        val typeConditions = Condition("type", Con2(null, null, null, typeChoices.map { it.v }))

        val categoryChoices = listCategories.children.filter { it.isSelected }
            .map { it.tag as InvestChoiceItem }
            .toList()
        val categoryFilters = InvestFilter("category", "", categoryChoices)
        val categoryConditions = Condition("category", Con2(null, null, null, categoryChoices.map { it.v }))

        val marketChoices = listMarkets.children.filter { it.isSelected }
            .map { it.tag as InvestChoiceItem }
            .toList()
        val marketFilters = InvestFilter("market", "", marketChoices)
        val marketConditions = Condition("market", Con2(null, null, null, marketChoices.map { it.v }))

        // The watchlist flag from the intent is sent unchanged with every request.
        val watchlistConditions = Condition("watchlist", Con2(null, null, null, null, null, watchlist))

        // Replaced before the network call, so the filters returned on exit reflect the latest
        // chips even when this request fails.
        selectedFilters.clearAndAddAll(listOf(typeFilters, categoryFilters, marketFilters))
        val conditions = arrayListOf(typeConditions, categoryConditions, marketConditions, watchlistConditions)
        val body = InvestRequestBody(
            conditions = conditions, sortField = sortField
        )
        // On an error or a missing item, the previous results and result text are kept unchanged.
        UniversalQuoteModel.getInvestResultList(body).scheduleUIResumed(this).whenComplete { t, u ->
            if (u == null && t.item != null) {
                resultList.clearAndAddAll(t.item!!.results)
                // The button text is the string resource formatted with the server's totalCount,
                // not with the size of resultList.
                txtResult.text = ResourceUtil.getString(R.string.mobile_comm_common_show_xinvestments, t.item!!.totalCount)
            }
        }
    }
}
