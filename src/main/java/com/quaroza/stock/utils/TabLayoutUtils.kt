/*
 * Adds small DSL helpers to TabLayout. The helpers cover building and adding a tab in one call,
 * wiring listener callbacks by name, and selecting a tab by index. TabLayoutDslBuilder collects
 * optional lambdas during its init block, then is registered as the layout's OnTabSelectedListener
 * so later tab events reach them.
 */
package com.quaroza.stock.utils

import com.google.android.material.tabs.TabLayout

object TabLayoutUtils {

    fun TabLayout.addTab(init: TabLayout.Tab.() -> Unit): TabLayout.Tab {
        // The tab is configured before it is added, so listeners already see its final text and
        // icon.
        return newTab().apply { init(this) }.also { addTab(it) }
    }

    internal class TabLayoutDslBuilder : TabLayout.OnTabSelectedListener {

        companion object {
            fun TabLayout.addDslListener(init: TabLayoutDslBuilder.() -> Unit) {
                // The builder is filled by init before registration, so callbacks set inside init
                // are in place for the first event.
                addOnTabSelectedListener(TabLayoutDslBuilder().apply { init(this) })
            }
        }

        private var onTabSelected: ((tab: TabLayout.Tab?) -> Unit)? = null
        private var onTabUnselected: ((tab: TabLayout.Tab?) -> Unit)? = null
        private var onTabReselected: ((tab: TabLayout.Tab?) -> Unit)? = null

        /**
         * Each setter replaces any earlier lambda for the same event, so only the last one given
         * is kept.
         */
        fun onTabSelected(action: (tab: TabLayout.Tab?) -> Unit) {
            onTabSelected = action
        }

        fun onTabUnselected(action: (tab: TabLayout.Tab?) -> Unit) {
            onTabUnselected = action
        }

        fun onTabReselected(action: (tab: TabLayout.Tab?) -> Unit) {
            onTabReselected = action
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Events with no lambda set are ignored.
            onTabSelected?.let { it(tab) }
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            onTabUnselected?.let { it(tab) }
        }
        override fun onTabReselected(tab: TabLayout.Tab?) {
            onTabReselected?.let { it(tab) }
        }
    }

    fun TabLayout.selectTab(position: Int) {
        selectTab(getTabAt(position))
    }


}
