/*
 * Hosts the pending CDP order list fragment under a search box. Typing only stores the trimmed
 * text in the shared view model's searchSymbol. The fragment reloads only when the keyboard's
 * search action is pressed, and the keyboard is then hidden. initView looks the fragment up in the
 * inflated layout, so it must run after setContentView.
 */
package com.quaroza.stock.order.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.lazyFind
import base.stock.widget.RightClearEditText
import com.quaroza.stock.order.R
import com.quaroza.stock.order.fragment.CDPOrderListFragment
import com.quaroza.stock.order.viewmodel.CDPOrderListViewModel
import com.quaroza.stock.ui.BaseStockActivity

class CDPOrderListActivity : BaseStockActivity() {

    private val searchInput: RightClearEditText by lazyFind(R.id.search_input)
    private var orderFragment: CDPOrderListFragment? = null

    private val viewModel: CDPOrderListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_cdp_orderlist)
        setBackEnabled(true)
        setTitle(R.string.mobile_comm_common_pending_unsettled_cdp_orders)
        initView()
    }

    private fun initView() {
        // Non-null cast, so the layout must contain a CDPOrderListFragment with this id or the
        // screen crashes here.
        orderFragment = supportFragmentManager.findFragmentById(R.id.cdp_orderlist_fragment) as CDPOrderListFragment
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, and "  AAPL " is stored as "AAPL"; this
                // alone triggers no reload.
                viewModel.searchSymbol = s?.toString()?.trim() ?: ""
            }
        })
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                orderFragment?.reLoadData()
                KeyboardUtil.hideSoftKeyboard(searchInput)
            }
            // Returning false leaves the editor action to its default handling.
            false
        }
    }
}
