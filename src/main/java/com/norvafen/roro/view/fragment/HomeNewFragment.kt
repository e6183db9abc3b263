/*
 * Builds the home tab from several independent loads. loadAll starts the asset, position, news,
 * trade-date and promotion requests on HomeViewModel, whose LiveData are rendered by the bindings
 * set up in observe(). Strategies are fetched straight from StrategyOpportunityRepository through
 * RxJava. Asset values are kept as formatted strings, so renderAssets can redraw them masked or
 * visible without another request. Tab switches and the news page go through the activity-scoped
 * MainActivityViewModel.
 */
package com.norvafen.roro.view.fragment

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.databinding.FragmentHomeNewBinding
import com.norvafen.roro.ext.thousandsStr
import com.norvafen.roro.model.MainActivityViewModel
import com.norvafen.roro.strategy.StrategyOpportunityDisplayRules
import com.norvafen.roro.strategy.StrategyOpportunityRepository
import com.norvafen.roro.strategy.StrategyOpportunityStrategy
import com.norvafen.roro.ui.adapter.home.NewsAdapter
import com.norvafen.roro.utils.AssetVisibilityState
import com.norvafen.roro.utils.HomePromotionPopupState
import com.norvafen.roro.utils.PromotionLinkHelper
import com.norvafen.roro.view.activity.MyMessageActivity
import com.norvafen.roro.view.activity.StrategyOpportunityActivity
import com.norvafen.roro.view.activity.StrategyOpportunityDetailActivity
import com.norvafen.roro.view.activity.home.DepositMethodsActivity
import com.norvafen.roro.view.activity.home.SearchActivity
import com.norvafen.roro.view.activity.home.account.MoneyOutActivity
import com.norvafen.roro.view.dialog.PromotionDialog
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.home.HomeViewModel
import com.torteren.lib_api.config.API
import com.torteren.lib_api.entity.bean.account.StockTransactionBean
import com.torteren.lib_api.entity.bean.home.NewsIndexDTO
import com.torteren.lib_api.result.PromotionResult
import com.torteren.lib_api.result.TigerAccountAssetsResult
import com.torteren.lib_common.util.SPUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.RoundLinesIndicator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * Tab 0 of MainActivity2: the account's USD total and cash (maskable), deposit and withdraw, the
 * trade-date notice, the home promotions (banner, and a popup once per process), the strategy
 * opportunities preview, up to three positions and the latest news. Pull to refresh reloads all.
 */
class HomeNewFragment : AppBaseFragment<FragmentHomeNewBinding>(FragmentHomeNewBinding::inflate) {

    /**
     * The owner is produced on first use by the classes passed here and then handed to the
     * HomeViewModel lazy below. LazyThreadSafetyMode.NONE takes no lock, so this may only be read
     * from one thread.
     */
    private val ownerDelegate: Lazy<ViewModelStoreOwner> = lazy(
        LazyThreadSafetyMode.NONE,
        HomeNewFragmentStoreOwnerProducer(HomeNewFragmentFragmentProvider(this))
    )
    /**
     * HomeViewModel lives in ownerDelegate's store and is built with the extras and factory from
     * the providers passed here.
     */
    private val viewModel: HomeViewModel by createViewModelLazy(
        HomeViewModel::class,
        HomeNewFragmentStoreProvider(ownerDelegate),
        HomeNewFragmentExtrasProducer(null, ownerDelegate),
        HomeNewFragmentFactoryProvider(this, ownerDelegate)
    )

    /**
     * With the activity as store owner, MainActivityViewModel is the same instance that the host
     * activity and its other fragments obtain from that activity.
     */
    private val activityOwnerDelegate: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { requireActivity() }
    private val mainActivityViewModel: MainActivityViewModel by createViewModelLazy(
        MainActivityViewModel::class,
        HomeNewFragmentStoreProvider(activityOwnerDelegate),
        HomeNewFragmentExtrasFallbackProducer(null, activityOwnerDelegate),
        HomeNewFragmentFactoryProvider(this, activityOwnerDelegate)
    )

    /**
     * Strategy loads do not go through the view models. Their subscriptions are collected in
     * disposables so onDestroy can cancel them.
     */
    private val strategyRepository = StrategyOpportunityRepository()
    private val disposables = CompositeDisposable()

    private val newsList = ArrayList<NewsIndexDTO.DataBean.ListBean>()
    private val bannerDataSources = ArrayList<Any>()
    /**
     * "0.00" shows until an asset response with at least one entry arrives. It stays if the
     * response has no assets.
     */
    private var totalAssetText = "0.00"
    private var availableText = "0.00"

    /**
     * No lazy work is done here, because every load starts from onInitView.
     */
    override fun onLoad() = Unit

    override fun onInitView() {
        binding.imgMessage.setOnClickListener { startActivity(Intent(requireContext(), MyMessageActivity::class.java)) }
        binding.imgSearch.setOnClickListener { startActivity(Intent(requireContext(), SearchActivity::class.java)) }
        // Deposit and withdraw both pass through the account check in openIfAccountOpened.
        binding.promptGenderLinear.setOnClickListener { openIfAccountOpened(DepositMethodsActivity::class.java) }
        binding.promptGenderDeposit.setOnClickListener { openIfAccountOpened(MoneyOutActivity::class.java) }
        binding.passwordVisibleIcon.setOnClickListener {
            // The visibility flag is held in AssetVisibilityState, so renderAssets reads it again
            // right after the toggle.
            AssetVisibilityState.toggle()
            renderAssets()
        }
        // Closing only hides the bar. The next trade-date response can show it again.
        binding.imgNoticeClose.setOnClickListener { binding.clNoticeRemove.visibility = View.GONE }
        binding.newsMore.setOnClickListener { mainActivityViewModel.jumpToNewsPage() }
        // Index 2 is also the tab shown when no trading account exists.
        binding.tvHomeMore.setOnClickListener { mainActivityViewModel.navigationToFragment(2) }
        binding.tvStrategyOpportunityMore.setOnClickListener {
            startActivity(Intent(requireContext(), StrategyOpportunityActivity::class.java))
        }
        binding.neswRec.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.neswRec.adapter = NewsAdapter(requireContext(), R.layout.news_list, newsList)
        banner().setIndicator(RoundLinesIndicator(requireContext()), false)
        // The adapter holds bannerDataSources, and bindPromotions refills that same list before
        // passing it to setDatas.
        banner().setAdapter(HomeNewFragmentPromotionBannerAdapter(bannerDataSources, this))
        binding.swipeRefresh.setOnRefreshListener { loadAll() }

        observe()
        // renderAssets runs before any response, so the placeholder or masked values appear at
        // once.
        renderAssets()
        loadAll()
    }

    private fun observe() {
        mainActivityViewModel.noReadNoticeCountLiveData.observe(viewLifecycleOwner) { count ->
            // A zero count hides the badge instead of showing "0".
            binding.tvNoticeCount.visibility = if (count != null && count > 0) View.VISIBLE else View.GONE
            binding.tvNoticeCount.text = "$count"
        }
        viewModel.getTigerAccountAssetsBeanMutableLiveData().observe(viewLifecycleOwner) { bindAssets(it) }
        viewModel.getStockTransactionBeanMutableLiveData().observe(viewLifecycleOwner) { bindPositions(it) }
        viewModel.getBeanMutableLiveData().observe(viewLifecycleOwner) { result ->
            binding.swipeRefresh.isRefreshing = false
            newsList.clear()
            // A null result or a null list leaves the list empty, which hides the news section.
            newsList.addAll(result?.data?.list.orEmpty())
            binding.neswRec.adapter?.notifyDataSetChanged()
            binding.newsRelative.visibility = if (newsList.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.getTradeDateLiveData().observe(viewLifecycleOwner) { result ->
            val notice = result?.data.orEmpty().firstOrNull { it.active && !it.content.isNullOrBlank() }
            binding.clNoticeRemove.visibility = if (notice == null) View.GONE else View.VISIBLE
            binding.tvTradeDateNotice.text = notice?.content.orEmpty()
        }
        viewModel.getPromotionResultMutableLiveData().observe(viewLifecycleOwner) { bindPromotions(it) }
    }

    /**
     * The cast gives setIndicator, setAdapter and setDatas the banner adapter's types. It is
     * unchecked because generic types are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private fun banner(): Banner<Any, HomeNewFragmentPromotionBannerAdapter> =
        binding.homePromotionBanner as Banner<Any, HomeNewFragmentPromotionBannerAdapter>

    private fun loadAll() {
        viewModel.TigerAccountAssets()
        viewModel.StockTransaction("US")
        viewModel.NewsIndex(1, 5)
        viewModel.getTradeDate()
        // Banner and popup entries both come from this single "home" promotion request.
        viewModel.getPromotion(PROMOTION_TYPE_HOME)
        loadStrategies()
    }

    /**
     * Deposit and withdraw need an opened trading account (tiger id other than empty or "0");
     * without one the Trade tab, where the account is opened, is shown.
     */
    private fun openIfAccountOpened(target: Class<*>) {
        // The callback may arrive after the fragment is detached. The isAdded check keeps
        // requireContext and startActivity from running then.
        MyApplication.getActiveUserInfo { user ->
            if (!isAdded) return@getActiveUserInfo
            val tigerId = user?.tigerId
            // A tigerId of "0" counts as no account, the same as null or empty.
            if (tigerId.isNullOrEmpty() || tigerId == "0") {
                mainActivityViewModel.navigationToFragment(2)
            } else {
                startActivity(Intent(requireContext(), target))
            }
        }
    }

    private fun bindAssets(result: TigerAccountAssetsResult?) {
        // Only the first asset entry is used. If there is none, the previous texts stay.
        val asset = result?.data?.assets?.firstOrNull() ?: return
        totalAssetText = thousandsStr(asset.netLiquidationValue ?: 0.0)
        val usd = asset.assetsByCurrency?.firstOrNull { it.currency == "USD" }
        // Cash comes from the USD entry first, then from the asset's own cashBalance, then 0.
        // Example: with no USD entry and a cashBalance of 1234.5, the text is
        // thousandsStr(1234.5).
        availableText = thousandsStr(usd?.cashBalance ?: asset.cashBalance ?: 0.0)
        renderAssets()
    }

    private fun renderAssets() {
        val visible = AssetVisibilityState.isVisible()
        // The label is rebuilt on each render with a fixed "USD" suffix.
        binding.assetTotal.text = getString(R.string.asset_total) + "USD"
        binding.pleaseEnterPassword.text = if (visible) totalAssetText else AssetVisibilityState.MASKED_VALUE
        binding.availableBalance.text = if (visible) availableText else AssetVisibilityState.MASKED_VALUE
        binding.passwordVisibleIcon.setImageResource(if (visible) R.drawable.ic_visible else R.drawable.hidden)
    }

    private fun bindPositions(result: StockTransactionBean?) {
        // At most three positions are shown. The rows are removed and inflated again on every
        // response.
        val positions = result?.data?.positions.orEmpty().take(3)
        binding.llStockInfo.removeAllViews()
        val show = positions.isNotEmpty()
        binding.stockTransactionRelative.visibility = if (show) View.VISIBLE else View.GONE
        binding.llStockInfo.visibility = if (show) View.VISIBLE else View.GONE
        for (item in positions) {
            val row = LayoutInflater.from(requireContext()).inflate(R.layout.layout_home_stock_info_item, binding.llStockInfo, false)
            val contract = item.contract
            row.findViewById<TextView>(R.id.tvStockName).text =
                if (contract?.name.isNullOrEmpty()) contract?.symbol else contract?.name
            row.findViewById<TextView>(R.id.tvMarket).text = contract?.market
            row.findViewById<TextView>(R.id.tvStockCode).text = contract?.symbol
            // toInt truncates toward zero, so a quantity of 2.9 shows as 2.
            row.findViewById<TextView>(R.id.tvCost).text = item.positionQty.toInt().toString()
            row.findViewById<TextView>(R.id.tvNowPrice).text = item.latestPrice.toString()
            row.findViewById<TextView>(R.id.tvProfitLossPrice).text = thousandsStr(item.unrealizedPnlByAverage ?: 0.0)
            row.findViewById<TextView>(R.id.tvProfitLossPercent).text =
                thousandsStr((item.unrealizedPnlPercentByAverage ?: 0.0) * 100) + "%"
            binding.llStockInfo.addView(row)
        }
    }

    private fun bindPromotions(result: PromotionResult?) {
        // Null items are dropped, then the rest are sorted by iorder, with a missing iorder
        // sorting last through Int.MAX_VALUE. sortedBy is stable, so ties keep the server's order.
        val items = result?.data.orEmpty().filterNotNull().sortedBy { it.iorder ?: Int.MAX_VALUE }
        bannerDataSources.clear()
        // A banner item needs mode 2 in its extend JSON and a non-blank image URL for that mode.
        bannerDataSources.addAll(items.filter { DISPLAY_MODE_BANNER in displayModes(it) && buildPromotionImageUrl(resolvePromotionImageForMode(it, DISPLAY_MODE_BANNER)).isNotBlank() })
        binding.homePromotionBanner.visibility = if (bannerDataSources.isEmpty()) View.GONE else View.VISIBLE
        banner().setDatas(bannerDataSources)

        // Only the first popup item in sorted order is considered, so later popup items are never
        // shown.
        val popup = items.firstOrNull { DISPLAY_MODE_POPUP in displayModes(it) } ?: return
        val popupImage = buildPromotionImageUrl(resolvePromotionImageForMode(popup, DISPLAY_MODE_POPUP))
        // The popup is marked as shown before the dialog opens, so a later promotion response in
        // the same process does not open it again.
        if (popupImage.isNotBlank() && HomePromotionPopupState.shouldShowPopup()) {
            HomePromotionPopupState.markPopupShown()
            // A missing actionType defaults to 1, as it does in openPromotionLink.
            PromotionDialog(popupImage, popup.url.orEmpty(), popup.actionType ?: 1).show(childFragmentManager)
        }
    }

    private fun loadStrategies() {
        disposables.add(
            strategyRepository.fetchStrategies(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ strategies ->
                    bindStrategies(StrategyOpportunityDisplayRules.homePreviewStrategies(strategies, STRATEGY_PREVIEW_LIMIT), false)
                }, { e ->
                    Log.d(TAG, "strategies failed: ${e.message}")
                    // A failure passes an empty list with failed set to true, and the display
                    // rules decide whether the entry still shows.
                    bindStrategies(emptyList(), true)
                })
        )
    }

    private fun bindStrategies(strategies: List<StrategyOpportunityStrategy>, failed: Boolean) {
        // The subscription can finish after the fragment is detached. Returning here keeps
        // requireContext from being called then.
        if (!isAdded) return
        binding.strategyOpportunityRelative.visibility =
            if (StrategyOpportunityDisplayRules.shouldShowHomeOpportunityEntry(strategies, false, failed)) View.VISIBLE else View.GONE
        binding.llStrategyOpportunity.removeAllViews()
        // The language is read once per bind and used for every card's name and description.
        val language = SPUtils.getInstance().getString("language")
        for (strategy in strategies) {
            val card = LayoutInflater.from(requireContext()).inflate(R.layout.item_strategy_opportunity_card, binding.llStrategyOpportunity, false)
            card.findViewById<TextView>(R.id.tvStrategyName).text = strategy.displayName(language)
            card.findViewById<TextView>(R.id.tvStrategyDescription).text = strategy.displayDescription(language)
            card.findViewById<TextView>(R.id.tvBestReturn).text =
                StrategyOpportunityDisplayRules.percentDisplay(strategy.performance?.bestReturn)
            // The icon path is turned into a static resource URL. The robot drawable shows while
            // the image loads.
            Glide.with(this)
                .load(API.buildStaticResourceUrl(strategy.icon))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.strategy_opportunity_robot)
                .into(card.findViewById<ImageView>(R.id.imgStrategyIcon))
            card.setOnClickListener {
                startActivity(Intent(requireContext(), StrategyOpportunityDetailActivity::class.java)
                    .putExtra("extra_strategy", strategy))
            }
            binding.llStrategyOpportunity.addView(card)
        }
    }

    /**
     * The display modes a promotion's extend JSON names ("displayModes" list and/or "displayMode").
     */
    private fun displayModes(item: PromotionResult.DataDTO): Set<Int> {
        val extend = item.extend
        // A blank extend means no modes, so the item is neither a banner nor a popup.
        if (extend.isNullOrBlank()) return emptySet()
        return try {
            val json = JSONObject(extend)
            val modes = mutableSetOf<Int>()
            // Both keys are merged. Example: {"displayModes":[2],"displayMode":1} yields {1, 2}.
            json.optJSONArray("displayModes")?.let { array ->
                for (i in 0 until array.length()) modes.add(array.optInt(i))
            }
            json.optInt("displayMode", 0).takeIf { it > 0 }?.let { modes.add(it) }
            // optInt gives 0 for non-numeric entries, and those are removed here together with
            // negative values.
            modes.filter { it > 0 }.toSet()
        } catch (e: Exception) {
            Log.w(TAG, "bad promotion extend, id=${item.id}", e)
            // Malformed JSON is logged and treated as having no modes.
            emptySet()
        }
    }

    /**
     * The image the extend JSON names for the mode ("images": {"2": path}), else the promotion's
     * pic.
     */
    internal fun resolvePromotionImageForMode(item: PromotionResult.DataDTO, mode: Int): String? {
        val extend = item.extend
        if (!extend.isNullOrBlank()) {
            try {
                // The keys are mode numbers written as strings. Example: {"images":{"2":"a.png"}}
                // gives "a.png" for mode 2, while mode 1 falls back to pic.
                val image = JSONObject(extend).optJSONObject("images")?.optString(mode.toString()).orEmpty()
                if (image.isNotBlank()) return image
            } catch (e: Exception) {
                Log.w(TAG, "bad promotion images, id=${item.id}", e)
            }
        }
        // pic is also returned when the JSON is bad or the key is missing or blank, and it may be
        // null.
        return item.pic
    }

    internal fun buildPromotionImageUrl(pic: String?): String {
        // An empty string means there is no image, which the banner and popup checks detect with
        // isNotBlank.
        if (pic.isNullOrBlank()) return ""
        return API.buildResourceUrl(pic)
    }

    internal fun normalizePromotionUrl(url: String?): String = PromotionLinkHelper.normalizeUrl(url)

    internal fun openPromotionLink(url: String?, actionType: Int?) {
        val target = normalizePromotionUrl(url)
        // A link that normalizes to empty does nothing, and a missing actionType is treated as 1.
        if (target.isEmpty()) return
        PromotionLinkHelper.open(requireContext(), target, actionType ?: 1)
    }

    override fun onDestroy() {
        // Cancels pending strategy loads. clear leaves the container usable, unlike dispose.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "HomeNewFragment"
        private const val PROMOTION_TYPE_HOME = "home"
        /**
         * These numbers match the mode values in a promotion's extend JSON: 1 for popup, 2 for
         * banner.
         */
        private const val DISPLAY_MODE_POPUP = 1
        private const val DISPLAY_MODE_BANNER = 2
        private const val STRATEGY_PREVIEW_LIMIT = 3
    }
}
