/*
 * Main screen activity built on RxAppCompatActivity, whose lifecycle events RxLifecycle can bind
 * to. onCreate sets the activity_main_new layout, inflates its view binding and then calls
 * initTabLayout.
 */
package com.norvafen.roro.view.activity

import android.os.Bundle

import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityMainNewBinding
import com.norvafen.roro.view.fragment.CommunityFragment
import com.norvafen.roro.view.fragment.HomeFragment
import com.norvafen.roro.view.fragment.MarketFragment
import com.norvafen.roro.view.fragment.MyFragment
import com.norvafen.roro.view.fragment.TradingFragment
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

class MainActivityNew : RxAppCompatActivity() {

    /**
     * lateinit: this is only assigned in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainNewBinding

    private var homeFragment: HomeFragment? = null
    private var tradingFragment: TradingFragment? = null
    private var marketFragment: MarketFragment? = null
    private var communityFragment: CommunityFragment? = null
    private var myFragment: MyFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main_new)

        binding = ActivityMainNewBinding.inflate(layoutInflater)

        initTabLayout()
    }

    private fun initTabLayout() {
    }
}
