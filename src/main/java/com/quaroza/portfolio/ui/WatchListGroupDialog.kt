/*
 * Shows the user's watchlist groups in a bottom-sheet dialog that works in one of two modes:
 * browsing, where tapping a group switches to it and closes the dialog, or managing, where groups
 * can be deleted, hidden, reordered by dragging or opened for editing. The fragment holds one
 * state object at a time, and updateViews re-reads the group list from PortfolioModel, refills the
 * GroupAdapter and asks that state to set the title, bottom buttons and row controls. Two
 * broadcast receivers, registered in onCreateDialog and unregistered in onDestroy, call
 * updateViews when a successful group event arrives. Deletes, reorders and hide toggles are sent
 * to PortfolioModel or UniversalWatchlistModel. When such an edit leaves the current group
 * invalid, selection falls back to the ALL group.
 */
package com.quaroza.portfolio.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.PortfolioHiddenRequestData
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.kernel.utils.ActionPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.R
import com.quaroza.quote.data.PortfolioItemParam
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.quote.model.UniversalWatchlistModel
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.quote.BottomSheetDragListView
import com.quaroza.stock.ui.widget.ViewHolder

import java.io.Serializable

class WatchListGroupDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Every lazy view below reads this field, so none of them may be touched before onCreateDialog
     * inflates the layout.
     */
    private lateinit var contentView: View
    private val txtTitle: TextView by lazy {
        contentView.findViewById<View>(R.id.txt_title) as TextView
    }
    internal val listCustomGroup: BottomSheetDragListView by lazy { contentView.findViewById<BottomSheetDragListView>(R.id.list_custom_group) }
    private val layoutManageGroup: TextView by lazy { contentView.findViewById<TextView>(R.id.layout_manage_group) }
    private val layoutNewGroup: TextView by lazy { contentView.findViewById<TextView>(R.id.layout_new_group) }
    private val txtBrowseGroup: TextView by lazy { contentView.findViewById<TextView>(R.id.txt_browse_group) }
    private val txtNewGroup2: TextView by lazy { contentView.findViewById<TextView>(R.id.txt_new_group2) }

    /**
     * The active mode, which updateViews, the adapter and item clicks all consult. It must be
     * assigned before the first updateViews call, or the lateinit access throws.
     */
    private lateinit var state: AbsWatchGroupState
    /**
     * Created on the first manage click and reused after that. browseState is created once in
     * onCreateDialog.
     */
    private var manageState: ManageState? = null
    private lateinit var browseState: BrowseState
    /**
     * Refreshed from PortfolioModel on every updateGroups call and overwritten by row clicks. The
     * hide toggle compares against it.
     */
    var curGroup: PortfolioGroup? = null
    /**
     * Set through onDismiss(action) and invoked from the DialogInterface onDismiss override.
     */
    private var onDismiss: ((PortfolioGroup) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An instance recreated from saved state is dismissed straight away rather than shown
        // again.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val window = dialog.window
        // Requested before any content is set, because window features cannot be requested after
        // setContentView.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        // Inflated before the click listeners below, because those listeners are attached through
        // lazy views that read contentView.
        contentView = View.inflate(context, R.layout.dialog_watch_list_group, null)

        layoutNewGroup.setOnClickListener(this)
        layoutManageGroup.setOnClickListener(this)
        txtBrowseGroup.setOnClickListener(this)
        txtNewGroup2.setOnClickListener(this)


        dialog.setContentView(contentView)

        // Browse is the starting mode. It is assigned before updateViews, because updateViews
        // calls state methods.
        browseState = BrowseState(requireContext())
        state = browseState
        updateViews()
        window?.setGravity(Gravity.BOTTOM)
        // 点击透明区域退出
        window?.findViewById<FrameLayout>(R.id.container)?.setOnClickListener {
            dismiss()
        }

        // The two receivers behave the same: each refreshes the dialog only when IntentUtil
        // reports success without error.
        BroadcastUtil.registerReceiver(Event.PORTFOLIO_RENAME_CUSTOM_GROUP, broadcastReceiver)
        BroadcastUtil.registerReceiver(Event.PORTFOLIO_CUSTOM_GROUPS, updateGroupsReceiver)

        val parms = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        contentView.layoutParams = parms
        // The sheet height is fixed at 80% of the screen height. For example, a 2000 px tall
        // screen gives 1600 px.
        ViewUtil.setViewHeight(contentView, (DensityUtil.getScreenHeight() * 0.8).toInt())
        val view = window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // Clearing the sheet's background lets the inflated layout's own background show through.
        view?.background = ColorDrawable(Color.TRANSPARENT)
        val behavior = dialog.behavior
        // The sheet opens fully expanded. With skipCollapsed set, dragging it down hides it
        // instead of stopping at a peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed=true
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setWindowAnimations(R.style.bottom_dialog_anim_style)
        return dialog
    }

    /**
     * Groups are reloaded first, so the state's bottom buttons and title are applied after the
     * list reflects the current mode.
     */
    fun updateViews() {
        updateGroups()
        state.updateBottom()
        state.updateListTitle()
    }

    private fun updateGroups() {
        // Tourist accounts return early, so the list, selection, drop listener and click listener
        // are not set up in that case.
        if (AccountKernelModel.isTouristAccount()) {
            return
        }
        val portfolioGroups = PortfolioModel.getTotalGroupList()
        curGroup = PortfolioModel.getCurrentGroupInfo()

        if (!portfolioGroups.isNullOrEmpty()) {
            // Only groups whose id is numeric are kept. Each kept group is wrapped with a type
            // derived from its id, so a group with a non-numeric id never appears in the list.
            val groups = portfolioGroups.filter { NumberUtil.isNumber(it.id) }.map { PortfolioGroupItem(PortfolioGroupType.getGroupTypeFromGroupId(it.id), it, it.count) }
            // The adapter is built once and attached to the list at that moment. Later refreshes
            // only replace its contents.
            if (groupAdapter != null) {
                groupAdapter!!.addAllAfterClear(groups)
            } else {
                groupAdapter = GroupAdapter(requireContext(), true)
                groupAdapter!!.addAll(groups)
                listCustomGroup.adapter = groupAdapter
            }
            // The current group is matched by id. It is checked only in browse mode, because
            // manage mode deliberately keeps no row checked.
            val selectedPosition = groups.indexOfFirst { StringUtil.equals(it.portfolioGroup.id, curGroup?.id) }
            if (selectedPosition != -1) {
                if (!state.isManage) {
                    listCustomGroup.setItemChecked(selectedPosition, true)
                }
            }
            visibleOrGone(listCustomGroup, groups.isNotEmpty())
        } else {
            gone(listCustomGroup)
        }

        // Both listeners are reassigned on every refresh, each replacing the previous one.
        listCustomGroup.setDropListener { from, to ->
            if (from != to) {
                groupAdapter?.getItem(from)?.let {
                    groupAdapter?.remove(it)
                    groupAdapter?.insert(it, to)
                    syncCustomGroups()
                    TrackUtils.onActionSlide("自选管理页", "自定义分组拖拽排序")
                }
            }
        }

        listCustomGroup.setOnItemClickListener { parent, view, position, id ->
            state.onItemClick("custom", position)
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (IntentUtil.isSuccessWithoutError(intent)) {
                updateViews()
            }
        }
    }

    /**
     * Removal happens only when the user confirms in the confirmation dialog.
     */
    private fun showDeleteGroupDialog(group: PortfolioGroupItem) {
        TrackUtils.onActionClick("自选管理页", "自定义分组删除按钮")
        SimpleBottomDialog.newInstance {
            title = ResourceUtil.getString(R.string.common_delete_group)
            subTitle = ResourceUtil.getString(R.string.common_are_you_sure_you_want_7, group.name)
            positiveText = ResourceUtil.getString(R.string.common_yes)
            negativeText = ResourceUtil.getString(R.string.common_no)
            onPositiveClick {
                removeCustomGroup(group)
            }
        }.show(childFragmentManager, "")
    }

    internal fun removeCustomGroup(group: PortfolioGroupItem) {
        // If the current group is a custom one whose name matches no group left in the list once
        // this one is removed, selection falls back to the ALL group.
        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.CUSTOM) {
            val currentGroup = PortfolioModel.getCurrentGroupInfo()
            // The group being deleted is excluded from the name match. For example, if the current
            // custom group is the one being deleted and no other row shares its name,
            // PortfolioModel switches to ALL before the request is sent.
            if (!(groupAdapter?.list?.any { it.groupId != group.groupId && it.name == currentGroup.name } == true)) {
                PortfolioGroup.getDefaultGroupItemALL().run {
                    PortfolioModel.switchGroup(this)
                }
            }
        }

        // On success, PortfolioModel reloads the group list. On failure, a toast shows only if the
        // response carries a message, so a failure without a message is silent.
        UniversalWatchlistModel.removeWatchListGroup(PortfolioItemParam(listOf(group.groupId)))
                .whenComplete { it, _ ->
                    if (it?.isSuccess == true) {
                        PortfolioModel.loadPortfolioGroups()
                    } else if (!TextUtils.isEmpty(it?.message)) {
                        Toasts.show(it!!.message)
                    }
                }
    }

    /**
     * After a reorder, switches to ALL if the current custom group's name is no longer in the
     * list. It then saves the full ordered group list through PortfolioModel.
     */
    private fun syncCustomGroups() {
        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.CUSTOM) {
            val currentGroup = PortfolioModel.getCurrentGroupInfo()
            if (!(groupAdapter?.list?.any { it.name == currentGroup.name } == true)) {
                PortfolioGroup.getDefaultGroupItemALL().run {
                    PortfolioModel.switchGroup(this)
                }
            }
        }

        // The saved order starts as the adapter's rows, in their displayed order.
        val groups = groupAdapter?.list?.map { it.portfolioGroup }?.toMutableList()
        val temp = groupAdapter?.list?.map { it.portfolioGroupType }?.toMutableList()

        // Every non-CUSTOM type missing from the rows is appended as a fresh group built from that
        // type's id and name. For example, if no POSITION row is shown, a POSITION group is added
        // at the end. Custom groups are never synthesised this way.
        PortfolioGroupType.values().filter {
            it != PortfolioGroupType.CUSTOM
        }.forEach {
            if (temp?.contains(it) == false) {
                groups?.add(PortfolioGroup(it.groupId, it.name))
            }
        }

        // Nothing is saved if the adapter has not been created yet.
        groups?.let { PortfolioModel.updateCustomPortfolioGroups(it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_new_group, R.id.txt_new_group2 -> {
                TrackUtils.onActionClick("自选设置页", "新建分组按钮")
                // A group returned by the new-group dialog is announced with a
                // PORTFOLIO_SWITCH_CUSTOM_GROUP broadcast. This dialog registers no receiver for
                // that action.
                NewGroupDialog.newInstance{
                    onPositiveClick {
                        if (it is PortfolioGroup) {
                            Intent().apply {
                                IntentUtil.addExtraSerialize(this, it)
                                IntentUtil.setAction(this, Event.PORTFOLIO_SWITCH_CUSTOM_GROUP)
                                BroadcastUtil.sendBroadcast(this)
                            }
                        }
                    }
                }.show(childFragmentManager, "new_group")

            }
            R.id.layout_manage_group -> {
                TrackUtils.onActionClick("自选设置页", "自选管理按钮")
                TrackUtils.onPageView("自选管理页", "自选设置页")
                if (manageState == null) {
                    manageState = ManageState(requireContext())
                }
                state = manageState!!
                // Choices are cleared before refreshing, because updateGroups does not re-check a
                // row while the state is in manage mode.
                listCustomGroup.clearChoices()
                updateViews()
            }
            R.id.txt_browse_group -> {
                TrackUtils.onPageView("自选设置页", "自选管理页")
                // Returning to browse mode lets updateGroups check the current group's row again.
                state = browseState
                updateViews()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        TrackUtils.onPageView("自选设置页", "自选Tab")
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastUtil.unregisterReceiver(broadcastReceiver)
        BroadcastUtil.unregisterReceiver(updateGroupsReceiver)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback receives the group PortfolioModel holds at dismissal, not the curGroup
        // field.
        onDismiss?.invoke(PortfolioModel.getCurrentGroupInfo())
    }

    fun onDismiss(action: (PortfolioGroup) -> Unit) {
        onDismiss = action
    }

    /**
     * Hides each row's delete and drag controls and shows the manage and new-group buttons. A row
     * click switches to that group and closes the dialog.
     */
    inner class BrowseState(context: Context) : AbsWatchGroupState(context) {
        override fun updateListTitle() {
            txtTitle.text = ResourceUtil.getString(R.string.mobile_comm_common_all_group)
        }

        override fun updateListItem(deleteView: View, dragView: View) {
            ViewUtil.hideViews(deleteView, dragView)
        }

        override fun updateBottom() {
            ViewUtil.showViews(layoutManageGroup, layoutNewGroup)
            ViewUtil.hideViews(txtBrowseGroup, txtNewGroup2)
        }

        override fun onItemClick(tag: String, position: Int) {
            TrackUtils.onActionClick("自选设置页", "分组名称标签")
            // A row with no item falls back to the default ALL group.
            curGroup = (listCustomGroup.getItemAtPosition(position) as PortfolioGroupItem?)?.portfolioGroup
            PortfolioModel.switchGroup(curGroup ?: PortfolioGroup.getDefaultGroupItemALL(), false)
            this@WatchListGroupDialog.dismiss()
        }
    }

    /**
     * Marks itself as the manage mode, which the list refresh and adapter rows read through
     * isManage.
     */
    inner class ManageState(context: Context) : AbsWatchGroupState(context) {
        init {
            isManage = true
        }

        override fun updateListTitle() {
            txtTitle.text = ResourceUtil.getString(R.string.mobile_comm_common_manage_watchlist)
        }

        override fun updateListItem(deleteView: View, dragView: View) {
            ViewUtil.showViews(deleteView, dragView)
        }

        override fun updateBottom() {
            ViewUtil.hideViews(layoutManageGroup, layoutNewGroup)
            ViewUtil.showViews(txtBrowseGroup, txtNewGroup2)
        }

        override fun onItemClick(tag: String, position: Int) {
            TrackUtils.onActionClick("自选管理页", "自定义分组点击")
            curGroup = (listCustomGroup.getItemAtPosition(position) as PortfolioGroupItem).portfolioGroup
            // Clicks on POSITION groups are ignored. Any other clicked group becomes current, and
            // its edit page opens with its id and name.
            if (curGroup?.groupType == PortfolioGroupType.POSITION) {
                return
            }
            PortfolioModel.switchGroup(curGroup ?: PortfolioGroup.getDefaultGroupItemALL(), false)

            Navigations.startEditPortfolioPage(this.context, curGroup?.id, curGroup?.name)
        }

    }

    /**
     * Stays null until the first refresh that finds a non-empty group list.
     */
    private var groupAdapter: GroupAdapter? = null

    /**
     * When isCustom is set, the current state decides whether each row shows its delete and drag
     * controls.
     */
    internal inner class GroupAdapter(context: Context,val isCustom:Boolean) : MyArrayAdapter<PortfolioGroupItem>(context, 0) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_watch_list_group, parent, false)
            val icon:ImageView = ViewHolder.get(view, R.id.imv_icon)
            val hideIcon:ImageView = ViewHolder.get(view, R.id.imv_hidden_group)
            val name:TextView = ViewHolder.get(view,R.id.text_name)
            val num:TextView = ViewHolder.get(view,R.id.text_num)
            val deleteIcon:ImageView = ViewHolder.get(view, R.id.imv_delete_group)
            val dragIcon:ImageView = ViewHolder.get(view, R.id.imv_drag)

            getItem(position)?.let { group ->
                name.text = group.name
                num.text = ResourceUtil.getString(R.string.common_s_4, group.count)
                if (isCustom) {
                    state.updateListItem(deleteIcon, dragIcon)
                }
                icon.setImageResource(group.getIcon(context))
                // This overrides whatever the state set for the delete icon. For example, in
                // manage mode an ALL row has its delete icon shown by updateListItem and then
                // hidden here, because only CUSTOM groups may be deleted.
                val isVisible = this@WatchListGroupDialog.state.isManage && group.portfolioGroup?.groupType == PortfolioGroupType.CUSTOM
                visibleOrGone(deleteIcon,isVisible)
                deleteIcon.setOnClickListener {
                    showDeleteGroupDialog(group)
                }

                // The hide toggle appears only in manage mode, and on every row except ALL. Its
                // selected flag mirrors the item's isHidden value.
                if (this@WatchListGroupDialog.state.isManage && group.portfolioGroupType != PortfolioGroupType.ALL) {
                    visible(hideIcon)
                    hideIcon.isSelected = group.isHidden
                    updateStateShowOrHidden(hideIcon)
                } else {
                    gone(hideIcon)
                }
                // A tap flips the item's hidden flag and the icon, then sends the new flag for
                // that group id to PortfolioModel.
                hideIcon.setOnClickListener {
                    getItem(position).isHidden = !group.isHidden

                    hideIcon.isSelected = !hideIcon.isSelected
                    updateStateShowOrHidden(hideIcon)
                    PortfolioModel.updatePortfolioGroupsHidden(arrayListOf(PortfolioHiddenRequestData(group.isHidden, group.groupId)))
                    // Hiding the group that is currently selected clears the list selection. It
                    // then switches to the ALL group with id "0" and broadcasts that switch.
                    if (group.isHidden && StringUtil.equals(group.portfolioGroup.id, this@WatchListGroupDialog.curGroup?.id)) {
                        listCustomGroup.clearChoices()
                        groupAdapter?.notifyDataSetChanged()
                        Intent().apply {
                            val group = PortfolioGroup("0", PortfolioGroupType.ALL.getName())
                            IntentUtil.addExtraSerialize(this@apply, group)
                            PortfolioModel.switchGroup(group, false)
                            IntentUtil.setAction(this@apply, Event.PORTFOLIO_SWITCH_CUSTOM_GROUP)
                            BroadcastUtil.sendBroadcast(this@apply)
                        }
                    }
                    TrackUtils.onActionClick(ActionPropes("自选管理页","分组显隐按钮"))
                }
            }
            return view
        }

        private fun updateStateShowOrHidden(view:ImageView) {
            // The image comes from theme attributes: the hide icon when the view is selected, and
            // the display icon otherwise.
            view.setImageResource(if (view.isSelected) ResourceUtil.getDrawableResId(context, R.attr.icWatchListHide) else ResourceUtil.getDrawableResId(context, R.attr.icWatchListDisplay))
        }
    }

    /**
     * Listens for PORTFOLIO_CUSTOM_GROUPS events and rebuilds the list with the current mode.
     */
    private val updateGroupsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (IntentUtil.isSuccessWithoutError(intent)) {
                updateViews()
            }
        }
    }

    /**
     * The contract each mode fulfils. isManage defaults to false, and only ManageState sets it to
     * true.
     */
    abstract class AbsWatchGroupState(val context: Context) {
        var isManage = false
        abstract fun updateListTitle()
        abstract fun updateListItem(deleteView: View, dragView: View)
        abstract fun updateBottom()
        abstract fun onItemClick(tag: String, position: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(init: WatchListGroupDialog.() -> Unit) = WatchListGroupDialog().apply(init)
    }
}
