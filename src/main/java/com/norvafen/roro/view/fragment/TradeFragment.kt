/*
 * Shows the trade tab: a maskable asset summary (total, profit, market value, available cash), a
 * two-page pager for positions and today's orders, and entry points to bills, orders, quote
 * subscription, account application and customer service. On view init it asks MyViewModel for
 * member info; an opened account leads to showTradeContent, otherwise the application flow is
 * wired up and authentication info is requested. Asset figures arrive through HomeViewModel and
 * the activity-shared MainActivityViewModel, are cached as strings in fields, and are always drawn
 * through renderAssetPrivacyState. Pull-to-refresh repeats the account check and the notice query.
 */
package com.norvafen.roro.view.fragment

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.stock.data.SegType
import com.gyf.immersionbar.ImmersionBar
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.databinding.FragmentTradeBinding
import com.norvafen.roro.ext.getMMKVBoolean
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.ext.thousandsStr
import com.norvafen.roro.model.MainActivityViewModel
import com.norvafen.roro.utils.AssetVisibilityState
import com.norvafen.roro.utils.GeneralSettingsManager
import com.norvafen.roro.utils.ZIMKitUserProfileSync
import com.norvafen.roro.view.activity.QuotePermissionActiveActivity
import com.norvafen.roro.view.activity.UploadAddressAndCareerActivity
import com.norvafen.roro.view.activity.authentication.TradeAccountApplyActivity
import com.norvafen.roro.view.activity.my.CustomerServiceActivity
import com.norvafen.roro.view.activity.my.MyBillActivity
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.view.fragment.trade.TodayOrderFragment
import com.norvafen.roro.view.fragment.trade.TradeMyStockFragment
import com.norvafen.roro.viewmodel.MyNewsViewModel
import com.norvafen.roro.viewmodel.MyViewModel
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel
import com.norvafen.roro.viewmodel.home.HomeViewModel
import com.torteren.lib_api.entity.bean.authentication.AuthenticationInfo
import com.torteren.lib_api.result.NoticeResult
import com.torteren.lib_api.result.TigerAccountAssetsResult
import com.torteren.lib_common.util.SPUtils
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.sdk.TTSDKNavigations
import com.cyvalin.zimkit.services.ZIMKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class TradeFragment :
    AppBaseFragment<FragmentTradeBinding>(TradeBindingInflater) {

    private val viewModel: HomeViewModel by viewModels()
    private val myViewModel: MyViewModel by viewModels()

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    internal val authenticationViewModel: AuthenticationViewModel by viewModels()

    /**
     * Whether red means a rise or a fall depends on marketType, see setTextColor.
     */
    private val redColor = Color.parseColor("#FFFF4848")

    private val greenColor = Color.parseColor("#FF15BC7B")

    /** ViewPager 的数据源 */
    internal val list: MutableList<Fragment> = mutableListOf()

    /**
     * Set to true by checkApplyState when the newest notice is an unread rejected application;
     * nothing in this class sets it back to false.
     */
    internal var hasRejected = false
    private var assetAmount = 0.0
    /**
     * 1 means green for a rise and red for a fall; any other value swaps them. It defaults to 1
     * when the key is absent.
     */
    private var marketType = SPUtils.getInstance().getInt("increase_type", 1)

    /**
     * Already formatted strings shown by renderAssetPrivacyState; they stay "0.00" until the first
     * asset or profit update arrives.
     */
    private var totalAssetValue = "0.00"
    private var stockProfitValue = "0.00"
    private var stockMarketValue = "0.00"
    private var availableValue = "0.00"

    /**
     * Id of the rejected-application notice, marked read when btnUpdate is tapped; it stays 0 if
     * no such notice was found.
     */
    private var applyNoticeId = 0
    private val noticeViewModel: MyNewsViewModel by viewModels()

    /**
     * renderAssetPrivacyState runs here with the "0.00" placeholders, so the card and eye icon
     * reflect the masking state before any data loads.
     */
    override fun onLoad() {
        initFragments()
        getOtherNotice()
        initViewClick()
        initSwipeRefresh()
        renderAssetPrivacyState()
        setRootViewPaddingTop()
    }

    internal fun getOtherNotice() {
        // Requests notice category "3", page 1, up to 100 items; the observer below checks the
        // result.
        noticeViewModel.getNoticeData("3", 1, 100)
        noticeViewModel.getNoticeResultMutableLiveData().observe(this) {

            val list = it.data.list
            checkApplyState(list)

        }
    }
    /**
     * Only the first notice is checked. Its extra JSON must hold status 3, with type 3 and
     * readState 1; for example status 3, type 3, readState 0 leaves everything unchanged. An empty
     * list makes first() throw, and bad JSON or a missing "status" key throws too, so these cases
     * reach the catch and change no state.
     */
    private fun checkApplyState(list: List<NoticeResult.Data.List>) {
        try {
            val firstOrNull = list.first()
            val jsonObject = JSONObject(firstOrNull.extra)
            val status = jsonObject.getInt("status")
            val type = firstOrNull.type
            val readState = firstOrNull.readState
            if (status == 3 && type == 3 && readState == 1) {
                hasRejected = true
                applyNoticeId = firstOrNull.id
                // Records in SPUtils that the application has not succeeded.
                SPUtils.getInstance().put("applySucceed", false, true)
            }
        } catch (e: Exception) {
            getUserMMKV().getBoolean("isOpenAccount", false)
        }
    }

    private fun setRootViewPaddingTop() {
        // Pushes the content below the status bar by its height, since the page draws under it.
        binding.clRoot.setPadding(
            0,
            ImmersionBar.getStatusBarHeight(this),
            0,
            0
        )
    }

    private fun initFragments() {
        list.add(TradeMyStockFragment())
        list.add(TodayOrderFragment())
        // The adapter hands out the very instances held in list instead of building new ones.
        binding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = list.size

            override fun createFragment(position: Int): Fragment = list[position]
        }
        // Swiping is off, so pages change only through the title taps.
        binding.viewPager2.isUserInputEnabled = false
        binding.viewPager2.currentItem = 0
    }

    internal fun observeActivityReCreate() {
        // A recreated activity triggers initFragments again, which rebuilds the adapter.
        mainActivityViewModel.mainActivityReCreateLiveData.observe(this) {
            initFragments()
        }
    }

    internal fun observeProfitLossUpdate() {
        // 收益变化时，需要刷新
        mainActivityViewModel.profitLossValueLiveData.observe(this) {
            // Adds a sign for display, e.g. "12.5" becomes "+12.5" while "-3.1" stays;
            // renderAssetPrivacyState later treats any "-" as a loss when colouring.
            stockProfitValue = if (it.contains("-")) { it } else { "+$it" }
            renderAssetPrivacyState()
            if (AssetVisibilityState.isVisible()) {
                setTextColor(binding.tvStockProfit, !stockProfitValue.contains("-"))
            }
        }
    }

    internal fun observerMarketSettingChange() {
        // 涨跌配色设置变化时，重新读取配色并刷新资产显示
        mainActivityViewModel.updateMarketSettingTypeChangeLiveData.observe(viewLifecycleOwner) {
            // Re-reads the colour scheme so the next render uses it.
            marketType = SPUtils.getInstance().getInt("increase_type")
            renderAssetPrivacyState()
        }
    }

    /**
     * Example: with marketType 1 a rise shows green and a fall red; with marketType 2 a rise shows
     * red.
     */
    private fun setTextColor(tv: TextView, isUp: Boolean) {
        // 根据 “涨跌配色” 的设置来设置文字颜色
        if (marketType == 1) {
            if (isUp) {
                tv.setTextColor(greenColor) // 绿涨
            } else {
                tv.setTextColor(redColor) // 红跌
            }
        } else {
            if (isUp) {
                tv.setTextColor(redColor) // 红涨
            } else {
                tv.setTextColor(greenColor) // 绿跌
            }
        }
    }

    internal fun observerMyStockRepCountUpdate() {
        mainActivityViewModel.myStockRepCountLiveData.observe(this) {
            // The tab title gets the position count appended in parentheses.
            binding.tvStockRep.text = "${getString(R.string.my_positions)}($it)"
        }
    }

    internal fun observerTodayOrderCountUpdate() {
        mainActivityViewModel.todayOrderCountLiveData.observe(this) {
            binding.tvOrder.text =  "${getString(R.string.today_order)}($it)"
        }
    }

    private fun checkIsRegisterAccount() {
        Log.d("TradeFragment", "checkIsRegisterAccount invoke...")
        // Local to each call, so every refresh handles its own first fresh member-info result once
        // and then ignores later emissions.
        var isHandled = false
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            val memberInfoLiveData = myViewModel.getMemberInfoBeanMutableLiveData()
            // A value already held before this request is from an earlier load and is skipped.
            var skipCached = memberInfoLiveData.value != null
            myViewModel.MemberInfo()
            memberInfoLiveData.observe(viewLifecycleOwner) {
                if (skipCached) {
                    skipCached = false
                    return@observe
                }
                if (isHandled) {
                    Log.d("TradeFragment", "多次处理...")
                    return@observe
                }
                isHandled = true
                // An empty id or the value "0" means no account is open, e.g. "0" leads to the
                // application branch.
                if (it.data.tigerAccountId.isNotEmpty() && it.data.tigerAccountId != "0") {
                    // 已开户
                    lifecycle.coroutineScope.launch(Dispatchers.Main) {
                        showTradeContent(binding)
                    }
                } else {
                    // The click listener and the observer are set up before AuthenticationInfo()
                    // is requested, so the response has an observer waiting for it.
                    lifecycle.coroutineScope.launch(Dispatchers.Main) {
                        initRegisterAccountViewClick()
                        observeRegisterAccount(binding)
                        authenticationViewModel.AuthenticationInfo()
                    }
                }
            }
        }
    }

    /**
     * True only when the info exists, individual, details, beneficiary and tax are all non-null
     * and files is non-empty; any single missing part returns false.
     */
    internal fun isFinished(data: AuthenticationInfo?): Boolean {
        if (data == null) {
            return false
        }
        if (data.data.individual == null) {
            return false
        }
        if (data.data.details == null) {
            return false
        }
        if (data.data.beneficiary == null) {
            return false
        }
        if (data.data.tax == null) {
            return false
        }
        if (data.data.files.isNullOrEmpty()) {
            return false
        }
        return true
    }

    override fun onInitView() {
        checkIsRegisterAccount()
    }

    internal fun initRegisterAccountViewClick() {
        binding.btnApply.setOnClickListener {
            startActivity(Intent(context, TradeAccountApplyActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        val isNightMode = GeneralSettingsManager.isCurrentNightMode(resources)
        // Status bar font follows night mode, and the bar colour matches the trade page
        // background.
        ImmersionBar.with(this).statusBarDarkFont(GeneralSettingsManager.shouldUseLightStatusBar(true, isNightMode))
            .statusBarColorInt(themedColor(R.color.trade_page_bg))
            .init()
        // Re-renders so the card matches the current AssetVisibilityState, then asks the shared
        // view model to refresh the trade data.
        renderAssetPrivacyState()
        mainActivityViewModel.onTradePageRefresh()
    }

    private fun initSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
    }

    private fun onRefresh() {
        mainActivityViewModel.onTradePageRefresh()
        checkIsRegisterAccount()
        getOtherNotice()
        // The spinner is stopped after a fixed 1000 ms, whether or not the requests have finished.
        binding.root.postDelayed({
            binding.swipeRefresh.isRefreshing = false
        }, 1000)
    }

    private fun initViewClick() {
        // 我的持仓
        binding.tvStockRep.setOnClickListener {
            onStockRepClick()
        }

        // 当日委托
        binding.tvOrder.setOnClickListener {
            onOrderClick()
        }

        // 资金流水
        binding.tvBill.setOnClickListener {
            startActivity(Intent(context, MyBillActivity::class.java))
        }

        // 证券订单列表
        binding.tvStockOrderList.setOnClickListener {
            IOrderNavigations.startOrders(activity, SegType.SEC)
        }

        // 行情订阅
        binding.tvQuoteSub.setOnClickListener {
            onQuoteActiveClick()
        }

        // 资产显示/隐藏
        binding.imgShowHidden.setOnClickListener {
            // Flips the shared visibility flag first, so the render that follows reads the new
            // value.
            AssetVisibilityState.toggle()
            renderAssetPrivacyState()
        }

        binding.btnUpdate.setOnClickListener {
            // Marks the rejected notice as read by its id before reopening the application form.
            noticeViewModel.read(applyNoticeId.toString())
            startActivity(Intent(context, TradeAccountApplyActivity::class.java))
        }

        // 客服
        binding.tvCustomerService.setOnClickListener {
            openCustomerService()
        }
    }

    /**
     * Reads the active user from the database and connects to ZIMKit with that id and nickname.
     * The local profile is applied only when the callback gets no error or code 0, but the service
     * screen opens in either case. The context check skips the launch once the fragment is no
     * longer attached.
     */
    private fun openCustomerService() {
        val userInfo = MyApplication.getDataBase().userInfoDao().getActiveUser()
        ZIMKit.connectUser(
            userInfo.userId,
            userInfo.nickName,""
        ) {
            if (it == null || it.code.value() == 0) {
                ZIMKitUserProfileSync.applyLocalUserProfile(userInfo)
            }
            if (context == null) {
                return@connectUser
            }
            try {
                startActivity(
                    Intent(
                        context,
                        CustomerServiceActivity::class.java
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun getAccountAsset() {
        Log.d("TradeFragment", "getAccountAsset ============")
        // Sends the request, then observes the LiveData; every emitted result is both stored and
        // rendered.
        viewModel.TigerAccountAssets()
        val tigerAccountAssetsBeanMutableLiveData =  viewModel.getTigerAccountAssetsBeanMutableLiveData()
        tigerAccountAssetsBeanMutableLiveData.observe(this) {
            saveAssetInfo(it)
            initAssetInfo(it)
        }
    }

    /**
     * Uses only the first asset entry; a null or empty list leaves the stored values untouched.
     * The per-currency keys get the raw cashBalance unformatted, and a currency missing from the
     * result keeps its previously stored value.
     */
    private fun saveAssetInfo(result: TigerAccountAssetsResult) {
        if (result.data.assets == null) return
        val asset = result.data.assets.firstOrNull() ?: return
        // Keeps the account's overall cash balance as a Double.
        assetAmount = asset.cashBalance.toDouble()

        SPUtils.getInstance().put("totalAsset", thousandsStr(asset.netLiquidationValue.toDouble()), true)

        asset.assetsByCurrency.firstOrNull { it.currency == "USD" }?.let {
            SPUtils.getInstance().put("usd", "${it.cashBalance}", true) }
        asset.assetsByCurrency.firstOrNull { it.currency == "HKD" }?.let {
            SPUtils.getInstance().put("hkd", "${it.cashBalance}", true) }
        asset.assetsByCurrency.firstOrNull { it.currency == "SGD" }?.let {
            SPUtils.getInstance().put("sgd", "${it.cashBalance}", true) }
        asset.assetsByCurrency.firstOrNull { it.currency == "AUD" }?.let {
            SPUtils.getInstance().put("aud", "${it.cashBalance}", true) }
    }

    private fun onQuoteActiveClick() {
        // A survey result held in the view model or a stored quoteSurveyDone flag both lead
        // straight to the permission page.
        if (mainActivityViewModel.isPostQuestionResult ||
            getUserMMKV().getBoolean("quoteSurveyDone", false)
        ) {
            // 已经被分配过问卷结果
            openQuoteActivePage()
        } else {
            // 未被分配过问卷结果
            if (!getMMKVBoolean("isUploadAddress", false)) {
                // Without an uploaded address the user is sent to enter address and career first,
                // and the questionnaire is not opened.
                startActivity(Intent(context, UploadAddressAndCareerActivity::class.java))
                return
            }
            TTSDKNavigations.openMarketSubscriptionQuestionnairePage(requireContext())
        }
    }

    private fun openQuoteActivePage() {
        startActivity(
            Intent(context, QuotePermissionActiveActivity::class.java).apply {
                // The stored isPro flag wins, and the view model's isProUser is only the fallback
                // when no flag is stored.
                putExtra("isPro", getMMKVBoolean("isPro",  mainActivityViewModel.isProUser))
            }
        )
    }

    /**
     * Market value comes from grossPositionValue, available cash and total from the account-wide
     * cashBalance and netLiquidationValue. The "available" key stores only the USD cashBalance and
     * is skipped when there is no USD entry.
     */
    private fun initAssetInfo(info: TigerAccountAssetsResult) {
        if (info.data.assets == null) return
        val asset = info.data.assets.firstOrNull() ?: return
        stockMarketValue = thousandsStr(asset.grossPositionValue.toDouble())
        val usd = asset.assetsByCurrency.firstOrNull {it.currency == "USD"}
        availableValue = thousandsStr(asset.cashBalance.toDouble())
        totalAssetValue = thousandsStr(asset.netLiquidationValue.toDouble())
        usd?.let {
            SPUtils.getInstance().put("available", thousandsStr(it.cashBalance.toDouble()), true)
        }
        renderAssetPrivacyState()
    }

    /**
     * When hidden, every figure becomes "*****" and the profit colour falls back to the theme's
     * mar_black, dropping the rise or fall colouring.
     */
    private fun renderAssetPrivacyState() {
        val isVisible = AssetVisibilityState.isVisible()
        binding.imgShowHidden.setImageResource(if (isVisible) R.drawable.visible_svg else R.drawable.hidden_svg)

        if (isVisible) {
            binding.tvTotalAsset.text = totalAssetValue
            binding.tvStockProfit.text = stockProfitValue
            binding.tvStockMarket.text = stockMarketValue
            binding.tvAvailable.text = availableValue

            setTextColor(binding.tvStockProfit, !stockProfitValue.contains("-"))
        } else {
            binding.tvTotalAsset.text = "*****"
            binding.tvStockProfit.text = "*****"
            binding.tvStockMarket.text = "*****"
            binding.tvAvailable.text = "*****"
            binding.tvStockProfit.setTextColor(themedColor(R.color.mar_black))
        }
    }

    /**
     * Both tab titles are reset to mar_black, then only the given one is highlighted in
     * purple_500.
     */
    private fun resetTitleColor(title: TextView) {
        binding.tvStockRep.setTextColor(themedColor(R.color.mar_black))
        binding.tvOrder.setTextColor(themedColor(R.color.mar_black))
        title.setTextColor(themedColor(R.color.purple_500))
    }

    private fun onStockRepClick() {
        resetTitleColor(binding.tvStockRep)
        binding.viewPager2.currentItem = 0
    }

    private fun onOrderClick() {
        resetTitleColor(binding.tvOrder)
        binding.viewPager2.currentItem = 1
    }
}
