package com.norvafen.roro.base

import com.google.android.material.tabs.TabLayout

/**
 * A TabLayout listener whose callbacks do nothing, so a listener overrides only the one it needs.
 */
abstract class AbsOnTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
