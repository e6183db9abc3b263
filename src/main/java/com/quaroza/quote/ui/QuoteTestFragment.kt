/*
 * Inflates a test layout and registers this fragment as the click listener of its portfolio_list
 * view.
 */
package com.quaroza.quote.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import base.stock.app.BaseFragment

import com.quaroza.quote.R

class QuoteTestFragment: BaseFragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_quote_test, container, false)
        root.findViewById<View>(R.id.portfolio_list).setOnClickListener(this)
        return root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.portfolio_list -> {
            }
        }
    }

}
