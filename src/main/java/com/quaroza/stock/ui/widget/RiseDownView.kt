/*
 * Shows a two-row single-choice list where the user picks whether red marks falling or rising
 * prices. The initial check state is read from KernelPrefs once, during init. A click writes the
 * choice back to KernelPrefs and reports a profile update to StatsUtil.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.user.UserProfileCons
import com.quaroza.stock.model.StatsUtil
import com.quaroza.stock.utils.UIUtils

class RiseDownView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), AdapterView.OnItemClickListener {

    private var listView: ListView = ViewUtil.newInstance(context, R.layout.layout_list_view) as ListView

    private var POS_RED_DOWN = 0
    private val POS_RED_UP = 1

    init {
        addView(listView)

        // Row order must match POS_RED_DOWN (0) and POS_RED_UP (1), so the red-down text comes
        // first.
        val array: Array<SpannableString> = arrayOf(UIUtils.getRedDownGreenRise(context), UIUtils.getRedRiseGreenDown(context))
        val adapter = ArrayAdapter(context, R.layout.list_item_checked_text, R.id.checked_text, array)
        listView.adapter = adapter
        listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        listView.onItemClickListener = this

        listView.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))

        updateChoiceState()
    }

    private fun updateChoiceState() {
        val isRedDown = KernelPrefs.isRedDown()
        listView.setItemChecked(POS_RED_DOWN, isRedDown)
        // The two flags are complements, so exactly one row ends up checked.
        listView.setItemChecked(POS_RED_UP, !isRedDown)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Only row 0 stores red-down, and any other position stores red-up; the checked row itself
        // changes through the list's single-choice mode, not through updateChoiceState.
        val isRedDown = position == POS_RED_DOWN
        KernelPrefs.setRiseDownDisplay(isRedDown)
        // The reported profile carries only appColorPref, copied from
        // UserProfileCons.appColorPref.
        StatsUtil.onProfileSet(UserProfileCons().apply {
            appColorPref = UserProfileCons.appColorPref
        })
    }
}
