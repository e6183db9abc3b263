/*
 * Acts as a shared hub between the main screen and its fragments: callers invoke small methods
 * that push a value into a MutableLiveData, and observers elsewhere react to it. Every push uses
 * postValue, so it may come from any thread and is delivered on the main thread, and a burst of
 * posts before delivery collapses to the last value. Besides these signals it keeps a little
 * state: a cached stock list, a symbol list, a stored market setting type, and one-shot flags that
 * let each lazy-load signal fire only once per ViewModel instance.
 */
package com.norvafen.roro.model

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torteren.lib_api.entity.bean.optional.OptionalAllBean
import com.torteren.lib_common.util.SPUtils
import com.quaroza.kernel.data.quote.StockMarket

class MainActivityViewModel : ViewModel() {

    private val onRefreshing = MutableLiveData<Boolean>()
    val onRefreshingLiveData: MutableLiveData<Boolean>
        get() = onRefreshing

    private var hasCreateStockGroup = false
    /**
     * The JvmName lets Java callers use the setter as setIsCreateStockGroup; the value lives in
     * hasCreateStockGroup.
     */
    @set:JvmName("setIsCreateStockGroup")
    var isCreateStockGroup: Boolean
        get() = hasCreateStockGroup
        set(result) {
            hasCreateStockGroup = result
        }

    var hasTigerAccount = false

    /**
     * These public MutableLiveData fields are written through the setter methods below, but any
     * holder can also set them directly.
     */
    val navigationToFragmentLiveData = MutableLiveData<Int>()
    val profitLossValueLiveData = MutableLiveData<String>()
    val myStockRepCountLiveData = MutableLiveData<Int>()
    val todayOrderCountLiveData = MutableLiveData<Int>()
    val tradePageRefreshLiveData = MutableLiveData<Boolean>()


    /**
     * Backing list for cacheStockMarketResult; readers get this same list, not a copy, so they see
     * later changes from updateStockInfo and addStockInfo.
     */
    private val cacheStockMarketList = mutableListOf<StockMarket>()
    val cacheStockMarketResult: List<StockMarket>
        get() = cacheStockMarketList

    /**
     * 记录PostQuestion最近一次操作是否成功
     */
    var isPostQuestionResult = false

    val jumpToNewsPageLiveData = MutableLiveData<Boolean>()
    private val jumpToTradeFragmentLiveData = MutableLiveData<Boolean>()
    val jumpTradeFragmentLiveData: MutableLiveData<Boolean> get() = jumpToTradeFragmentLiveData

    val noReadNoticeCountLiveData = MutableLiveData<Int>()
    private val onMessageCountUpdateLiveData = MutableLiveData<Int>()
    val chatMsgCountLiveData: MutableLiveData<Int>
        get() = onMessageCountUpdateLiveData

    val onMarketFragmentShowLiveData = MutableLiveData<Boolean>()
    val updateStockInfoLiveData = MutableLiveData<List<StockMarket>>()

    /**
     * Read once from SPUtils when the ViewModel is built, with -1 passed as the fallback;
     * updateMarketSettingType compares new values against it.
     */
    private var marketSettingType = SPUtils.getInstance().getInt("increase_type", -1)
    private val onMarketSettingTypeChangeLiveData = MutableLiveData<Boolean>()
    val updateMarketSettingTypeChangeLiveData: MutableLiveData<Boolean>
        get() = onMarketSettingTypeChangeLiveData

    //接收自选股更新
    val optionalStockUpdateLiveData = MutableLiveData<List<OptionalAllBean.DataBean>>()
    //接收行情信息更新
    val needUpdateStockInfoLiveData = MutableLiveData<Boolean>()

    private val topicNeedUpdateLiveData = MutableLiveData<String>()
    val needUpdateTopicLiveData: MutableLiveData<String> get() = topicNeedUpdateLiveData
    val communityTopicsRefreshLiveData = MutableLiveData<Long>()

    //用户拉黑
    private val onHideUserTopicLiveData = MutableLiveData<String>()
    val hideUserTopicLiveData: MutableLiveData<String> get() = onHideUserTopicLiveData
    private val onUnFollowLiveData = MutableLiveData<Int>()
    val followStateChangeLiveData: MutableLiveData<Int> get() = onUnFollowLiveData

    val mainActivityReCreateLiveData = MutableLiveData<Boolean>()

    val needUpdateStockOptionalListLiveData = MutableLiveData<Pair<String, Boolean>>()
    private val onStockAddToOptionalListLiveData = MutableLiveData<String>()
    val removeStockLiveData = MutableLiveData<String>()

    /**
     * Bound to the main looper, so the delayed post in jumpToNewsPage runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Owned here; getSymbols hands out this list itself, so callers see later setSymbols and
     * removeSymbols edits.
     */
    private val mutableSymbols = mutableListOf<String>()
    var optGroupId = 0
    var isProUser = false
    var accountAssetAmount: Double = 0.0

    private val myRepLazyLiveData = MutableLiveData<Boolean>()
    /**
     * Accessor for a private lazy LiveData; only startMyRepLazyLoad posts to it, and only once.
     */
    fun getMyRepLazyLiveData(): MutableLiveData<Boolean> {
        return myRepLazyLiveData;
    }
    val stockLazyLiveData = MutableLiveData<Boolean>()
    private val worldMarketLazyLiveData = MutableLiveData<Boolean>()
    fun getWorldMarketLazyLiveData(): MutableLiveData<Boolean> {
        return worldMarketLazyLiveData
    }
    private val communityIndexLazyLiveData = MutableLiveData<Boolean>()
    private val recommendTopicLazyLiveData = MutableLiveData<Boolean>()
    private val handPickTopicLazyLiveData = MutableLiveData<Boolean>()
    private val newsListLazyLiveData = MutableLiveData<Boolean>()
    private val newsFlashLiveData = MutableLiveData<Boolean>()
    private val newsPushLiveData = MutableLiveData<Boolean>()

    //是否scroll到最顶
    @set:JvmName("setIsScrollToTop")
    var isScrollToTop: Boolean = false

    fun refreshing() {
        // Always posts true, so observers get a trigger rather than a state; repeated calls before
        // delivery merge into one.
        onRefreshing.postValue(true)
    }

    fun navigationToFragment(index: Int) {
        navigationToFragmentLiveData.postValue(index)
    }

    fun setProfitLossValue(value: String) {
        profitLossValueLiveData.postValue(value)
    }

    fun setMyStockRepCount(count: Int) {
        myStockRepCountLiveData.postValue(count)
    }

    fun setTodayOrderCount(count: Int) {
        todayOrderCountLiveData.postValue(count)
    }

    fun onTradePageRefresh() {
        tradePageRefreshLiveData.postValue(true)
    }

    fun getSymbols(): List<String> {
        return mutableSymbols
    }

    fun setSymbols(list: List<String>) {
        // Clearing first makes this a full replacement, so passing an empty list leaves no
        // symbols.
        mutableSymbols.clear()
        mutableSymbols.addAll(list)
    }

    fun removeSymbols(symbol: String) {
        // Drops every matching entry, not just the first; a symbol that is absent changes nothing.
        mutableSymbols.removeIf { it == symbol }
    }

    fun jumpToNewsPage() {
        // Posts index 3 first, then waits 50 ms on the main handler before the news flag, so the
        // fragment switch is delivered before the news-page signal arrives.
        navigationToFragment(3)
        handler.postDelayed({
            jumpToNewsPageLiveData.postValue(true)
        }, 50)
    }

    fun updateStockInfo(result: List<StockMarket>) {
        cacheStockMarketList.clear()
        cacheStockMarketList.addAll(result)
        // Posts the cache list itself, so observers hold the same instance that a later
        // addStockInfo extends without posting.
        updateStockInfoLiveData.postValue(cacheStockMarketList)
    }

    fun addStockInfo(list: List<StockMarket>) {
        // Appends without clearing or posting; observers learn of the extra items only through the
        // shared list or a later updateStockInfo.
        cacheStockMarketList.addAll(list)
    }

    fun jumpTradeFragment() {
        jumpToTradeFragmentLiveData.postValue(true)
    }

    fun setNoReadNoticeCount(count: Int) {
        noReadNoticeCountLiveData.postValue(count)
    }

    fun setChatMessageCount(count: Int) {
        onMessageCountUpdateLiveData.postValue(count)
    }

    fun updateMarketSettingType(type: Int) {
        // Posts only on a real change: with 1 stored, calling with 1 returns early, while calling
        // with 2 stores 2 and posts true.
        if (type != marketSettingType) {
            marketSettingType = type
        } else {
            return
        }
        onMarketSettingTypeChangeLiveData.postValue(true)
    }

    fun updateOptionalStockInfo(list: List<OptionalAllBean.DataBean>) {
        optionalStockUpdateLiveData.postValue(list)
    }

    fun needUpdateStockLiveData() {
        needUpdateStockInfoLiveData.postValue(true)
    }

    fun needUpdateTopicList(memberId: String) {
        topicNeedUpdateLiveData.postValue(memberId)
    }

    fun requestCommunityTopicsRefresh() {
        // elapsedRealtime is monotonic, so each request normally carries a new value rather than
        // repeating the previous one.
        communityTopicsRefreshLiveData.postValue(SystemClock.elapsedRealtime())
    }

    fun onMainActivityReCreate() {
        // Reuses the setting-change channel and posts unconditionally, skipping the comparison in
        // updateMarketSettingType.
        onMarketSettingTypeChangeLiveData.postValue(true)
    }

    fun onHideUserTopic(memberId: String) {
        onHideUserTopicLiveData.postValue(memberId)
    }

    fun onFollowStateChange(position: Int) {
        onUnFollowLiveData.postValue(position)
    }

    /**
     * Each start*Load method below follows one pattern: a private flag set on the first call turns
     * later calls into no-ops, so its lazy LiveData receives true at most once for the life of
     * this ViewModel; the flags are never reset.
     */
    private var worldMarketFragmentLoaded = false
    fun startWorldMarketFragmentLoad() {
        if (!worldMarketFragmentLoaded) {
            worldMarketFragmentLoaded = true
            worldMarketLazyLiveData.postValue(true)
        }
    }
    private var myPositionFragmentLoaded = false
    fun startMyRepLazyLoad() {
        if (!myPositionFragmentLoaded) {
            myPositionFragmentLoaded = true
            myRepLazyLiveData.postValue(true)
        }
    }
    private var stockFragmentLoaded = false
    fun startStockLazyLoad() {
        if (!stockFragmentLoaded) {
            stockFragmentLoaded = true
            stockLazyLiveData.postValue(true)
        }
    }
    private var communityFragmentLoaded = false
    fun startCommunityLazyLoad() {
        if (!communityFragmentLoaded) {
            communityFragmentLoaded = true
            communityIndexLazyLiveData.postValue(true)
        }
    }
    private var recommendFragmentLoaded = false
    fun getRecommendTopicLazyLiveData(): MutableLiveData<Boolean> {
        return recommendTopicLazyLiveData;
    }
    fun startRecommendTopicLazyLoad() {
        if (!recommendFragmentLoaded) {
            recommendFragmentLoaded = true
            recommendTopicLazyLiveData.postValue(true)
        }
    }
    private var handPickFragmentLoaded = false
    fun getHandPickTopicLazyLiveData(): MutableLiveData<Boolean> {
        return handPickTopicLazyLiveData;
    }
    fun startHandPickTopicLazyLoad() {
        if (!handPickFragmentLoaded) {
            handPickFragmentLoaded = true
            handPickTopicLazyLiveData.postValue(true)
        }
    }
    private var newsListFragmentLoaded = false
    fun getNewsListLazyLiveData(): MutableLiveData<Boolean> {
        return newsListLazyLiveData;
    }
    fun startNewsListLazyLoad() {
        if (!newsListFragmentLoaded) {
            newsListFragmentLoaded = true
            newsListLazyLiveData.postValue(true)
        }
    }

    private var flashFragmentLoaded = false
    fun getNewsFlashLazyLiveData(): MutableLiveData<Boolean> {
        return newsFlashLiveData;
    }
    fun startNewsFlashLazyLoad() {
        if (!flashFragmentLoaded) {
            flashFragmentLoaded = true
            newsFlashLiveData.postValue(true)
        }
    }

    private var pushFragmentLoaded = false
    fun getNewsPushLazyLiveData(): MutableLiveData<Boolean> {
        return newsPushLiveData;
    }
    fun startNewsPushLazyLoad() {
        if (!pushFragmentLoaded) {
            pushFragmentLoaded = true
            newsPushLiveData.postValue(true)
        }
    }

    fun getCommunityLazyLiveData(): MutableLiveData<Boolean> {
        return communityIndexLazyLiveData;
    }

    fun onMarketFragmentShow() {
        onMarketFragmentShowLiveData.postValue(true)
    }

    //自选股状态更新，isDel 表示是否删除 默认删除
    fun needUpdateStockOptionalList(symbol: String, isDel: Boolean = true) {
        // Packs the symbol and the flag into a Pair; leaving out isDel sends true.
        needUpdateStockOptionalListLiveData.postValue(symbol to isDel)
    }

    fun removeSymbol(symbol: String) {
        // Only posts the symbol; mutableSymbols is left untouched, unlike removeSymbols.
        removeStockLiveData.postValue(symbol)
    }
}
