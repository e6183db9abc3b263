/*
 * This view model backs a paged bond ranking list with filters and sorting, a banner of stream
 * popup materials, and one-shot orientation switch events. loadBondRank reads the filter and sort
 * fields when it builds each request. Unless it is refreshing, it adds the new page's items after
 * the ones already held in bondRankData and posts the merged copy. Failures and errors post to
 * bondRankFailData instead. hasMore reads the last posted data, so changing a filter takes effect
 * on the next load, and only a refresh drops the old items.
 */
package com.quaroza.quote.ui.viewmodel

import androidx.annotation.StringRes
import base.stock.tools.isNull
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.data.quote.BondRankData
import com.quaroza.kernel.data.quote.BondRankItem
import com.quaroza.kernel.data.quote.BondRankResponse
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ITigerResponse
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.retrofit.await
import com.quaroza.kernel.utils.api
import com.quaroza.kernel.utils.launch
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.quote.R
import com.quaroza.quote.model.UniversalQuoteModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 债券更多排行页
 * 横竖屏方向切换
 */
class BondRankListViewModel : BaseViewModel() {

    companion object {
        /**
         * Sent as the size of every rank request, so each page holds at most this many items.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * Zero-based index of the last page loaded. -1 means nothing is loaded yet, so the first
     * non-refresh load asks for page 0.
     */
    private var page = -1

    /** 排行列表  */
    val bondRankData: ViewModelWriteableLiveData<BondRankData> = createLiveData<BondRankData>()

    /** 排行列表加载失败  */
    val bondRankFailData: ViewModelWriteableLiveData<Unit> = createLiveData<Unit>()

    /**
     * 广告Banner
     */
    val bannerData: ViewModelWriteableLiveData<List<StreamPopupMaterial>> = createLiveData<List<StreamPopupMaterial>>()

    /** 横屏Flow  */
    private val _switchLandscapeFlow = MutableSharedFlow<Unit>()
    /**
     * MutableSharedFlow has no replay here, so an event emitted while nothing collects is dropped,
     * not delivered later.
     */
    val switchLandscapeFlow: Flow<Unit> = _switchLandscapeFlow

    /** 竖屏Flow  */
    private val _switchPortraitFlow = MutableSharedFlow<Unit>()
    val switchPortraitFlow: Flow<Unit> = _switchPortraitFlow

    /** 子类型过滤条件 */
    var subType: BondSubType = BondSubType.ALL

    /** 到期收益率  */
    var ytmRange: BondYTMRange = BondYTMRange.ALL

    /** 票面利率  */
    var couponRateRange: BondCouponRateRange = BondCouponRateRange.ALL

    /** 期限  */
    var tenorRange: BondTenorRange = BondTenorRange.ALL

    /** 排序字段  */
    var rankId: RankId = RankId.RANK_YTM

    /** 升降序字段  */
    var rankOrder: RankOrder = RankOrder.DESC

    /**
     * Returns true while nothing has been posted, so the first load can go ahead. The server page
     * is treated as zero-based. With totalPage 3, page 1 gives 1 < 2 (more), and page 2 gives 2 <
     * 2 (none).
     */
    fun hasMore(): Boolean {
        val data = bondRankData.value
        return data == null || data.page < data.totalPage - 1
    }

    fun switchLandscape() {
        launch {
            _switchLandscapeFlow.emit(Unit)
        }
    }

    fun switchPortrait() {
        launch {
            _switchPortraitFlow.emit(Unit)
        }
    }

    /**
     * With refresh the list restarts at page 0. Otherwise it asks for page + 1 and keeps the
     * current items, so calling it with page 1 loaded requests page 2.
     */
    fun loadBondRank(refresh: Boolean = false) {
        // The page is advanced only once a response with data arrives.
        val requestPage = if (refresh) {
            0
        } else {
            page + 1
        }
        // The current items are captured when the call is made, so the posted list is what was
        // shown then plus the new page.
        val items = ArrayList<BondRankItem>()
        if (!refresh && !bondRankData.value.isNull()) {
            items.addAll(bondRankData.value!!.items ?: emptyList())
        }
        single(api<BondRankResponse> {
            request {
                // the first parameter keeps its default value
                UniversalQuoteModel.getBondsRankData(
                    subType = subType.desc,
                    ytmRange = ytmRange.desc,
                    couponRateRange = couponRateRange.desc,
                    tenorRange = tenorRange.desc,
                    compare = rankId.desc,
                    order = rankOrder.desc,
                    page = requestPage,
                    size = PAGE_SIZE
                )
            }
            onSuccess {
                // Items are added even when data is null, but nothing is posted in that case, so
                // that has no visible effect.
                items.addAll(it.data?.items ?: emptyList())
                it.data?.let { newData ->
                    page = requestPage
                    // copy keeps the server's page and totalPage, which hasMore compares, while it
                    // replaces the items with the merged list.
                    bondRankData.postValue(newData.copy(items = items))
                }
            }
            // Both fail and error post the same signal, so the UI handles them alike. page is left
            // unchanged, so a retry asks for the same page again.
            onFail {
                bondRankFailData.postValue(Unit)
            }
            onError {
                bondRankFailData.postValue(Unit)
            }
        }, "/api/bond/rank")
    }

    /**
     * No fail or error handlers are set, so a failed banner load leaves bannerData at its previous
     * value.
     */
    fun loadBannerData() {
        api<BondsListAdsData> {
            request { getBondsListAds() }
            onSuccess { bannerData.postValue(it.items) }
        }
    }

    /**
     * Both branches report success, so an empty material list is posted as an empty banner, not
     * treated as a failure.
     */
    private suspend fun getBondsListAds(): BondsListAdsData {
        val response = StreamPopupMaterialModel.loadMaterialsByGroup(StreamPopupGroup.BondsListAds).await()
        return if (response.isEmpty()) {
            BondsListAdsData(true, emptyList())
        } else {
            BondsListAdsData(true, response)
        }
    }

    /**
     * Wraps the material list in an ITigerResponse so the api helper can judge success through
     * isApiSuccess.
     */
    data class BondsListAdsData(
        val success: Boolean,
        val items: List<StreamPopupMaterial>
    ) : ITigerResponse {
        override fun isApiSuccess(): Boolean {
            return success
        }
    }

    /**
     * 收益率区间
     */
    sealed class BondYTMRange(@StringRes val stringRes: Int, val desc: String) {
        /**
         * Each option pairs a label resource with the desc string sent as the ytmRange request
         * parameter.
         */
        object ALL : BondYTMRange(R.string.mobile_comm_common_all, "ALL")
        object YTM_0_3 : BondYTMRange(R.string.mobile_comm_common_3percent, "YTM_0_3")
        object YTM_3_6 : BondYTMRange(R.string.mobile_comm_common_6percent, "YTM_3_6")
        object YTM_6 : BondYTMRange(R.string.mobile_comm_common_6percentover, "YTM_6")

        companion object {
            /**
             * Returns the choices in display order, with ALL first.
             */
            fun values(): List<BondYTMRange> {
                return listOf(ALL, YTM_0_3, YTM_3_6, YTM_6)
            }
        }
    }

    /**
     * 票面利率区间
     */
    sealed class BondCouponRateRange(@StringRes val stringRes: Int, val desc: String) {
        /**
         * desc goes out as the couponRateRange parameter. The labels reuse the same string
         * resources as the yield ranges.
         */
        object ALL : BondCouponRateRange(R.string.mobile_comm_common_all, "ALL")
        object COUPON_RATE_0_3 :
            BondCouponRateRange(R.string.mobile_comm_common_3percent, "COUPON_RATE_0_3")

        object COUPON_RATE_3_6 :
            BondCouponRateRange(R.string.mobile_comm_common_6percent, "COUPON_RATE_3_6")

        object COUPON_RATE_6 :
            BondCouponRateRange(R.string.mobile_comm_common_6percentover, "COUPON_RATE_6")

        companion object {
            fun values(): List<BondCouponRateRange> {
                return listOf(ALL, COUPON_RATE_0_3, COUPON_RATE_3_6, COUPON_RATE_6)
            }
        }
    }

    /**
     * 期限区间
     */
    sealed class BondTenorRange(@StringRes val stringRes: Int, val desc: String) {
        object ALL : BondTenorRange(R.string.mobile_comm_common_all, "ALL")
        /**
         * desc codes do not match the object names. For example, TENOR_3M_INTERVAL sends
         * "TENOR_1_3", so match requests by desc, not by name.
         */
        object TENOR_1M_LESS : BondTenorRange(R.string.mobile_comm_common_1m_less, "TENOR_0_1")
        object TENOR_3M_INTERVAL :
            BondTenorRange(R.string.mobile_comm_common_3m_interval, "TENOR_1_3")

        object TENOR_6M_INTERVAL :
            BondTenorRange(R.string.mobile_comm_common_6m_interval, "TENOR_3_6")

        object TENOR_9M_INTERVAL :
            BondTenorRange(R.string.mobile_comm_common_9m_interval, "TENOR_6_9")

        object TENOR_12M_INTERVAL :
            BondTenorRange(R.string.mobile_comm_common_12m_interval, "TENOR_9_12")

        object TENOR_36M_INTERVAL :
            BondTenorRange(R.string.mobile_comm_common_36m_interval, "TENOR_12_36")

        object TENOR_36M_INTERVAL_OVER :
            BondTenorRange(R.string.mobile_comm_common_36m_interval_over, "TENOR_36")

        companion object {
            /**
             * The same display order as the other filters, with ALL first and then the tenor bands
             * in ascending order.
             */
            fun values(): List<BondTenorRange> {
                return listOf(
                    ALL,
                    TENOR_1M_LESS,
                    TENOR_3M_INTERVAL,
                    TENOR_6M_INTERVAL,
                    TENOR_9M_INTERVAL,
                    TENOR_12M_INTERVAL,
                    TENOR_36M_INTERVAL,
                    TENOR_36M_INTERVAL_OVER
                )
            }
        }
    }

    /**
     * desc is sent as the compare parameter, and the default sort uses RANK_YTM.
     */
    sealed class RankId(val desc: String) {
        object RANK_YTM : RankId("ytm")
        object RANK_MID : RankId("mid")
        object RANK_COUPON_RATE : RankId("couponRate")
        object RANK_MATURITY_DATE : RankId("maturityDate")
        object RANK_REGION_RISK : RankId("regionRisk")
        object RANK_CURRENCY : RankId("currency")
        object RANK_MIN_PURCHASE_AMOUNT : RankId("minPurchaseAmount")
    }

    /**
     * desc is sent as the order parameter, and the default is DESC.
     */
    sealed class RankOrder(val desc: String) {
        object DESC : RankOrder("desc")
        object ASC : RankOrder("asc")
    }

    /**
     * 债券子类型
     */
    sealed class BondSubType(@StringRes val stringRes: Int, val desc: String) {
        /**
         * desc is sent as the subType parameter, and stringRes supplies the label for each choice.
         */
        object ALL : BondSubType(R.string.mobile_comm_common_all, "ALL")
        object BILL : BondSubType(R.string.mobile_comm_common_tbill, "BILL")
        object NOTE : BondSubType(R.string.mobile_comm_common_tnote, "NOTE")
        object BOND : BondSubType(R.string.mobile_comm_common_tbond, "BOND")

        companion object {
            fun values(): List<BondSubType> {
                return listOf(ALL, BILL, NOTE, BOND)
            }
        }
    }

}
