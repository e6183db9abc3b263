/*
 * Hosts a search screen with two child fragments: one for filtering and sorting, one for search
 * results. The search box text decides which one is visible. initViews runs from loadDataOnCreate,
 * adds both children under the tags "filterSort" and "search", and wires the search box. Focus or
 * typing dismisses the filter fragment's period window. Each text change stores the query, swaps
 * the visible container and forwards the text to the search fragment. A broadcast event clears
 * focus, and startThisActivity packs the arguments for FragmentContainerActivity.
 */
package com.quaroza.quote.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.add
import androidx.fragment.app.commit
import base.stock.consts.Event
import base.stock.tools.TextWatcherDslBuilder.Companion.addDslTextWatcher
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.toJson
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.widget.RightClearEditText
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.InvestFilter
import com.quaroza.quote.R
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.FragmentContainerActivity

class InvestFragment: BaseLoaderFragment() {
    private val edtSearch by lazyFind<RightClearEditText>(R.id.edt_search)
    private val layoutSortFilter by lazyFind<FragmentContainerView>(R.id.layout_sort_filter)
    private val layoutSearchResult by lazyFind<FragmentContainerView>(R.id.layout_search_result)
    /**
     * The tag lookup runs once, on first access, and its result is cached, including null. It
     * relies on the "filterSort" commit in initViews having executed before any listener reads it.
     */
    private val filterSortFragment: InvestFilterSortFragment? by lazy {
        childFragmentManager.findFragmentByTag("filterSort") as? InvestFilterSortFragment
    }
    private val searchFragment: InvestSearchResultFragment? by lazy {
        childFragmentManager.findFragmentByTag("search") as? InvestSearchResultFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_invest, container, false)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        initViews()
    }
    private fun initViews() {
        // When opened from search, focus and the keyboard come 200 ms after posting, once the view
        // is laid out.
        if (arguments?.getBoolean(EXTRA_FROM_SEARCH, false) == true) {
            edtSearch.postDelayed({
                ViewUtil.showKeyboardAndFocusEdit(context, edtSearch)
            } , 200)
        }

        // The filters JSON string is handed unchanged to the filter fragment under the same key.
        val selectedFilters = arguments?.getString(EXTRA_SELECTED_FILTERS)
        // 添加筛选排序的fragment
        childFragmentManager.commit {
            setReorderingAllowed(true)
            val args = Bundle().apply {
                putString(EXTRA_SELECTED_FILTERS, selectedFilters)
            }
            add<InvestFilterSortFragment>(R.id.layout_sort_filter, "filterSort", args)
        }
        // 添加搜索fragment
        childFragmentManager.commit {
            setReorderingAllowed(true)
            add<InvestSearchResultFragment>(R.id.layout_search_result, "search")
        }

        val btnBack = requireView().findViewById<View>(R.id.imv_back)
        // Without a non-empty "id" argument, back finishes the hosting activity. With one, the
        // back button is hidden.
        if (groupId.isNullOrEmpty()) {
            btnBack.setOnClickListener { requireActivity().finish() }
        } else {
            btnBack.gone()
        }
        // Results stay hidden until the box holds text, so the filter view shows first.
        layoutSearchResult.gone()
        edtSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                filterSortFragment?.dismissPeriodWindow()
            }
        }

        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> ViewUtil.hideKeyboard(edtSearch)
            }
            // Returning false leaves the action unconsumed, so default handling still runs after
            // the keyboard is hidden.
            false
        }

        edtSearch.addDslTextWatcher {
            afterTextChanged {
                filterSortFragment?.dismissPeriodWindow()
                val text = it.toString()
                // The latest text, cleared text included, is written to the shared community
                // service on every change.
                KernelService.communityService.lastQuery = text
                // Typing "a" shows results and hides the filter view. Deleting back to empty
                // reverses both.
                layoutSearchResult.visibleOrGone(!TextUtils.isEmpty(text))
                layoutSortFilter.visibleOrGone(TextUtils.isEmpty(text))
                searchFragment?.query(edtSearch.text.toString())
            }
        }
    }

    private val groupId: String?
        get() = arguments?.getString("id")
    companion object {
        const val EXTRA_FROM_SEARCH = "from_search"
        const val EXTRA_SELECTED_FILTERS = "selected_filters"
        // A null fromSearch counts as false. Null filters store a null string, so the filter
        // fragment receives no selection.
        fun startThisActivity(context: Context, fromSearch: Boolean?, filters: List<InvestFilter?>?) {
            val bundle = Bundle()
            bundle.putString(EXTRA_SELECTED_FILTERS, filters?.toJson())
            bundle.putBoolean(EXTRA_FROM_SEARCH, fromSearch ?: false)
            FragmentContainerActivity.start(context, InvestFragment::class.java, bundle)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Lets other screens send INVEST_FRAGMENT_CLEAR_FORCUS to drop focus from the search box
        // and hide its keyboard.
        registerEvent(Event.INVEST_FRAGMENT_CLEAR_FORCUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                clearFocusAndHideKeyboard()
            }
        })
    }

    fun clearFocusAndHideKeyboard() {
        edtSearch.clearFocus()
        ViewUtil.hideKeyboard(edtSearch)
    }
}
