/*
 * Holds coupon state for a trade screen, keyed by CouponOrderType, with one lazily created
 * LiveData per type for each of these: the server's best discount card, the user's chosen card,
 * and paged card lists per category. getMaxDiscountCard(params, type) loads the best card and
 * copies into the user's choice only the free card and stock voucher that canFreeCardBeUsed and
 * canStockVoucherBeUsed allow, so one card is not claimed by more order types than it can serve.
 * couponOrderTypes sets which types are active, and removing a type resets its cards. The
 * lifetime-free flag from checkLifeTimeFreeCommission is read only when a best-card response
 * arrives, so cards loaded before the flag turns true keep their free card.
 */
package base.stock.tiger.trade.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import base.stock.tiger.trade.data.omnibus.CouponCardListParam
import base.stock.tiger.trade.data.omnibus.CouponCardListResponse
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.data.omnibus.CouponTypeCategory
import base.stock.tiger.trade.data.omnibus.MaxDiscountCardResponse
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.data.omnibus.OrderCouponCardParams
import base.stock.tiger.trade.data.omnibus.OrderCouponCardResponse
import base.stock.tiger.trade.network.TradeNetworkState
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tiger.trade.service.CouponService
import base.stock.tools.L
import base.stock.tools.format

import kotlinx.coroutines.launch

class CouponViewModel : ViewModel() {

    /**
     * Backing list for the active order types; it starts with MainOrder only.
     */
    private var _couponOrderTypes: List<CouponOrderType> = listOf(CouponOrderType.MainOrder)

    var couponOrderTypes: List<CouponOrderType>
        get() = _couponOrderTypes
        set(value) {
            // An empty list falls back to MainOrder, so at least one type is always active.
            val types = if (value.isEmpty()) listOf(CouponOrderType.MainOrder) else value
            // An equal list returns early, which skips the resets below.
            if (_couponOrderTypes == types) return
            _couponOrderTypes = types
            // For each type dropped from the list, the server card and the user's choice are reset
            // in place, and no new value is emitted.
            CouponOrderType.values().forEach {
                if (!types.contains(it)) {
                    // This is null unless the state is Success, so only a loaded card is reset.
                    getMaxDiscountCardValue(it)?.reset()
                    getUserChooseMaxDiscountCard(it).value?.reset()
                }
            }
        }

    /**
     * Each map below hands out one LiveData per order type through getOrPut, so writers and
     * observers share the same instance.
     */
    private val _maxDiscountCards =
        HashMap<CouponOrderType, MutableLiveData<TradeNetworkState<MaxDiscountCardResponse>>>()
    private val _tempMaxDiscountCards =
        HashMap<CouponOrderType, MutableLiveData<MaxDiscountCardResponse>>()
    /**
     * The user's choice per type, filled by getMaxDiscountCard and edited by callers.
     */
    private val _userChooseMaxDiscountCards =
        HashMap<CouponOrderType, MutableLiveData<MaxDiscountCardResponse>>()

    /**
     * The four list maps split by category, and any category other than ALL, FREE_CARD or VOUCHER
     * lands in _cardListNone.
     */
    private val _cardListAlls =
        HashMap<CouponOrderType, MutableLiveData<TradeNetworkState<CouponCardListResponse>>>()
    private val _cardListFreeCards =
        HashMap<CouponOrderType, MutableLiveData<TradeNetworkState<CouponCardListResponse>>>()
    private val _cardListVouchers =
        HashMap<CouponOrderType, MutableLiveData<TradeNetworkState<CouponCardListResponse>>>()
    private val _cardListNone =
        HashMap<CouponOrderType, MutableLiveData<TradeNetworkState<CouponCardListResponse>>>()
    /**
     * Request params per type, which getCouponCardList reads with !!.
     */
    private val couponCardListParams = HashMap<CouponOrderType, MutableLiveData<CouponCardListParam>>()

    fun getMaxDiscountCard(orderType: CouponOrderType): MutableLiveData<TradeNetworkState<MaxDiscountCardResponse>> =
        _maxDiscountCards.getOrPut(orderType) { MutableLiveData() }

    /**
     * Loading, Error and unset states all give null.
     */
    fun getMaxDiscountCardValue(orderType: CouponOrderType): MaxDiscountCardResponse? =
        getMaxDiscountCard(orderType).value.run { if (this is TradeNetworkState.Success) data else null }

    fun getTempMaxDiscountCard(orderType: CouponOrderType): MutableLiveData<MaxDiscountCardResponse> =
        _tempMaxDiscountCards.getOrPut(orderType) { MutableLiveData() }

    /**
     * 可用的卷和券都应该在这里，包括没有使用的。
     */
    fun getUserChooseMaxDiscountCard(orderType: CouponOrderType): MutableLiveData<MaxDiscountCardResponse> =
        _userChooseMaxDiscountCards.getOrPut(orderType) { MutableLiveData() }

    /**
     * whether use user select card
     */
    fun isUseUserChooseCard(orderType: CouponOrderType): Boolean {
        // The check uses !=, so it depends on MaxDiscountCardResponse equality; when both sides
        // are null it is false, and when only one side is null it is true.
        return getUserChooseMaxDiscountCard(orderType).value != getMaxDiscountCardValue(orderType)
    }

    /**
     * 获取用户选择的卡券
     */
    fun getSelectedDiscountCard(orderType: CouponOrderType): MaxDiscountCardResponse? =
        getUserChooseMaxDiscountCard(orderType).value

    /**
     * Routes a category to its map and creates the LiveData on first use.
     */
    fun getCardList(
        orderType: CouponOrderType,
        listType: CouponTypeCategory
    ): MutableLiveData<TradeNetworkState<CouponCardListResponse>> {
        return when (listType) {
            CouponTypeCategory.ALL -> {
                getCardList(orderType, _cardListAlls)
            }
            CouponTypeCategory.FREE_CARD -> {
                getCardList(orderType, _cardListFreeCards)
            }
            CouponTypeCategory.VOUCHER -> {
                getCardList(orderType, _cardListVouchers)
            }
            else -> {
                getCardList(orderType, _cardListNone)
            }
        }
    }

    private fun getCardList(
        orderType: CouponOrderType,
        map: HashMap<CouponOrderType, MutableLiveData<TradeNetworkState<CouponCardListResponse>>>
    ): MutableLiveData<TradeNetworkState<CouponCardListResponse>> {
        return map.getOrPut(orderType) { MutableLiveData() }
    }

    /**
     * Callers must set a value here before calling getCouponCardList for that type.
     */
    fun getCouponListParam(orderType: CouponOrderType): MutableLiveData<CouponCardListParam> {
        return couponCardListParams.getOrPut(orderType) { MutableLiveData() }
    }

    /**
     * There is one holder for all order types, so each call replaces the previous result.
     */
    private val _orderCouponCard = MutableLiveData<TradeNetworkState<OrderCouponCardResponse>>()
    val orderCouponCard: LiveData<TradeNetworkState<OrderCouponCardResponse>> = _orderCouponCard

    fun getOrderCouponCardValue(): List<OrderCoupon>? =
        orderCouponCard.value.run { if (this is TradeNetworkState.Success) data?.coupons else null }

    fun getMaxDiscountCard(params: CouponCardListParam, couponOrderType: CouponOrderType) {
        val couponCard = getMaxDiscountCard(couponOrderType)
        viewModelScope.launch {
            try {
                // Loading is set with value, which needs the main thread, while errors are sent
                // with postValue.
                couponCard.value = TradeNetworkState.Loading
                val tradeData = CouponService.getMaxDiscountCard(params).await()
                if (tradeData.isSuccess) {
                    var discountCard = tradeData.data
                    // When commission is lifetime free, the free card is removed from the response
                    // itself, so the Success posted below has no free card either.
                    if (_isLifeTimeFree.value == true && discountCard != null) {
                        discountCard.free_card = null
                    }
                    val userChoose = getUserChooseMaxDiscountCard(couponOrderType)
                    // The existing choice object is reused and changed in place, and an all-null
                    // response is created only when there is no choice yet.
                    val temp = userChoose.value ?: MaxDiscountCardResponse(null, null, null)
                    // For example, if another active type already selected this free card and it
                    // has 1 remaining use, times is 1, 1 < 1 is false, and the free card becomes
                    // null.
                    temp.free_card =
                        if (canFreeCardBeUsed(couponOrderType, discountCard) && discountCard != null) {
                            discountCard.free_card
                        } else null
                    temp.stock_voucher =
                        if (canStockVoucherBeUsed(couponOrderType, discountCard) && discountCard != null) {
                            discountCard.stock_voucher
                        } else null
                    // The description is copied with no availability check.
                    temp.order_coupon_combination_desc = discountCard?.order_coupon_combination_desc
                    // The choice is emitted before the Success below, so observers of Success see
                    // the updated choice.
                    getUserChooseMaxDiscountCard(couponOrderType).value = temp
                    couponCard.value = TradeNetworkState.Success(discountCard)
                } else {
                    couponCard.postValue(TradeNetworkState.Error(Exception(tradeData.errorMsg)))
                }
            } catch (e: Exception) {
                L.i(TAG, "catch: ${e.stackTrace.format()}")
                couponCard.postValue(TradeNetworkState.Error(e))
            }
        }
    }

    /**
     * 免佣卡是否可用：
     * 订单类型不在当前列表中时不可用；
     * 其他订单类型已选用同一免佣卡的次数须少于该卡剩余次数。
     */
    fun canFreeCardBeUsed(
        orderType: CouponOrderType,
        discountCard: MaxDiscountCardResponse?
    ): Boolean {
        // A type that is not active can never use a card.
        if (!_couponOrderTypes.contains(orderType)) return false
        // When there is no free card, the method falls through and returns true.
        discountCard?.free_card?.let {
            var times = 0
            _couponOrderTypes.forEach { type ->
                if (type != orderType) {
                    // Counts the other active types whose selected free card equals this one.
                    times += if (getSelectedDiscountCard(type)?.free_card == it) {
                        1
                    } else 0
                }
            }
            // For example, with 2 remaining uses and two other types holding the card, 2 < 2
            // fails.
            return times < it.getRemainTimes()
        }
        return true
    }

    /**
     * 打折券是否可用：
     * 订单类型不在当前列表中时不可用；
     * 其他订单类型已选用同一打折券时不可用。
     */
    fun canStockVoucherBeUsed(
        orderType: CouponOrderType,
        discountCard: MaxDiscountCardResponse?
    ): Boolean {
        if (!_couponOrderTypes.contains(orderType)) return false
        // A voucher is exclusive, so a single other active type holding it blocks it.
        discountCard?.stock_voucher?.let {
            _couponOrderTypes.forEach { type ->
                if (type != orderType && getSelectedDiscountCard(type)?.stock_voucher == it) {
                    return false
                }
            }
        }
        return true
    }

    fun getCouponCardList(
        couponOrderType: CouponOrderType,
        couponType: CouponTypeCategory,
        pageSize: Int,
        pageNum: Int,
        requestId: Long,
        isLifeTimeFree: Boolean = false,
    ) {
        // The list LiveData is looked up by both the order type and the requested category.
        val cardList = getCardList(couponOrderType, couponType)
        val cardListParam = getCouponListParam(couponOrderType)
        viewModelScope.launch {
            try {
                cardList.postValue(TradeNetworkState.Loading)
                // With lifetime free, ALL requests only VOUCHER, but the result is still posted to
                // the ALL LiveData.
                val tempCouponType =
                    if (isLifeTimeFree && couponType == CouponTypeCategory.ALL) CouponTypeCategory.VOUCHER else couponType
                val tradeData = CouponService.getDiscountCardList(
                    tempCouponType.tag,
                    pageSize,
                    pageNum,
                    cardListParam.value!!
                ).await()
                if (tradeData.isSuccess) {
                    // Stamps the caller's requestId on the response so observers can match a
                    // posted page to the call that asked for it.
                    tradeData.data?.requestId = requestId
                    cardList.postValue(TradeNetworkState.Success(tradeData.data))
                } else {
                    cardList.postValue(TradeNetworkState.Error(Exception(tradeData.errorMsg)))
                }
            } catch (e: Exception) {
                L.i(TAG, "catch: ${e.stackTrace.format()}")
                cardList.postValue(TradeNetworkState.Error(e))
            }
        }
    }

    fun getOrderCouponCardInfo(orderId: String, accountType: String = "OMNIBUS") {
        val orderCouponCard = _orderCouponCard
        viewModelScope.launch {
            try {
                orderCouponCard.postValue(TradeNetworkState.Loading)
                val tradeData =
                    CouponService.getOrderCouponCard(OrderCouponCardParams(accountType, orderId))
                        .await()
                // Success needs both non-null data and isSuccess, and otherwise the code falls
                // through to Error with errorMsg.
                tradeData.data?.apply {
                    if (tradeData.isSuccess) {
                        orderCouponCard.postValue(TradeNetworkState.Success(this))
                        // Returning here skips the Error post below.
                        return@launch
                    }
                }
                orderCouponCard.postValue(TradeNetworkState.Error(Exception(tradeData.errorMsg)))
            } catch (e: Exception) {
                L.i(TAG, "catch: ${e.stackTrace.format()}")
                orderCouponCard.postValue(TradeNetworkState.Error(e))
            }
        }
    }

    /**
     * Starts false, so free cards are kept until a check reports lifetime-free commission.
     */
    private val _isLifeTimeFree = MutableLiveData(false)
    val isLifeTimeFree: LiveData<Boolean> = _isLifeTimeFree

    fun checkLifeTimeFreeCommission(market: String, secType: String, currency: String) {
        viewModelScope.launch {
            try {
                val tradeData =
                    TradeOmniApi.getCommissionRules(market, secType, currency).await()
                if (tradeData.isSuccess) {
                    // Null data counts as not lifetime free.
                    _isLifeTimeFree.postValue(tradeData.data?.isLifeTimeFree() ?: false)
                } else {
                    _isLifeTimeFree.postValue(false)
                }
            } catch (e: Exception) {
                // Any failure resets the flag to false, so a failed check never strips free cards.
                _isLifeTimeFree.postValue(false)
            }
        }
    }

    companion object {
        /**
         * Log tag used by the catch blocks.
         */
        const val TAG = "CouponViewModel"
    }
}
