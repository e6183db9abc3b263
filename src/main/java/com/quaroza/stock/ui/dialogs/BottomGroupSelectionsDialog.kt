/*
 * Shows a bottom sheet listing groups, where each group has a title, a list of selection strings
 * and a selected index. The constructor inflates the layout, wires the views and hands the list to
 * a GroupAdapter, which receives this dialog. Data reaches the list only through setData.
 * Selection changes go out through notifySelectionsChanged, and OK goes out through onOpListener.
 * Both listeners are optional, and a missing one is skipped silently.
 */
package com.quaroza.stock.ui.dialogs

import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.common.ui.R

class BottomGroupSelectionsDialog(context: Context) : BottomSheetDialog(context) {
    var onSelectionsChangedListener: OnSelectionsChangedListener? = null
    var onOpListener: OnOpListener? = null
    private val contentView: View = ViewUtil.newInstance(context, R.layout.dialog_bottom_group_selections)
    private val vCancelOkBar: View
    private val vCancel: View
    private val vOK: View
    private val vTitle: TextView
    private val vGroups: ListView

    private val groupAdapter: GroupAdapter = GroupAdapter(this)

    /**
     * Base type for one row group; indexSelected is -1 when nothing is chosen.
     */
    abstract class IGroup {
        abstract fun getTitle(): String?
        abstract fun getSelections(): List<String?>?
        fun getSelectionSelected(): String? {
            // getOrNull keeps this from throwing: with selections ["A","B"], index 1 gives "B",
            // while -1, 5 or null selections give null.
            return getSelections()?.getOrNull(indexSelected)
        }

        var indexSelected = -1
    }

    /**
     * The constructor's selected value is copied into indexSelected once; later changes to
     * indexSelected leave the selected property at its initial value.
     */
    class SimpleGroup(title: String?, selections: List<String?>?, val selected: Int = -1) : IGroup() {
        private val title: String?
        private val selections: List<String?>?
        override fun getTitle(): String? {
            return title
        }

        override fun getSelections(): List<String?>? {
            return selections
        }

        init {
            this.indexSelected = selected
            this.title = title
            this.selections = selections
        }
    }

    interface OnSelectionsChangedListener {
        fun onSelectionsChanged(dialog: BottomGroupSelectionsDialog, group: IGroup?)
    }

    interface OnOpListener {
        fun onOKClick(dialog: BottomGroupSelectionsDialog)
    }

    fun showCancelOkBar(isVisible: Boolean) {
        vCancelOkBar.visibleOrGone(isVisible)
    }

    fun showTitle(isVisible: Boolean) {
        vTitle.visibleOrGone(isVisible)
    }

    fun setData(data: List<IGroup?>?) {
        groupAdapter.setData(data)
    }

    /**
     * Calling show again while visible does nothing, so repeated triggers cannot re-show the
     * sheet.
     */
    override fun show() {
        if (!isShowing) {
            super.show()
        }
    }

    internal fun notifySelectionsChanged(group: IGroup?) {
        // Passes the changed group, which may be null, to the listener, and does nothing when no
        // listener is set.
        if (onSelectionsChangedListener != null) {
            onSelectionsChangedListener!!.onSelectionsChanged(this, group)
        }
    }

    init {
        vCancelOkBar = contentView.findViewById(R.id.cancel_ok_bar)
        vCancel = contentView.findViewById(R.id.cancel)
        vOK = contentView.findViewById(R.id.ok)
        vTitle = contentView.findViewById(R.id.title)
        vGroups = contentView.findViewById(R.id.groups)
        vOK.isSelected = true
        vGroups.adapter = groupAdapter
        // setContentView must run before the lookup below, because BottomSheetDialog builds its
        // design_bottom_sheet container when content is set.
        setContentView(contentView)
        val bottomSheetBkg = findViewById<View>(R.id.design_bottom_sheet)
        // The container's background is replaced with a translucent color, so the look comes from
        // this color plus the inflated layout's own drawing.
        bottomSheetBkg?.setBackgroundColor(ResourceUtil.getColor(R.color.translucent))
        vCancel.setOnClickListener { view: View? -> dismiss() }
        // The dialog is dismissed before the listener runs, so onOKClick always sees a dismissed
        // dialog and may read its groups.
        vOK.setOnClickListener { view: View? ->
            dismiss()
            if (onOpListener != null) {
                onOpListener!!.onOKClick(this)
            }
        }
    }
}
