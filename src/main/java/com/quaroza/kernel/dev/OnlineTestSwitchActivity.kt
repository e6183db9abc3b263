/*
 * Lets the user choose which server the app connects to. A list shows the server names from
 * OnlineTestConfig with the stored choice checked. A RouteSettingView footer edits custom routes,
 * and those are saved when the right action text is tapped. Picking a server switches the route,
 * notifies the Android service, logs the account out and closes the screen. Two check boxes set
 * the test-environment preference. A result for request 1001 passes a scanned URL to the footer.
 */
package com.quaroza.kernel.dev

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.ListView

import base.stock.app.BasicActivity
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.Volatiles

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.network.OnlineTestConfig
import com.quaroza.kernel.model.RouteModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.tigerkernel.R

class OnlineTestSwitchActivity : BasicActivity(), AdapterView.OnItemClickListener {
    private val listView: ListView by lazyFind(R.id.list_server_environment)

    private var customRouteSetting: RouteSettingView? = null

    private val checkedTextOnlineDomainConfig: CheckedTextView by lazyFind(R.id.checked_text_online_domain_config)
    private val checkedTextTestDomainConfig: CheckedTextView by lazyFind(R.id.checked_text_test_domain_config)

    private fun getServerNames(): Array<String> {
        return OnlineTestConfig.getServerNames(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_switch)
        setTitle(R.string.common_select_server)
        setBackEnabled(true)
        setActionTextRight(R.string.common_save_2)
        val serverName = getServerNames()
        val adapter = ArrayAdapter(this, R.layout.list_item_checked_server, R.id.checked_text, serverName)

        customRouteSetting = RouteSettingView(this)
        customRouteSetting!!.registerLifeCycle(lifecycle)

        listView.addFooterView(customRouteSetting)
        listView.adapter = adapter
        listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        listView.onItemClickListener = this
        // This runs after the adapter is attached, because it reads the item count and the items
        // from the list's adapter.
        updateChoiceState()

        initCGOnlineTestSwitch()
    }


    /**
     * 初始化线上/测试环境切换开关
     */
    private fun initCGOnlineTestSwitch(){
        // In the online version both options are hidden, but their checked state and listeners
        // below are still set.
        if(Volatiles.isOnlineVersion()){
            checkedTextTestDomainConfig.gone()
            checkedTextOnlineDomainConfig.gone()
        }

        // Exactly one of the two options starts checked, matching the stored preference.
        if(KernelPrefs.isLoadTestEnvironment()){
            checkedTextTestDomainConfig.isChecked = true
            checkedTextOnlineDomainConfig.isChecked = false
        }else{
            checkedTextTestDomainConfig.isChecked = false
            checkedTextOnlineDomainConfig.isChecked = true
        }

        // Each click checks its own option and unchecks the other, so the pair acts like a radio
        // group.
        checkedTextOnlineDomainConfig.setOnClickListener {
            checkedTextOnlineDomainConfig.isChecked = true
            checkedTextTestDomainConfig.isChecked = false
            KernelPrefs.setLoadTestEnvironment(false)
        }

        // Choosing test stores the flag, loads the test environment list and recreates the screen
        // when that load completes, with or without an error.
        checkedTextTestDomainConfig.setOnClickListener {
            checkedTextOnlineDomainConfig.isChecked = false
            checkedTextTestDomainConfig.isChecked = true
            KernelPrefs.setLoadTestEnvironment(true)
            RouteModel.getTestEnvironmentList().scheduleUIResumed(this).whenComplete { _, _ ->
                recreate()
            }
        }

    }

    /**
     * Only the custom route footer is saved here, because a server list choice takes effect on
     * click.
     */
    override fun onClickTextRight() {
        super.onClickTextRight()
        customRouteSetting?.saveConfig()
    }

    /**
     * Checks each row whose item equals the server name stored for this page and unchecks every
     * other row.
     */
    private fun updateChoiceState() {
        val count = listView.adapter.count
        for (i in 0 until count) {
            listView.setItemChecked(i, listView.adapter.getItem(i) == KernelPrefs.getConnectServerForSwitchPage())
        }
    }

    /**
     * The row position maps to a server through OnlineTestConfig, and the account is logged out
     * before the screen closes.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        KernelPrefs.setDomainConfigSyncEnable(true)
        RouteModel.manualSwitchOnlineTest(OnlineTestConfig.getServerByPosition(position))
        KernelService.getAndroidService().onSwitchServer()
        AccountKernelModel.logOut()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result carrying data is used, and a missing or empty "result" extra is
        // ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            val stringExtra = data.getStringExtra("result") ?: return
            if (!TextUtils.isEmpty(stringExtra)) {
                customRouteSetting!!.setOcrScanUrl(stringExtra)
            }
        }
    }
}
