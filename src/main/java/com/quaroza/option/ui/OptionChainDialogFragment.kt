/*
 * Shows the option chain as a dialog variant of the portrait fragment, locked to the contract's
 * call or put side. onCreate sets the side and dialog flag; onViewCreated hides the settings
 * button and labels the side. On each resume, loadDataOnResume pushes the date, strike, flags and
 * both listeners into currentFragment and, when an option was passed in, marks it as selected. The
 * setters should run before loadDataOnResume, because the listeners are copied into the child only
 * at that point.
 */
package com.quaroza.option.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.stock.data.contract.OptRight
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.stockdetail.R

/**
 * When selectedOptionChain is null, the dialog falls back to the contract's own expiry and strike.
 * The null default gives the no-argument constructor that the framework recreates the fragment
 * with, as the child of a recreated OptionChainBottomSheetDialog, which then closes.
 */
class OptionChainDialogFragment(selectedOptionChain: OptionDetail? = null): OptionChainPortraitFragment() {


    private val selectedOptionChain = selectedOptionChain

    private val rightType : TextView by lazyFind(R.id.right_type)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1 means CALL; any other right, including PUT, maps to 2.
        showType = if (contract.right == OptRight.CALL)  1 else 2
        isOptionChainDialog = true
    }

    override fun loadDataOnResume() {
        initOptionChainTToList()
        currentFragment?.showTypeValue = showType
        currentFragment?.chooser?.refresh()
        // Expiry of the passed-in option wins; otherwise the contract's own expiry opens first.
        currentFragment?.currentDate = if (selectedOptionChain != null) selectedOptionChain.expiry else contract.expiry
        currentFragment?.setCurrentDateListener1(object : OptionChainFragment.CurrentDateListener{
            override fun onFresh(currentDate: String?) {
                // Keeps the date the child reports so this fragment's initData follows date
                // changes.
                this@OptionChainDialogFragment.initData = currentDate
            }
        })
        currentFragment?.isOptionChainDialog = true
        currentFragment?.targetStrike = if (selectedOptionChain != null) selectedOptionChain.strike else contract.strike
        // Passes the listener held at this moment; a later setter call reaches the child only on
        // the next resume.
        currentFragment?.dialogItemOnClickListener = onItemOnClickListener
        currentFragment?.findDefaultOptionChainListener = onFindDefaultOptionChainListener
        // Preselects the passed-in option under its complexKey with a 0 second argument, then
        // redraws the list.
        if (selectedOptionChain != null){
            (currentFragment as OptionChainDataProvider?)?.updateSelectedOptionChainData(selectedOptionChain.complexKey, OptionChainSelectedData(selectedOptionChain, 0))
            currentFragment?.adapterNotifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnOptionChainSetting.gone()
        rightType.visible()
        // Label matches the side chosen in onCreate: "Call" for CALL, "Put" otherwise.
        rightType?.let { rightType -> rightType.text = if (contract.right == OptRight.CALL) "Call" else "Put" }
    }

    private var onItemOnClickListener : OptionChainFragment.OptionChainDialogItemOnClickListener? = null
    private var onFindDefaultOptionChainListener : OptionChainFragment.OnFindDefaultOptionChainListener? = null

    fun setOnItemOnClickListener(listener : OptionChainFragment.OptionChainDialogItemOnClickListener){
        this.onItemOnClickListener = listener;
    }

    fun setOnFindDefaultOptionChainListener(listener : OptionChainFragment.OnFindDefaultOptionChainListener){
        this.onFindDefaultOptionChainListener = listener;
    }
}
