/*
 * Shows an option chain in portrait form: an expiry date chooser, all/call/put tabs, a settings
 * popup, an implied volatility label, a slide-in strategy entry and one child OptionChainFragment
 * in option_chain_fragment_container. loadDataOnResume picks the list or T-shaped child from the
 * stored layout preference, the chain strategy and the shared showType, and switchListType or
 * switchTType build a new child that inherits the selected rows and strike width before
 * replaceFragment commits it. initData carries the chosen expiry across these swaps. Broadcast
 * events toggle the toolbars, fill in the IV label, react to strategy changes and replace the
 * contract when fresh stock detail arrives.
 */
package com.quaroza.option.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.data.contract.Contract
import base.stock.tools.L
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.Toasts
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.utils.PageViewPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.widget.OptionDateChooser
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer
import com.quaroza.stock.ui.ptr.PtrRecyclerController
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.ScrollableContentFragment
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.StockDetailPortraitFragment
import com.quaroza.stockdetail.ui.widget.CommunityExposureView
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

open class OptionChainPortraitFragment : BaseStockDetailFragment(), ScrollableContentFragment {

  /**
   * The active child, replaced on every layout switch; it stays null until the first switch, which
   * is why most calls on it are null-safe.
   */
  var currentFragment: OptionChainFragment? = null

  /**
   * Assigned in loadDataOnResume and read by setTabClickListener, so it must be set before that
   * method runs, including from the strategy-switch event.
   */
  private lateinit var tabClickListener: View.OnClickListener

  companion object {
    /**
     * Selected tab, where 0 is all, 1 is call and 2 is put; it lives in the companion, so every
     * instance shares it and it outlasts a single fragment's view.
     */
    var showType = 0

  }

  /**
   * Keeps the last strategy-entry slide animation so a new request can check whether it is still
   * running or end it.
   */
  var animator: ObjectAnimator? = null

  /**
   * These lookups dereference backgroundView with !!, so they may only be touched after the view
   * has been created.
   */
  private val chooser by lazy {
    backgroundView!!.findViewById<OptionDateChooser>(R.id.option_chain_chooser)
  }

  private val btnTypeAll by lazy {
    backgroundView!!.findViewById<TextView>(R.id.tab_item_all)
  }
  private val btnTypeCall by lazy {
    backgroundView!!.findViewById<TextView>(R.id.tab_item_call)
  }

  private val btnTypePut by lazy {
    backgroundView!!.findViewById<TextView>(R.id.tab_item_put)
  }

  protected val btnOptionChainSetting by lazy {
    backgroundView!!.findViewById<View>(R.id.btn_option_chain_setting)
  }

  private val tvIvPercentValue by lazy {
    backgroundView!!.findViewById<TextView>(R.id.tv_iv_percent_value)
  }

  private val btnTradeStrategiesWrapper by lazy {
    backgroundView!!.findViewById<View>(R.id.btn_trade_strategies_wrapper)
  }

  private val btnTradeStrategies by lazy {
    backgroundView!!.findViewById<View>(R.id.btn_trade_strategies)
  }

  private val listExposure: CommunityExposureView by lazyFind(R.id.list_expose)

  /**
   * Expiry date handed to each new child; set from the launching intent, the children's date
   * listeners and the result for request 9022.
   */
  protected var initData: String? = null
  /**
   * When true, content exposures are hidden and stock-detail results are not applied to the
   * contract.
   */
  protected var isOptionChainDialog: Boolean = false

  /**
   * Set up in onCreateView; the IV event calls refreshComplete on it to end a running refresh.
   */
  lateinit var ptrController: PtrRecyclerController

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Reads the expiry preselected by whoever started the hosting activity.
    initData = activity?.intent?.getStringExtra("expire_date")
  }

  override val rootLayoutId: Int = R.layout.fragment_option_chain_portrait_v2

  override fun onCreateView() {
    super.onCreateView()
    backgroundView!!.findViewById<ImageView>(R.id.list_data_no_img).setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.portfolioInsightEmpty))
    backgroundView!!.findViewById<TextView>(R.id.list_data_no_text).setText(R.string.common_no_options_for_the_underlyin)
    chooser.setIsOptionChainPage(true)
    chooser.setCurrentLocation(contract.isUs)
    val ptrFrameLayout = backgroundView!!.findViewById<PtrFrameLayout>(R.id.ptr_frame_layout)
    val container = ptrFrameLayout.findViewById<LoadMoreRecyclerContainer>(R.id.load_more_container)
    ptrController = PtrRecyclerController(container, ptrFrameLayout)
    ptrController.setPtrHandler(object : PtrHandler {
      // Returning false stops the pull gesture from starting a refresh on its own; onRefreshBegin
      // forwards to onRefresh when a refresh does begin.
      override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean = false

      override fun onRefreshBegin(frame: PtrFrameLayout) {
        onRefresh()
      }
    })

    btnOptionChainSetting.setOnClickListener {
      // The second entry reads lock or unlock according to the current scroll preference, and the
      // landscape entry is added only when the feature flag is on.
      val title = mutableListOf(R.string.common_settings, if (QuotePrefs.isOptionChainScrollable()) R.string.common_lock else R.string.common_unlock_)
      if (FeaturesConfigModel.isTrue("SupportLandscape")) {
        title.add(R.string.mobile_comm_common_landscape)
      }

      val icon = listOf(R.attr.option_chain_more_setting_bottom_icon,
          if (QuotePrefs.isOptionChainScrollable()) R.attr.option_chain_more_lock_bottom_icon else R.attr.option_chain_more_unlock_bottom_icon,
          R.attr.optionChainLandscapeIcon)

      val popup = DropdownPopupWindow(context)
      // The icon list always holds three entries, but mapIndexed walks the titles, so the
      // landscape icon is used only when that title exists; the tag is the index, so tag 2 always
      // means landscape.
      popup.setData(title.mapIndexed { index, tid -> DropdownPopupWindow.ItemData(icon[index], tid, tag = index) }, -1)
      popup.setOnDropdownItemClickListener { item ->
        when (item.tag as Int) {
          0 -> IQuoteNavigations.startOptionChainSettingActivity(context, contract)
          // Passes the negation of the stored scroll preference, toggling between locked and
          // scrollable.
          1 -> currentFragment?.switchScrollable(QuotePrefs.isOptionChainScrollable().not())
          2 -> {
            // Landscape is offered only under the "singleOption" strategy and needs a child to
            // read the current date from, because of the !!.
            if (KernelPrefs.getOptionChainStrategy(stockDetail) == "singleOption") {
              StockDetailNavigations.startOptionChainLandscape(activity, this, contract, currentFragment!!.currentDate)
            } else {
              Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_landscape_unavaiable_under_strategy))
            }
          }
          else -> {

          }
        }
      }
      popup.showAsDropDown(btnOptionChainSetting)
    }

    // 设置投资策略跳转入口
    if (KernelService.androidService.isTradeUp || (stockDetail?.isUs == true && KernelService.getTradeService().defaultVirtualAccount != null).not()) {
      // Hides the strategy entry when isTradeUp is set, or unless the stock is US and a default
      // virtual account exists; a US stock with a virtual account and isTradeUp false keeps it
      // visible.
      btnTradeStrategiesWrapper.visibleOrGone(false)
    }
    // Climbs two parent levels to reach StockDetailPortraitFragment; if either level has another
    // type, or its stockDetail is null, the click does nothing.
    btnTradeStrategies.setOnClickListener {
      (((parentFragmentFix as? BaseFragment)?.parentFragmentFix) as? StockDetailPortraitFragment)
          ?.stockDetail
          ?.let {
            currentFragment?.goOptionTradeStrategyPage(it)
            var params: HashMap<String, String> = HashMap<String, String>().apply { put("symbol", stockDetail?.symbol ?: "") }
            TrackUtils.onAppBehavior("期权筛选器", "期权筛选器_入口_点击", params )

          }
    }
    // The exposure label reflects the stored layout: 1 is reported as T-shaped and anything else
    // as list.
    var type = "列表型"
    if (QuotePrefs.getOptionChainShowType() == 1) {
      type = "T型"
    }
    TrackUtils.onPageView(PageViewPropes("期权链布局_页面曝光", "", mapOf("page" to "期权链", "Setting_type" to type)))


    // 初始化 OptionChain B/S 类型
    OptionChainViewModel.isBuy = true

  }

  fun isShowOptionStrategyEntry(): Boolean {
    return btnTradeStrategiesWrapper.isVisible
  }

  /**
   * 显示或者隐藏期权投资策略入口
   */
  fun setOptionStrategyEntry(state: Boolean) {
    // Does nothing while the entry is hidden. A hide request is dropped while an animation runs,
    // whereas a show request ends the running one first. Each animation starts from the current
    // translationY, so hiding slides the entry down by its height plus 50 px and showing brings it
    // back to 0.
    if (btnTradeStrategiesWrapper.isVisible.not()) return
    if (!state && animator != null && animator!!.isRunning) {
      return
    }

    if (animator != null && animator!!.isRunning) {
      animator!!.end()
    }

    if (state.not()) {
      animator = ObjectAnimator.ofFloat(btnTradeStrategiesWrapper,
          OptionDateChooser.TRANSLATION_Y,
          btnTradeStrategiesWrapper.translationY,
          btnTradeStrategiesWrapper.height.toFloat() + 50)
    } else {
      animator = ObjectAnimator.ofFloat(btnTradeStrategiesWrapper,
          OptionDateChooser.TRANSLATION_Y,
          btnTradeStrategiesWrapper.translationY,
          0F)
    }
    animator?.start()

  }

  /**
   * 加载DetailData数据,然后下发[Event.STOCK_DETAIL_DATA]
   */
  fun loadStockDetail() {
    // The result arrives through the STOCK_DETAIL_DATA receiver registered in
    // onCreateEventHandler.
    QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
  }

  /**
   * 刷新期权链数据
   */
  fun refreshOptionChainData() {
    // Skipped until the child is attached, so no load runs against a fragment outside the manager.
    if (currentFragment != null && currentFragment!!.isAdded) {
      currentFragment?.refresh()
      currentFragment?.loadData(true)
    }
  }

  override fun loadDataOnResume() {
    super.loadDataOnResume()
    val strategy: String? = KernelPrefs.getOptionChainStrategy(stockDetail)
    // US contracts fall back to the list layout for straddle or strangle, or whenever the call or
    // put tab is selected. For example, a US contract with "singleOption" and showType 1 gets the
    // list, while showType 0 follows the stored layout preference.
    if (contract.isUs && (strategy == "straddle" || strategy == "strangle" || showType != 0)) {
      initOptionChainTToList()
    } else {
      initOptionChainByType()
    }

    // Clears all three tabs and selects the clicked one. The all tab is ignored when already
    // selected. The call and put tabs move a T-shaped layout to the list, since the stored
    // preference 1 means T. setShowType on the child is posted so it runs on a later pass of the
    // handler, after the fragment has been swapped.
    tabClickListener = View.OnClickListener {
        btnTypeAll.isSelected = false
        btnTypeCall.isSelected = false
        btnTypePut.isSelected = false
        it.isSelected = true
      val textView = it as TextView
      UIUtils.setBoldIfLightMode(textView, true)
        when (it.id) {
          R.id.tab_item_all -> {
            if(showType == 0) return@OnClickListener
            showType = 0
            val optionChainStrategy = KernelPrefs.getOptionChainStrategy(stockDetail)
            if (contract.isUs && (optionChainStrategy == "straddle" || optionChainStrategy == "strangle")) {
              initOptionChainTToList()
            } else{
              initOptionChainByType()
            }
            KernelService.androidService.appHandler.post { currentFragment?.setShowType(0) }
            TextViewUtil.setTextMedium(btnTypeAll, true)
            TextViewUtil.setTextMedium(btnTypeCall, false)
            TextViewUtil.setTextMedium(btnTypePut, false)
          }
          R.id.tab_item_call -> {
            showType = 1
            if (QuotePrefs.getOptionChainShowType() == 1) {
              switchListType()
            }
            KernelService.androidService.appHandler.post { currentFragment?.setShowType(1) }

            TextViewUtil.setTextMedium(btnTypeAll, false)
            TextViewUtil.setTextMedium(btnTypeCall, true)
            TextViewUtil.setTextMedium(btnTypePut, false)
          }
          R.id.tab_item_put -> {
            showType = 2
            if (QuotePrefs.getOptionChainShowType() == 1) {
              switchListType()
            }
            KernelService.androidService.appHandler.post { currentFragment?.setShowType(2) }
            TextViewUtil.setTextMedium(btnTypeAll, false)
            TextViewUtil.setTextMedium(btnTypeCall, false)
            TextViewUtil.setTextMedium(btnTypePut, true)
          }
          else -> {}
        }
    }

    setTabClickListener()
    currentFragment?.chooser?.refresh()

    currentFragment?.setCurrentDateListener1(object : OptionChainFragment.CurrentDateListener {
      override fun onFresh(currentDate: String?) {
        initData = currentDate
      }
    })
  }

  /**
   * The call and put tabs are made non-clickable and get the listener only for the listed
   * strategies or HK contracts; setting a click listener makes a view clickable again, so for any
   * other strategy they stay inert.
   */
  private fun setTabClickListener() {
    btnTypeAll.setOnClickListener(tabClickListener)
    val optionChainStrategy: String? = KernelPrefs.getOptionChainStrategy(stockDetail)
    btnTypeCall.isClickable = false
    btnTypePut.isClickable = false
    if (optionChainStrategy == "singleOption" || optionChainStrategy == "custom" || optionChainStrategy == "bullVertical"|| optionChainStrategy == "calendarSpread"|| optionChainStrategy == "diagonalSpread" || contract.isHk) {
      btnTypeCall.setOnClickListener(tabClickListener)
      btnTypePut.setOnClickListener(tabClickListener)
    }
  }

  private fun initOptionChainByType() {
    // Because && binds tighter than ||, a switch happens when the preference differs from the
    // child's type, when the child exists but is not added, or when there is no child at all.
    // Otherwise the current child only reloads initData, and only when initData is non-empty.
    if (QuotePrefs.getOptionChainShowType() == 0 && (currentFragment != null && !currentFragment!!.isAdded || !(currentFragment is OptionChainListFragment))) {
      switchListType()
      setShowType()
      return
    } else if (QuotePrefs.getOptionChainShowType() == 1 && (currentFragment != null && !currentFragment!!.isAdded || !(currentFragment is OptionChainTFragment) )) {
      switchTType()
      setShowType()
      return
    }
    if(initData.isNullOrEmpty().not()) {
      currentFragment?.updateCurrentData(initData)
      currentFragment?.refresh()
    }
  }

  protected fun initOptionChainTToList() {
    // A null child also fails the type check, so the first call always builds a list child; an
    // attached list child just reloads its own current date.
    if (currentFragment !is OptionChainListFragment || currentFragment != null && !currentFragment!!.isAdded) {
      switchListType()
      setShowType()
    } else {
      currentFragment?.updateCurrentData(currentFragment?.currentDate)
      currentFragment?.refresh()
    }
  }

  /**
   * Posted so it runs after the pending fragment work. For 1 or 2 it fires the tab's click
   * listener, which may switch the layout again when the preference is T; for 0 it marks the all
   * tab directly and posts the child update one more pass later.
   */
  private fun setShowType() {
    KernelService.androidService.appHandler.post {
      when (showType) {
        0 -> {
          btnTypeAll.isSelected = true
          TextViewUtil.setTextMedium(btnTypeAll, true)
          TextViewUtil.setTextMedium(btnTypeCall, false)
          TextViewUtil.setTextMedium(btnTypePut, false)
          KernelService.androidService.appHandler.post {
            currentFragment?.setShowType(0)
          }
        }
        1 -> btnTypeCall.performClick()
        2 -> btnTypePut.performClick()
      }
    }
  }

  /**
   * Saves the date into the outgoing child first, then passes its selected rows (an empty map when
   * there is no child), its strike width and the current showType to the new T child, which shares
   * this page's date chooser.
   */
  private fun switchTType() {
    saveInitData()
    val selectedMap = currentFragment?.selectedOptionChainData ?: LinkedHashMap()
    val strikeWidthWrapper = currentFragment?.strikeWidthWrapper

    currentFragment = OptionChainTFragment(selectedMap, strikeWidthWrapper, showType)
    currentFragment!!.setDateChooseListener { data -> initData = data }
    currentFragment?.chooser = chooser
    replaceFragment()
  }

  /**
   * Same hand-over as switchTType, but builds the list-style child.
   */
  private fun switchListType() {
    saveInitData()
    val selectedMap = currentFragment?.selectedOptionChainData ?: LinkedHashMap()
    val strikeWidthWrapper = currentFragment?.strikeWidthWrapper

    currentFragment = OptionChainListFragment(selectedMap, strikeWidthWrapper, showType)
    currentFragment!!.setDateChooseListener { data -> initData = data }
    currentFragment?.chooser = chooser
    replaceFragment()
  }

  /**
   * Writes initData into the outgoing child only while the activity is resumed.
   */
  private fun saveInitData() {
    if (activity?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
      currentFragment?.updateCurrentData(initData)
    }
  }

  /**
   * Configures the new child before commitNow, so it is attached when the call returns. It
   * refreshes at once only when this page is visible in the pager, and then takes on the stored
   * scroll preference.
   */
  private fun replaceFragment() {
    currentFragment?.contract = contract
    currentFragment?.setStockDetail(stockDetail)
    currentFragment?.isNestedScrollEnabled = true

    initData?.let { currentFragment?.updateCurrentData(it) }

    currentFragment?.let {
      childFragmentManager.beginTransaction().replace(R.id.option_chain_fragment_container, it).commitNow()
      if (isVisibleInViewPager()) {
        it.refresh()
      }
    }
    currentFragment?.switchScrollable(QuotePrefs.isOptionChainScrollable())
  }

  private fun setShowOrHideToolsBar(isShow: Boolean) {
    view?.findViewById<View>(R.id.layout_option_chain_tools_bar)?.visibleOrGone(isShow)
    view?.findViewById<View>(R.id.layout_option_chain_index)?.visibleOrGone(isShow)
    view?.findViewById<View>(R.id.layout_option_chain_chooser)?.visibleOrGone(isShow)
  }

  override fun onCreateEventHandler() {
    super.onCreateEventHandler()
    // An empty chain hides the tools, index and chooser rows along with the strategy entry; the
    // not-empty event below shows the rows again but leaves the strategy entry hidden.
    registerEvent(Event.STOCK_DETAIL_OPTION_CHAIN_EMPTY, object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        setShowOrHideToolsBar(false)
        btnTradeStrategiesWrapper.visibleOrGone(false)
      }
    })
    registerEvent(Event.STOCK_DETAIL_OPTION_CHAIN_NOT_EMPTY, object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        setShowOrHideToolsBar(true)
      }
    })
    registerEvent(Event.OPTION_CHAIN_DATE_CHAIN_IV, object : BroadcastReceiver() {
      // Ends any running pull refresh. A message that parses to a valid number is shown as a
      // percentage; otherwise the value is looked up in the "chainIVs" map. An empty map leaves
      // the label unchanged, and a missing key shows "--".
      override fun onReceive(context: Context, intent: Intent) {
        val iv_msg = IntentUtil.extractMsg(intent)
        ptrController.refreshComplete()
        if (iv_msg != null && !NumberUtil.invalid(NumberUtil.parseDouble(iv_msg))) {
          tvIvPercentValue.text = (NumberUtil.doubleToPercentageString(NumberUtil.parseDouble(iv_msg)))
        } else {
          val ivMap = intent.extras?.getSerializable("chainIVs") as HashMap<String, Double>?
          if (!CollectionUtil.isEmpty(ivMap)) {
            var date: String? = currentFragment?.currentDate
            // Drops the part after the last "-" and then one trailing "W", so a date of the form
            // "<expiry>W-<suffix>" becomes "<expiry>"; dates without "-" pass through unchanged.
            date = if (date?.contains("-") == true) {
              date.substringBeforeLast("-").let {
                if (it.endsWith("W")) {
                  it.substring(0, it.length - 1)
                } else {
                  it
                }
              }
            } else {
              date
            }

            // Map keys are the symbol plus "_" plus this expiry value, computed in the
            // America/New_York zone; US index contracts use the child's current symbol instead of
            // the contract's.
            val expireLong = Contract.getExpiryLong(date, "America/New_York")
            var iv = if (contract.isUs && contract.isIndex) {
              ivMap!![currentFragment?.currentSymbol + "_" + expireLong]
            } else {
              ivMap!![contract.getSymbol() + "_" + expireLong]
            }

            tvIvPercentValue.text = iv?.let { NumberUtil.doubleToPercentageString(it) } ?: "--"
          }
        }
      }
    })
    // Rebinds the tabs for the new strategy and resets the buy flag. For a US straddle or
    // strangle, both branches end in a list child, showType returns to 0 and the tabs are cleared
    // until setShowType marks the all tab. Otherwise a list child with the all tab selected moves
    // to T when the stored preference is 1.
    registerEvent(Event.OPTION_CHAIN_SWITCH_STRATEGY, object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {

        setTabClickListener()
        //初始化策略 - B/S 类型
        OptionChainViewModel.isBuy = true

        val optionChainStrategy: String? = KernelPrefs.getOptionChainStrategy(stockDetail)
        if (contract.isUs && (optionChainStrategy == "straddle" || optionChainStrategy == "strangle")) {
          if (QuotePrefs.getOptionChainShowType() == 0) {
            initOptionChainByType()
          }else{
            initOptionChainTToList()
          }
          showType = 0
          KernelService.androidService.appHandler.post { currentFragment?.setShowType(0) }
          btnTypeCall.isSelected = false
          btnTypePut.isSelected = false
          btnTypeAll.isSelected = false
        } else if (QuotePrefs.getOptionChainShowType() == 1 && currentFragment is OptionChainListFragment && showType == 0) {
          switchTType()
        }
        setShowType()
      }
    })
    // Applies the loaded detail to the contract first, then keeps stockDetail from the cache by
    // contract key and logs when it is absent.
    registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        onLoadStockDataComplete(intent)
        stockDetail = QuoteModel.getStockDetail(contract.key)
        if (null == stockDetail) {
          L.codeWithLogcat("OptionChainPortraitFragment -> ${contract.key}: stockDetail is null")
        }
      }
    })
  }

  /**
   * For request 9022 with RESULT_OK, stores the returned expiry so the next child build or reload
   * uses it; a null result intent is ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (data == null) {
      return
    }
    when (requestCode) {
      9022 -> if (resultCode == Activity.RESULT_OK) {
        initData = data.getStringExtra("expire_date")
      }
    }
  }

  override fun onRefresh() {
    currentFragment?.refresh()
  }

  override fun onVisible() {
    super.onVisible()

    if (!isOptionChainDialog) {
      listExposure.loadContentExposures(contract, true)
    } else {
      listExposure.gone()
    }
  }

  /**
   * Falls back to this fragment's own view when there is no child or the child's lookup throws.
   */
  override fun getScrollableView(): ViewGroup? {
    return try {
      currentFragment!!.getScrollableView()
    } catch (e: Exception) {
      view as ViewGroup?
    }
  }

  override fun onUIRender() {}

  /**
   * Acts only on a successful, non-repeated result outside dialog mode. It compares the latest
   * price before replacing the contract, pushes the new contract to the child and redraws the
   * child's list only when the price changed.
   */
  private fun onLoadStockDataComplete(intent: Intent) {
    if (IntentUtil.isSuccessNotRepeat(intent) && !isOptionChainDialog) {
      val stockDetail = QuoteModel.getStockDetail(contract.symbol) ?: return
      val priceChanged = stockDetail.latestPrice != contract.latestPrice
      contract = stockDetail
      currentFragment?.contract = contract

      chooser.setCurrentLocation(contract.isUs)
      if (priceChanged) {
        currentFragment?.adapterNotifyDataSetChanged()
      }
    }
  }
}
