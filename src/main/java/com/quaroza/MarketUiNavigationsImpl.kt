/*
 * Turns navigation requests from other modules into Intents for market and quote screens, and
 * hands back warrant fragment class names and update calls. Every package-list overload leads into
 * the seven-argument startPackageListPage. That method picks an activity from the PackageType,
 * attaches the shared package extras, starts the activity through Navigations and records an
 * event. The realCode of the PackageType object passed in is written in place, so it carries over
 * to later calls that receive the same object. The warrant helpers check the fragment's runtime
 * type and do nothing for any other fragment.
 */
package com.quaroza

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.Fragment

import base.stock.R
import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.navigations.StartMainParams
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.ui.market.AUStockFragment
import com.quaroza.quote.ui.market.FCNFragment
import com.quaroza.quote.ui.market.HKStockFragment
import com.quaroza.quote.ui.market.MarketMergeFragmentUtil
import com.quaroza.quote.ui.market.NZStockFragment
import com.quaroza.quote.ui.market.OptionFragment
import com.quaroza.quote.ui.market.SIStockFragment
import com.quaroza.quote.ui.market.USStockFragment
import com.quaroza.quote.ui.stockPackage.activity.BaseStockPackageListActivity
import com.quaroza.quote.ui.stockPackage.activity.ChinaAndStarStockListActivity
import com.quaroza.quote.ui.stockPackage.activity.ETFLeverageFilterActivity
import com.quaroza.quote.ui.stockPackage.activity.EtfRankActivity
import com.quaroza.quote.ui.stockPackage.activity.FundCertificationActivity
import com.quaroza.quote.ui.stockPackage.activity.FundFlowDetailActivity
import com.quaroza.quote.ui.stockPackage.activity.GlobalETFActivity
import com.quaroza.quote.ui.stockPackage.activity.HeatMapDetailActivity
import com.quaroza.quote.ui.stockPackage.activity.MarketConnectDetailActivity
import com.quaroza.quote.ui.stockPackage.activity.MarketListFilterSettingActivity
import com.quaroza.quote.ui.stockPackage.activity.OptionRankListActivity
import com.quaroza.quote.ui.stockPackage.activity.PackageETFMallActivity
import com.quaroza.quote.ui.stockPackage.activity.PackageMarketConnectActivity
import com.quaroza.quote.ui.stockPackage.activity.PackagePlateActivity
import com.quaroza.quote.ui.stockPackage.activity.PackageStockHorizontalScrollListActivity
import com.quaroza.quote.ui.stockPackage.activity.PackageStockListActivity
import com.quaroza.quote.ui.stockPackage.activity.PackageToday52WeekHighLowActivity
import com.quaroza.quote.ui.stockPackage.activity.PackageTodayCNStockNoticeActivity
import com.quaroza.quote.ui.stockPackage.activity.PackageTodayCNStockReportedActivity
import com.quaroza.quote.ui.stockPackage.activity.PackageTodayEarningsOrDividendsActivity
import com.quaroza.quote.ui.stockPackage.activity.PackageTodayIPOActivity
import com.quaroza.quote.ui.stockPackage.activity.PackageTodayUpDownActivity
import com.quaroza.quote.ui.stockPackage.activity.PackageUSStockETFActivity
import com.quaroza.quote.ui.stockPackage.activity.PlateConstituentStockActivity
import com.quaroza.quote.ui.stockPackage.activity.USTreasuryETFActivity
import com.quaroza.quote.ui.widget.CryptoPopularListView
import com.quaroza.stock.interfaces.AbCryptoPopularListView
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.ui.FragmentContainerActivity
import com.quaroza.warrant.ui.WarrantFilterFragment
import com.quaroza.warrant.ui.WarrantOSRatioFragment
import com.quaroza.warrant.ui.WarrantTransactionStaticFragment

/**
 * Stateless apart from the realCode write, so callers can share one instance.
 */
class MarketUiNavigationsImpl : IMarketUiNavigations {
    /**
     * Does nothing unless activity is non-null, code is non-empty and region is non-null; name may
     * be null. The page is started for a result with request code 9003, so the caller's
     * onActivityResult must match that code to read what it returns.
     */
    override fun startMarketListFilterPage(activity: Activity?, code: String?, name: String?, region: Region?) {
        // Region goes into the Intent as its toString() form, and the receiving screen has to
        // parse that text back.
        if (activity != null && !TextUtils.isEmpty(code) && region != null) {
            val intent = Intent(activity, MarketListFilterSettingActivity::class.java)
            intent.putExtra("package_code", code)
            intent.putExtra("package_name", name)
            intent.putExtra("package_region", region.toString())
            activity.startActivityForResult(intent, 9003)
        }
    }

    /**
     * Dispatches only when code resolves to a PackageType. OTHER is let through only when
     * topicType is "etfTopic". For example, a code that resolves to OTHER with topicType
     * "etfTopic" matches no case in the seven-argument method's when, leaves intent null, and ends
     * on EtfRankActivity. Region is forced with !!, so it must be non-null whenever a type is
     * found.
     */
    override fun startPackageListPage(context: Context, code: String, name: String, topicType: String?, labels: List<MarketDataset.Label>, region: Region?) {
        if (!TextUtils.isEmpty(code)) {
            val type = PackageType.fromString(code)
            if (type != null && (type != PackageType.OTHER || "etfTopic" == topicType)) {
                startPackageListPage(context, type, code, name, topicType, labels, region!!)
            }
        }
    }

    /**
     * Like the overload above, but OTHER is always rejected, so this path can never reach
     * EtfRankActivity. It passes "" as topicType and no labels.
     */
    override fun startPackageListPage(context: Context, code: String, name: String, region: Region?) {
        if (!TextUtils.isEmpty(code)) {
            val type = PackageType.fromString(code)
            if (type != null && (type != PackageType.OTHER)) {
                startPackageListPage(context, type, code, name, "", emptyList(), region!!)
            }
        }
    }

    /**
     * Supplies an empty topicType and empty labels for callers that already hold a resolved type.
     */
    override fun startPackageListPage(context: Context, type: PackageType, code: String, name: String, region: Region) {
        startPackageListPage(context, type, code, name, "", emptyList(), region)
    }

    /**
     * Chooses the destination activity from type, falls back to EtfRankActivity for ETF topics,
     * then attaches the common extras and starts the activity.
     */
    override fun startPackageListPage(context: Context, type: PackageType, code: String, name: String, topicType: String?, labels: List<MarketDataset.Label>, region: Region) {
        var intent: Intent? = null
        // Writes realCode on the shared type object only while it is empty. After the first call,
        // a later call with a different code keeps the earlier realCode.
        if (TextUtils.isEmpty(type.realCode)) {
            type.realCode = code
        }
        when (type) {
            // All of these list-style package types share one generic list activity, which tells
            // them apart by the extras added further down.
            PackageType.HOT_BLOCK, PackageType.HOT_STOCK, PackageType.STOCK_HK_ETF, PackageType.UK_FUND, PackageType.AU_ETF, PackageType.CHINA_AND_STAR, PackageType.STOCK_AH, PackageType.RANKING, PackageType.CONSTITUENT, PackageType.RI_RANKING, PackageType.CRYPTO_RANKING -> intent = Intent(context, PackageStockListActivity::class.java)
            PackageType.GLOBAL_TAB_FOREX, PackageType.GLOBAL_TAB_INDICES, PackageType.GLOBAL_TAB_BOND -> intent = Intent(context, PackageStockHorizontalScrollListActivity::class.java)
            // The option ranking screen gets its own extras here first.
            // BaseStockPackageListActivity.addExtra later adds the common package extras to the
            // same Intent.
            PackageType.OPTION_RANKING -> {
                intent = Intent(context, OptionRankListActivity::class.java)
                OptionRankListActivity.addExtra(intent, 1, region)
            }
            PackageType.HK_ADR, PackageType.NEW_CHINA_AND_STAR -> intent = Intent(context, ChinaAndStarStockListActivity::class.java)
            PackageType.STOCK_ETF -> intent = Intent(context, PackageUSStockETFActivity::class.java)
            PackageType.PLATE -> intent = Intent(context, PackagePlateActivity::class.java)
            PackageType.TODAY_UP_DOWN -> intent = Intent(context, PackageTodayUpDownActivity::class.java)
            PackageType.TODAY_WEEK_52 -> intent = Intent(context, PackageToday52WeekHighLowActivity::class.java)
            PackageType.TODAY_IPO -> intent = Intent(context, PackageTodayIPOActivity::class.java)
            PackageType.TODAY_EARNING_DIVIDEND -> intent = Intent(context, PackageTodayEarningsOrDividendsActivity::class.java)
            PackageType.TODAY_CN_NOTICE -> intent = Intent(context, PackageTodayCNStockNoticeActivity::class.java)
            PackageType.TODAY_CN_REPORTED -> intent = Intent(context, PackageTodayCNStockReportedActivity::class.java)
            PackageType.CN_HK_CONNECT -> intent = Intent(context, PackageMarketConnectActivity::class.java)
            else -> {}
        }
        // Runs only when no case above matched, so a listed type with topicType "etfTopic" still
        // opens its own activity.
        if (intent == null && "etfTopic" == topicType) {
            intent = Intent(context, EtfRankActivity::class.java)
        }
        if (intent != null) {
            BaseStockPackageListActivity.addExtra(intent, code, name, topicType, labels, region)
            Navigations.startActivity(context, intent)
        }
        // Runs even when no activity was started, so an unmatched type is still recorded against
        // code and region.
        Navigations.recordEvent(code, region)
    }

    /**
     * The code parameter is not used, and the market is always "us"; only topicId varies.
     */
    override fun startUSTreasuryETFActivity(context: Context, code: String, topicId: String) {
        USTreasuryETFActivity.startThisActivity(context, "us", topicId)
    }

    /**
     * A null context returns silently. Region may be null and is passed through to the activity's
     * extras as is.
     */
    override fun startHeatMapDetail(context: Context?, region: Region?) {
        if (context == null){
            return
        }
        val intent = Intent(context, HeatMapDetailActivity::class.java)
        HeatMapDetailActivity.addExtra(intent, region)
        Navigations.startActivity(context, intent)
    }

    /**
     * The id is stored by FundFlowDetailActivity's own putExtra, so the key format stays inside
     * that activity.
     */
    override fun startFundFlowDetail(context: Context, id: String) {
        val intent = Intent(context, FundFlowDetailActivity::class.java)
        FundFlowDetailActivity.putExtra(intent, id)
        Navigations.startActivity(context, intent)
    }

    override fun startETFLeverageFilterActivity(context: Context) {
        val intent = Intent(context, ETFLeverageFilterActivity::class.java)
        Navigations.startActivity(context, intent)
    }

    /**
     * Returns class names rather than instances, so the caller can create the warrant fragments by
     * name without a compile-time dependency on them.
     */
    override fun getStockWarrantOSRatioFragment(): String {
        return WarrantOSRatioFragment::class.java.name
    }

    override fun getStockWarrantTransactionStaticFragment(): String {
        return WarrantTransactionStaticFragment::class.java.name
    }

    override fun getStockWarrantFragment(): String {
        return WarrantFilterFragment::class.java.name
    }

    /**
     * The filter and OS ratio fragments reload for the contract's symbol and Chinese name. The
     * transaction fragment only refreshes and ignores the contract. Any other fragment type is
     * ignored.
     */
    override fun updateWarrantFragmentBySymbol(fragment: Fragment, contract: Contract) {
        when (fragment) {
            is WarrantFilterFragment -> {
                fragment.updateBySymbol2(contract.symbol, contract.nameCN)
            }
            is WarrantOSRatioFragment -> {
                fragment.updateBySymbol2(contract.symbol, contract.nameCN)
            }
            is WarrantTransactionStaticFragment -> {
                fragment.refreshData()
            }
        }
    }

    /**
     * Forwards the three spinner values only to a WarrantFilterFragment; other fragments are left
     * unchanged.
     */
    override fun updateFilter(fragment: Fragment, spinnerWiTypeValue: String, spinnerWiPublisherValue: String, spinnerWiExpireDateValue: String) {
        if (fragment is WarrantFilterFragment) {
            fragment.updateFilter(spinnerWiTypeValue, spinnerWiPublisherValue, spinnerWiExpireDateValue)
        }
    }

    override fun moreUpdate(fragment: Fragment) {
        if (fragment is WarrantFilterFragment) {
            fragment.moreUpdate()
        }
    }

    /**
     * Gives 0 for any fragment that is not a WarrantOSRatioFragment, so callers cannot tell "no
     * ratio fragment" apart from a real height of zero.
     */
    override fun getWarrantScrollHeight(fragment: Fragment): Int {
        var scrollHeight = 0
        if (fragment is WarrantOSRatioFragment) {
            scrollHeight = fragment.scrollHeight
        }
        return scrollHeight
    }

    override fun startPackageETFMallPage(context: Context) {
        Navigations.startActivity(context, Intent(context, PackageETFMallActivity::class.java))
    }

    /**
     * Sends a tracking event only for the four known connect ids. Any other id, or null, skips
     * tracking but still opens the detail page, with a null id or name extra if those are null.
     */
    override fun startConnectDetailPage(context: Context?, id: String?, name: String?) {
        id?.let {
            when (it) {
                "connect_hk_sh" -> TrackUtils.onAppBehavior("港股Tab", "沪股通-港股")
                "connect_hk_sz" -> TrackUtils.onAppBehavior("港股Tab", "深股通-港股")
                "connect_sh_hk" -> TrackUtils.onAppBehavior("港股Tab", "港股通(沪)-港股")
                "connect_sz_hk" -> TrackUtils.onAppBehavior("港股Tab", "港股通(深)-港股")
            }
        }
        val intent = Intent(context, MarketConnectDetailActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("name", name)
        Navigations.startActivity(context, intent)
    }

    override fun startFundCertificationActivity(context: Context) {
        val intent = Intent(context, FundCertificationActivity::class.java)
        Navigations.startActivity(context, intent)
    }

    /**
     * Returns a new view on each call, built on the given context.
     */
    override fun getCryptoPopularListView(context: Context): AbCryptoPopularListView {
        return CryptoPopularListView(context)
    }

    override fun getCryptoPopularListViewName(): String {
        return CryptoPopularListView::class.java.name
    }

    /**
     * Uses the same "package_region" key as the filter page, but here the value is null when
     * region is null.
     */
    override fun startPlateConstituentStockPage(context: Context, code: String, name: String, region: Region?) {
        val intent = Intent(context, PlateConstituentStockActivity::class.java)
        intent.putExtra("id", code)
        intent.putExtra("name", name)
        intent.putExtra("package_region", region?.toString())
        Navigations.startActivity(context, intent)
    }

    /**
     * Passes through to a static utility, so the progress state lives in MarketMergeFragmentUtil
     * and not in this class.
     */
    override fun updateMarketMergeProgressBar(position : Int, isPreviewPage : Boolean) {
        MarketMergeFragmentUtil.updateProgressBar(position, isPreviewPage)
    }

    override fun startOverNightRankActivity(context: Context) {

    }

    override fun showInvestmentDialog(context: Context) {

    }

    override fun startGlobalETFActivity(context: Context, market: String) {
        GlobalETFActivity.startThisActivity(context, market)
    }

    /**
     * Maps HK, SI, AU and NZ to their own fragments and title strings. Every other region,
     * including null-free values not listed, opens the US fragment with the US title.
     */
    override fun startMarketFragment(context: Context, region: Region) {
        var clazz: Class<*>
        var title: Int
        when (region) {
            Region.HK -> {
                clazz = HKStockFragment::class.java
                title = base.stock.R.string.mobile_comm_common_hk
            }
            Region.SI -> {
                clazz = SIStockFragment::class.java
                title = base.stock.R.string.mobile_comm_common_sg
            }

            Region.AU -> {
                clazz = AUStockFragment::class.java
                title = base.stock.R.string.mobile_comm_common_au
            }

            // NZ is the only region that uses R.string.empty for its title.
            Region.NZ ->{
                clazz = NZStockFragment::class.java
                title = base.stock.R.string.empty
            }
            else -> {
                clazz = USStockFragment::class.java
                title = base.stock.R.string.mobile_comm_common_us
            }
        }
        // The title is resolved to text here, so the container receives a String and not a
        // resource id.
        FragmentContainerActivity.start(context, clazz, null, ResourceUtil.getString(title), true, false, true, false);
    }

    /**
     * Reads the stored quote config as a JSON list of BFFConfig. If an entry named "FCN" is
     * visible, it switches the main screen to that tab; otherwise it opens FCNFragment in a
     * standalone container titled with the notes string.
     */
    override fun startFCNTabOrActivity(context: Context) {
        var isTabVisible = false
        val configs = GsonHelper.listFromJson(QuotePrefs.getQuoteConfig(), BFFConfig::class.java)
        // A null list from the parser leaves isTabVisible false, which forces the
        // standalone-container path.
        configs?.forEach {
            if (it.name == "FCN" && it.visible) {
                isTabVisible = true
                // return@forEach ends only the current lambda call, so the loop goes on through
                // the remaining entries. Once the flag is true it stays true, so the result does
                // not change.
                return@forEach
            }
        }
        if (isTabVisible) {
            Navigations.startMain(context, StartMainParams(1, "FCNFragment"))
        } else {
            FragmentContainerActivity.start(context, FCNFragment::class.java, null, ResourceUtil.getString(R.string.mobile_comm_common_notes))
        }
    }

    /**
     * Unlike the FCN method, this never checks the config and always opens OptionFragment in a
     * standalone container.
     */
    override fun startOptionTabOrActivity(context: Context) {
        FragmentContainerActivity.start(context, OptionFragment::class.java, null, ResourceUtil.getString(R.string.mobile_comm_common_base_option))
    }
}
