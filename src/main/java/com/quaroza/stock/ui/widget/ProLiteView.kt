/*
 * Shows a single-choice list with the rows "Lite" and "Pro", checked at construction from
 * BaseUIPrefs.isProVersion(); tapping a row stores the choice through BaseUIPrefs.setProLite.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.stock.BaseUIPrefs

class ProLiteView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    AdapterView.OnItemClickListener {
    /**
     * Row indices follow the order of the items array built in init.
     */
    private var POS_LITE = 0
    private val POS_PRO = 1

    private var listView: ListView = ViewUtil.newInstance(context, R.layout.layout_list_view) as ListView

    init {
        addView(listView)
        val items = arrayOf("Lite", "Pro")
        val adapter = ArrayAdapter(
            context, R.layout.list_item_checked_text, R.id.checked_text, items
        )
        listView.adapter = adapter
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.onItemClickListener = this
        listView.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
        // The check reflects the stored preference only when the view is created; it is not read
        // again afterwards.
        updateChoiceState()
    }

    private fun updateChoiceState() {
        val proVersion = BaseUIPrefs.isProVersion()
        listView.setItemChecked(POS_LITE, !proVersion)
        listView.setItemChecked(POS_PRO, proVersion)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Any row other than POS_LITE stores Pro; the list's single-choice mode moves the check
        // mark itself.
        BaseUIPrefs.setProLite(position != POS_LITE)
    }
}
