/*
 * Shows the user's price alerts split into market tabs, each page a ManageAlertsFragment in a
 * ViewPager, with a banner and switch that reflect whether alert push is enabled. onCreate sets up
 * the toolbar and calls initViews, which binds the pager, tabs and banner buttons. onResume and
 * the PUSH_UPDATE_SETTING event both call updateBannerStatus to sync the banner and switch with
 * AlertModel. Changes from the switch or the banner go through makeAlertPushSettingOK, which
 * checks system notification permission before writing push settings. The right action text
 * toggles the current page's fragment in and out of edit mode, and changing page or pressing back
 * leaves it.
 */
package com.quaroza.alert.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.component.NotificationUtil
import base.stock.tools.gone
import base.stock.tools.permissions.PermissionsAuth
import base.stock.widget.PagerSlidingTabStrip
import base.stock.widget.PrefItemView
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.model.FeaturesConfigModel.filterByMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.AlertModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stockdetail.R

class ManageAlertsActivity : BaseStockActivity() {
    private val bannerView: LinearLayout by lazy {
        findViewById(R.id.alerts_manage_banner)
    }
    private val bannerTipsTV by lazy {
        findViewById<TextView>(R.id.text_tips)
    }
    private val bannerLeftBtn: TextView by lazy {
        findViewById(R.id.tips_button_left)
    }
    private val bannerRightBtn: TextView by lazy {
        findViewById(R.id.tips_button_right)
    }

    private val alertSwitch: PrefItemView by lazy {
        findViewById(R.id.alerts_manage_switch)
    }

    private val tabLayout: PagerSlidingTabStrip by lazy {
        findViewById(R.id.alerts_manage_tab_layout)
    }
    private val viewPager: ViewPager by lazy {
        findViewById(R.id.alerts_manage_fragments)
    }
    /**
     * Once the user closes the banner it stays hidden for the life of this activity, even while
     * push is still off.
     */
    private var isBannerSetGone = false
    /**
     * Kept as one lazy instance so updateBannerStatus can detach and reattach the same listener.
     */
    private val onCheckedChangeListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            makeAlertPushSettingOK(isChecked)
        }
    }
    /**
     * Index of the previously selected page, so onPageSelected can turn off editing on the page
     * being left.
     */
    private var currentPageNum: Int = 0

    /**
     * One entry per market tab, giving the region plus the list and delete-group events that
     * fragment uses.
     */
    private val manageAlertsFragments: List<ManageAlertsFragment.FragmentParams> = mutableListOf(
        ManageAlertsFragment.FragmentParams(Region.ALL, Event.PUSH_ALERT_LIST_ALL, Event.PUSH_ALERT_DELETE_GROUP_ALL),
        ManageAlertsFragment.FragmentParams(Region.US, Event.PUSH_ALERT_LIST_US, Event.PUSH_ALERT_DELETE_GROUP_US),
        ManageAlertsFragment.FragmentParams(Region.HK, Event.PUSH_ALERT_LIST_HK, Event.PUSH_ALERT_DELETE_GROUP_HK),
        ManageAlertsFragment.FragmentParams(Region.CN, Event.PUSH_ALERT_LIST_CN, Event.PUSH_ALERT_DELETE_GROUP_CN),
        ManageAlertsFragment.FragmentParams(Region.FUT, Event.PUSH_ALERT_LIST_FUT, Event.PUSH_ALERT_DELETE_GROUP_FUT),
        ManageAlertsFragment.FragmentParams(Region.OTHER, Event.PUSH_ALERT_LIST_OTHER, Event.PUSH_ALERT_DELETE_GROUP_OTHER)
    )
    /**
     * Pages and titles are built from separate lists holding the same six regions in the same
     * order, and each is filtered by region. They stay paired only while both lists are kept in
     * step, so adding a region means adding it to both.
     */
    private val adapter by lazy {
        val allFragments = mutableListOf(
            Region.ALL,
            Region.US,
            Region.HK,
            Region.CN,
            Region.FUT,
            Region.OTHER
        )

        val pages = filterByMarket(manageAlertsFragments) { it.region }
            .map {
                ManageAlertsFragment.newInstance(it.region, it.event, it.deleteEvent)
            }

        val titles = filterByMarket(allFragments) { it }
            .map {
                it.marketString
            }

        PagesAdapter(
            supportFragmentManager,
            pages, titles
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setTitle(R.string.common_all_alerts)
        setActionTextRight(R.string.common_manage)
        // The layout must be set before initViews, because the lazy view properties call
        // findViewById on first access.
        setContentView(R.layout.activity_manage_alerts)
        initViews()
    }


    private fun initViews() {

        bannerTipsTV.text = ResourceUtil.getString(R.string.common_notifications_are_turned_off)
        bannerLeftBtn.text = ResourceUtil.getString(R.string.common_open_5)
        // Requests the opposite of the switch's state. The banner only shows while push is off, so
        // from the banner this normally asks to enable push.
        bannerLeftBtn.setOnClickListener { v: View? -> makeAlertPushSettingOK(!alertSwitch!!.isChecked) }

        bannerRightBtn.setBackgroundResource(
            ResourceUtil.getDrawableResId(activity, R.attr.tipsBarClose)
        )
        // Hides the banner and sets the flag so that later updateBannerStatus calls keep it
        // hidden.
        bannerRightBtn.setOnClickListener { v: View? ->
            isBannerSetGone = true
            bannerView.visibility = View.GONE
        }

        // update pager
        viewPager!!.adapter = adapter
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only the current page is ever in edit mode, so leaving a page turns editing off
            // there and resets the action text to manage.
            override fun onPageSelected(position: Int) {
                if (currentPageNum == position) {
                    return
                }

                (adapter.getItem(currentPageNum) as ManageAlertsFragment).setAlertEditable(false)
                setActionTextRight(R.string.common_manage)
                currentPageNum = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        tabLayout!!.setViewPager(viewPager)
        // Keeps every page alive so the pager does not destroy and recreate the fragments while
        // the user swipes.
        viewPager!!.offscreenPageLimit = adapter.count
    }

    private fun updateBannerStatus() {
        // Visible only when alert push is off and the user has not closed the banner.
        bannerView.visibility =
            if (!AlertModel.isAlertPushEnabled(this) && !isBannerSetGone) View.VISIBLE else View.GONE
        // The listener is detached while isChecked is set, so the programmatic change does not
        // call makeAlertPushSettingOK and write settings again.
        alertSwitch!!.setOnCheckedChangeListener(null)
        alertSwitch!!.isChecked = AlertModel.isAlertPushEnabled(this)
        alertSwitch!!.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    override fun onResume() {
        super.onResume()
        updateBannerStatus()
    }

    /**
     * settingCurState is the requested push state. It is written only when system notifications
     * are already enabled. Otherwise the user is sent to grant permission and the setting is left
     * unchanged.
     */
    private fun makeAlertPushSettingOK(settingCurState: Boolean) {
        //check 系统通知设置
        val isNotificationEnabled = NotificationUtil.isNotificationEnabled(this)
        if (isNotificationEnabled) {
            //Makesure 推送称是开启
            toggleAlertPushSwitch(settingCurState)
        } else {
            // Android 13 (API 33) added a runtime notification permission. The banner is hidden
            // whatever the grant result is.
            if (Build.VERSION.SDK_INT >= 33) {
                PermissionsAuth.requestNotification(
                    this
                ) { granted, permissions ->
                    gone(bannerView)
                }
            } else {
                //未通过权限， 或者 没有对应的权限， 可以打开应用通知设置页面
                NotificationUtil.openSystemNotificationPage(this)
            }
        }
    }

    private fun toggleAlertPushSwitch(nextState: Boolean) {
        val model = KernelPrefs.getPushSettings()
        // Turning on sets both the general push switch and the stock alert switch. Turning off
        // clears only the stock alert switch and leaves pushSwitch unchanged.
        if (nextState) {
            model.pushSwitch = true
            model.stockAlertSwitch = true
        } else {
            model.stockAlertSwitch = false
        }
        // Saved locally first, then sent to the user service, using an empty uuid when there is no
        // account uuid.
        model.save()
        KernelService.getUserService().updatePushSetting(AccountKernelModel.getUuid() ?: "", model)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Refreshes the banner and switch when push settings change elsewhere while this screen is
        // open.
        registerEvent(Event.PUSH_UPDATE_SETTING, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateBannerStatus()
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Edit mode is detected by the action text reading the done string. Back while editing
        // leaves edit mode and consumes the key instead of closing the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
            && (actionTextRight.text == ResourceUtil.getString(R.string.common_done_1))
        ) {
            setActionTextRight(R.string.common_manage)
            (adapter.getItem(viewPager.currentItem)
                    as ManageAlertsFragment).setAlertEditable(false)
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onClickTextRight() {
        super.onClickTextRight()
        // The action text doubles as the edit-mode flag: manage means not editing, so a click
        // enters editing on the current page, and any other text exits it.
        if (actionTextRight.text == ResourceUtil.getString(R.string.common_manage)) {
            setActionTextRight(R.string.common_done_1)
            (adapter.getItem(viewPager.currentItem)
                    as ManageAlertsFragment).setAlertEditable(true)
        } else {
            setActionTextRight(R.string.common_manage)
            (adapter.getItem(viewPager.currentItem)
                    as ManageAlertsFragment).setAlertEditable(false)
        }
    }
}
