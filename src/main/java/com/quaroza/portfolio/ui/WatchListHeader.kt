/*
 * Builds the header row of the watchlist, where tapping a column title changes the sort order,
 * long-pressing the fourth title swaps the last data column, and other controls reset to defaults,
 * open settings or request landscape mode. Sort state lives in PortfolioModel and the column
 * choice in WatchlistModel, which are shared objects. So every action first writes to those
 * objects, then calls onRefresh for the list and updateAllTitles, which reads the same objects
 * back to redraw the titles and their sort icons. A broadcast receiver calls reset when the title
 * set or list mode changes, but only while the view is attached to a window.
 */
package com.quaroza.portfolio.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.portfolio.R
import com.quaroza.portfolio.WatchlistModel
import com.quaroza.portfolio.ui.setting.WatchlistSettingActivity
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.widget.DropdownPopupWindow

class WatchListHeader @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnLongClickListener {

    /**
     * Holds the column popup while it is open, so showSwitchColumnWindow can act as a toggle: a
     * long-press while it is showing dismisses it and clears this field instead of opening a
     * second popup.
     */
    var window: DropdownPopupWindow? = null

    /**
     * These are lazy because properties and init blocks run in declaration order. An eager
     * findViewById here would run before inflate in init and return null, while the first lazy
     * access, inside init, comes after inflate.
     */
    private val txtReset by lazy { findViewById<TextView>(R.id.txt_reset) }
    private val txtSort3rd by lazy { findViewById<TextView>(R.id.txt_sort_3rd) }
    private val txtSort4th by lazy { findViewById<TextView>(R.id.txt_sort_4th) }

    /**
     * 点击更换排序规则时，顺便通知列表刷新数据
     */
    var onRefresh: ((sort: Boolean) -> Unit)? = null

    init {
        inflate(context, R.layout.list_header_watchlist, this)
        findViewById<FrameLayout>(R.id.layout_landscape).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layout_setting).setOnClickListener(this)
        txtReset.setOnClickListener(this)

        txtSort3rd.setOnClickListener(this)
        txtSort4th.setOnClickListener(this)
        // Only the fourth title takes long-presses, because only the last column can be swapped
        // through the popup.
        txtSort4th.isLongClickable = true
        txtSort4th.setOnLongClickListener(this)
    }

    /**
     * Created here but only registered in onAttachedToWindow, so a broadcast arriving while the
     * header is detached does not reset anything.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reset()
        }
    }

    /**
     * 切换排序规则，通知列表刷新并更新表头标题
     */
    private fun updateSort(targetIndex: Int) {
        TrackUtils.onActionClick("Watchlist_page", "排序方式按钮")
        // Tapping the column that is already sorted only flips its sort state. Tapping any other
        // column starts a new sort with state 1, which updateTitle draws as descending. For
        // example, if index 3 is sorted and index 3 is tapped, the state switches; if index 4 is
        // tapped, the result is updateComparator(4, 1).
        if (targetIndex == PortfolioModel.currentSortIndex()) {
            PortfolioModel.switchSortState()
        } else {
            PortfolioModel.updateComparator(targetIndex, 1)
        }
        // Passes true to mark a sort change, while reset passes false.
        onRefresh?.invoke(true)
        updateAllTitles()
    }

    /**
     * When the column is not the sorted one, the neutral up/down icon is drawn whatever the state
     * is. A state outside 0 to 2 while sorting leaves the current drawable as it is.
     */
    private fun updateTitle(title: TextView, state: Int, isSorting: Boolean) {
        if (isSorting) {
            // 0：未排序，1：降序，2：升序
            when (state) {
                0 -> ViewUtil.setTextViewDrawable(title, ResourceUtil.getDrawableResId(context, R.attr.sortUpDownIcon), 2)
                1 -> ViewUtil.setTextViewDrawable(title, ResourceUtil.getDrawableResId(context, R.attr.sortDownIcon), 2)
                2 -> ViewUtil.setTextViewDrawable(title, ResourceUtil.getDrawableResId(context, R.attr.sortUpIcon), 2)
            }
        } else {
            ViewUtil.setTextViewDrawable(title, ResourceUtil.getDrawableResId(context, R.attr.sortUpDownIcon), 2)
        }
    }

    /**
     * 排序恢复默认状态、显示列恢复默认状态，并通知列表刷新
     */
    private fun reset() {
        // Both models must be restored before updateAllTitles so the redraw reads the default
        // titles and sort. onRefresh comes last, so the list reloads only after the header is
        // consistent.
        PortfolioModel.resetSort()
        WatchlistModel.initWatchlistTitles()
        updateResetButton(true)
        updateAllTitles()
        TrackUtils.onAppBehavior("自选Tab", "自选恢复默认")
        onRefresh?.invoke(false)
    }

    private fun showSwitchColumnWindow(anchor: View) {
        if (window?.isShowing == true) {
            window?.dismiss()
            window = null
        } else {
            // With no column titles there is nothing to choose from, so no popup opens.
            if (WatchlistModel.lastColumnTitles.isEmpty()) return
            val list = WatchlistModel.lastColumnTitles.map {
                DropdownPopupWindow.ItemData(null, 0, it.localizedTitleText, it.sortIndex, false)
            }
            window = DropdownPopupWindow(context).apply {
                if (CollectionUtil.moreThan(list, 8)) { // 超过8个时固定窗口高度
                    setWindowHeight(DensityUtil.dp2px(336f))
                }
                // Marks the current choice using the same position index that the click listener
                // later stores back.
                setData(list, WatchlistModel.selectedPosition)
                // `which` is the row position in the popup list, not the title's sortIndex. It
                // becomes WatchlistModel.selectedPosition.
                setOnDropdownItemClickIndexedListener { _, which ->
                    switchColumnByLongClick4thTitle(which)
                }
                animationStyle = R.style.dropdown_menu_anim_style
                listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightDown)
                showAsDropDown(anchor)
            }
        }
    }

    /**
     * 长按切换数据列
     */
    private fun switchColumnByLongClick4thTitle(position: Int) {
        // With one title or none there is no other column to switch to, so the selection and the
        // sort stay as they are.
        if (WatchlistModel.lastColumnTitles.size <= 1) return
        WatchlistModel.selectedPosition = position
        // The current sort state is kept and only the sort index may change. In mode 2 the index
        // follows the newly chosen last column. In other modes an active sort on index 3 is kept.
        // For example, in mode 0 with index 5 sorted, picking a title with sortIndex 7 calls
        // updateComparator(7, state).
        val sortIndex = if (QuotePrefs.getWatchlistItemMode() == 2)
            WatchlistModel.lastColumnTitle.sortIndex
        else
            if (PortfolioModel.currentSortIndex() == 3) 3 else WatchlistModel.lastColumnTitle.sortIndex
        PortfolioModel.updateComparator(sortIndex, PortfolioModel.currentSortState())
        updateAllTitles()
        updateResetButton()
        onRefresh?.invoke(true)
    }

    /**
     * 当数据列选项大于1且选择的是非默认选项时显示
     */
    fun updateResetButton(forceGone: Boolean = false) {
        // forceGone wins. Otherwise the button shows only when more than one title exists and a
        // position other than 0 is selected.
        if (forceGone) txtReset.gone() else txtReset.visibleOrGone(WatchlistModel.lastColumnTitles.size > 1 && WatchlistModel.selectedPosition != 0)
    }

    /**
     * 刷新所有表头标题
     */
    fun updateAllTitles() {
        // In mode 2 the third title is hidden, and the fourth always shows the live sort state
        // because the sort follows the last column there. In other modes each title shows a state
        // icon only if its sortIndex is the current sort index.
        when (QuotePrefs.getWatchlistItemMode()) {
            2 -> {
                // Both branches copy lastColumnTitle into title4th, so a later tap on txt_sort_4th
                // sorts by the column that is actually shown.
                WatchlistModel.title4th = WatchlistModel.lastColumnTitle
                txtSort3rd.gone()
                txtSort4th.setText(WatchlistModel.title4th.localizedTitleTextResId)
                updateTitle(txtSort4th, PortfolioModel.currentSortState(), true)
            }
            else -> {
                WatchlistModel.title4th = WatchlistModel.lastColumnTitle
                txtSort3rd.setText(WatchlistModel.title3rd.localizedTitleTextResId)
                txtSort3rd.visible()
                txtSort4th.setText(WatchlistModel.title4th.localizedTitleTextResId)
                updateTitle(txtSort3rd, PortfolioModel.currentSortState(), PortfolioModel.currentSortIndex() == WatchlistModel.title3rd.sortIndex)
                updateTitle(txtSort4th, PortfolioModel.currentSortState(), PortfolioModel.currentSortIndex() == WatchlistModel.title4th.sortIndex)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_reset -> reset()
            R.id.layout_landscape -> onClickLandscape()
            R.id.layout_setting -> onClickSetting()
            R.id.txt_sort_3rd -> {
                TrackUtils.onActionClick("自选-列表页", "价格排序")
                updateSort(WatchlistModel.title3rd.sortIndex)
            }
            R.id.txt_sort_4th -> {
                TrackUtils.onActionClick("自选-列表页", "涨跌幅排序")
                updateSort(WatchlistModel.title4th.sortIndex)
            }
        }
    }

    /**
     * Returns true only when the popup was handled. Otherwise it returns false so the default
     * long-press handling still runs.
     */
    override fun onLongClick(v: View): Boolean {
        when (v.id) {
            R.id.txt_sort_4th -> {
                if (PortfolioPrefs.isLongPressColumnEnable()) {
                    showSwitchColumnWindow(v)
                    return true
                }
            }
        }
        return false
    }

    private fun onClickSetting() {
        TrackUtils.onActionClick("自选-列表页", "自选设置按钮")
        Navigations.startActivity(context, Intent(context, WatchlistSettingActivity::class.java))
        TrackUtils.onAppBehavior("自选Tab", "自选设置按钮")
    }

    private fun onClickLandscape() {
        // Landscape mode is only requested through a broadcast; this view does not change
        // orientation itself.
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_LANDSCAPE))
        TrackUtils.onAppBehavior("自选Tab", "自选横竖屏切换")
        TrackUtils.onActionClick("自选-列表页", "横屏按钮")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach ties the receiver's lifetime to the
        // window attachment, so a detached header does not keep receiving resets.
        BroadcastUtil.registerReceiver(listOf(Event.PORTFOLIO_EDIT_TITLE, Event.WATCHLIST_CHANGE_LIST_MODE), broadcastReceiver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BroadcastUtil.unregisterReceiver(broadcastReceiver)
    }
}
