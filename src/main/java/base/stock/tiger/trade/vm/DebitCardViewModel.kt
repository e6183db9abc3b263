/*
 * Loads a user's debit card data from remote services and publishes each result to its own live
 * data field. card() is the usual entry point: it posts the available card and then starts the
 * cashback, order status, sensitive key and balance requests. Two pieces of state are shared.
 * mPublicKey is a server key fetched per card token. aesKey is generated locally. The sensitive
 * detail and PIN calls encrypt their request with both keys and decrypt the reply with aesKey.
 * Sensitive results and Google Pay info are cached in their live data and fetched again only when
 * empty or forced.
 */
package base.stock.tiger.trade.vm

import base.stock.tiger.trade.data.campaign.CampaignResponse
import base.stock.tiger.trade.data.campaign.DebitCardCashbackOverview
import base.stock.tiger.trade.data.debitcard.AddGooglePayInfo
import base.stock.tiger.trade.data.debitcard.DebitCard
import base.stock.tiger.trade.data.debitcard.DebitCardCashBalance
import base.stock.tiger.trade.data.debitcard.DebitCardEncrypted
import base.stock.tiger.trade.data.debitcard.DebitCardOrderStatus
import base.stock.tiger.trade.data.debitcard.DebitCardSensitivesKey
import base.stock.tiger.trade.model.DebitCardService
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.service.CampaignService
import base.stock.tiger.trade.utils.JWECrypto
import base.stock.tools.GsonHelper
import base.stock.tools.TimeUtil
import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api
import com.quaroza.kernel.utils.launch
import java.util.Calendar
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlinx.coroutines.delay

class DebitCardViewModel : BaseViewModel() {

    val card = createLiveData<DebitCard?>()
    val sensitivesDetail = createLiveData<DebitCard?>()
    val sensitivesPin = createLiveData<DebitCard?>()
    val cardCashBalance = createLiveData<DebitCardCashBalance?>()
    val cashback = createLiveData<DebitCardCashbackOverview?>()
    val orderStatus = createLiveData<DebitCardOrderStatus?>()
    val addGooglePayInfo = createLiveData<AddGooglePayInfo?>()

    // 本地生成的 AES 密钥，用于加解密敏感信息
    private val aesKey: SecretKey by lazy {
        // Created on first access and then kept for the life of this instance, so the same key is
        // passed to JWECrypto.encrypt for a request and to JWECrypto.decrypt for its reply.
        KeyGenerator.getInstance("AES").run {
            init(256)
            generateKey()
        }
    }

    //////////////
    // card
    //////////////

    fun card() {
        launch inner@{
            try {
                val resp = DebitCardService.cardsAvailable()
                if (!resp.isSuccess) {
                    return@inner
                }
                // Read before postValue so the comparison below uses the previously loaded card,
                // not the one just posted.
                val preData = card.value
                val data = resp.data
                postValue(card, data)
                // With no card, none of the follow-up requests run and the balance is not
                // refreshed.
                if (data == null || data.none()) {
                    return@inner
                }
                // 主动请求其他接口更新数据
                cashback()
                cardOrdersLatestStatus()
                // Forced when the token changed or there was no earlier card. For example, preData
                // null gives null != "abc", which is true, so a new key is fetched for card "abc".
                sensitivesKey(data.cardToken, preData?.cardToken != data.cardToken)
                // When the token changed, the balance request below runs at once; only an
                // unchanged card waits.
                if (preData?.cardToken == data.cardToken) {
                    // 如果卡没变，等待5s再刷新余额
                    delay(5_000)
                }
            } catch (ignore: Throwable) {
                // A failure in the code above also skips the balance refresh below.
                return@inner
            }
            // Kept in its own try so a balance failure is swallowed without affecting the card
            // already posted.
            try {
                cardCashBalance()
            } catch (ignore: Throwable) {
            }
        }
    }

    fun cardsStatus(cardToken: String?, targetStatus: String?) {
        if (cardToken == null || targetStatus == null) return
        api<TradeData<DebitCard>> {

            request {
                DebitCardService.cardsStatus(cardToken, targetStatus)
            }
            onSuccess {
                // The response to the status change replaces the current card value.
                postValue(card, it.data)
            }
        }
    }

    //////////////
    // balance
    //////////////

    fun cardCashBalance() {
        api<TradeData<DebitCardCashBalance>> {
            request {
                DebitCardService.cashBalance()
            }
            onSuccess {
                postValue(cardCashBalance, it.data)
            }
        }
    }

    //////////////
    // load
    //////////////

    fun cashback() {
        api<CampaignResponse<DebitCardCashbackOverview?>> {
            request {
                // The range runs from today's local midnight to 86,400,000 ms later. If midnight
                // is T, the request covers T to T + 86400000, one full day.
                val cal = Calendar.getInstance()
                TimeUtil.setTimeToMidnight(cal)
                val ms = cal.timeInMillis
                CampaignService.debitcardCashbackOverview(
                    TigerAccountModel.getCurrentAccountId(),
                    ms,
                    ms + 24 * 60 * 60 * 1000L
                )
            }
            onSuccess {
                postValue(cashback, it.data)
            }
        }
    }

    //////////////
    // sensitive
    //////////////

    private var mPublicKey: String? = null

    /**
     * Does nothing when a key is already cached, unless forced. The request is asynchronous, so a
     * sensitivesDetail or sensitivesPin call made right after may still find mPublicKey null and
     * fetch the key itself.
     */
    fun sensitivesKey(cardToken: String?, forceUpdate: Boolean = false) {
        if (cardToken.isNullOrEmpty()) {
            return
        }
        if (!mPublicKey.isNullOrEmpty() && !forceUpdate) {
            return
        }
        api<TradeData<DebitCardSensitivesKey>> {
            request {
                DebitCardService.sensitivesKey(cardToken)
            }
            onSuccess {
                mPublicKey = it.data?.key
            }
        }
    }

    fun sensitivesDetail(cardToken: String?, forceUpdate: Boolean = false) {
        if (cardToken.isNullOrEmpty()) {
            return
        }

        launch inner@{
            try {
                // A previously decrypted value is reused and posted again unless forceUpdate is
                // set.
                var data = sensitivesDetail.value
                if (data == null || forceUpdate) {
                    // Only a null key is fetched here. An empty key is kept, and the check below
                    // then skips the request and posts the current data.
                    if (mPublicKey == null || forceUpdate) {
                        mPublicKey = DebitCardService.sensitivesKey(cardToken).data?.key
                    }
                    if (!mPublicKey.isNullOrEmpty()) {
                        val param = DebitCardEncrypted()
                        // Encrypted with both the server key and the local AES key. The encrypted
                        // reply is decrypted with the same aesKey and parsed from JSON into a
                        // DebitCard.
                        param.encryptedPayload = JWECrypto.encrypt(mPublicKey!!, aesKey, null)
                        val encryptedPayload =
                            DebitCardService.sensitivesDetail(cardToken, param).data?.encryptedPayload
                        if (!encryptedPayload.isNullOrEmpty()) {
                            data = GsonHelper.fromJson(
                                JWECrypto.decrypt(encryptedPayload, aesKey),
                                DebitCard::class.java
                            )
                        }
                    }
                }
                // Posted even when nothing was fetched, so observers can get the cached value or
                // null.
                postValue(sensitivesDetail, data)
            } catch (ignore: Throwable) {
                // Any failure in the key request, encryption, network call or parsing clears the
                // value.
                postValue(sensitivesDetail, null)
            }
        }
    }

    /**
     * Follows the same key, encrypt, decrypt and parse steps as sensitivesDetail, but calls the
     * PIN endpoint and caches its result separately in sensitivesPin.
     */
    fun sensitivesPin(cardToken: String?, forceUpdate: Boolean = false) {
        if (cardToken.isNullOrEmpty()) {
            return
        }

        launch inner@{
            try {
                var data = sensitivesPin.value
                if (data == null || forceUpdate) {
                    if (mPublicKey == null || forceUpdate) {
                        mPublicKey = DebitCardService.sensitivesKey(cardToken).data?.key
                    }
                    if (!mPublicKey.isNullOrEmpty()) {
                        val param = DebitCardEncrypted()
                        param.encryptedPayload = JWECrypto.encrypt(mPublicKey!!, aesKey, null)
                        val encryptedPayload =
                            DebitCardService.sensitivesPin(cardToken, param).data?.encryptedPayload
                        if (!encryptedPayload.isNullOrEmpty()) {
                            data = GsonHelper.fromJson(
                                JWECrypto.decrypt(encryptedPayload, aesKey),
                                DebitCard::class.java
                            )
                        }
                    }
                }
                postValue(sensitivesPin, data)
            } catch (ignore: Throwable) {
                postValue(sensitivesPin, null)
            }
        }
    }

    //////////////
    // load
    //////////////

    fun cardOrdersLatestStatus() {
        api<TradeData<DebitCardOrderStatus>> {
            request {
                DebitCardService.cardOrdersLatestStatus()
            }
            onSuccess {
                postValue(orderStatus, it.data)
            }
        }
    }

    /**
     * A null or empty device or wallet ID clears the value. Otherwise a loaded value is kept and
     * posted again, so later calls with different IDs get the first result until the value is
     * cleared.
     */
    fun addGooglePayInfo(deviceId: String?, walletId: String?) {
        if (deviceId.isNullOrEmpty() || walletId.isNullOrEmpty()) {
            postValue(addGooglePayInfo, null)
            return
        }
        launch inner@{
            try {
                var data = addGooglePayInfo.value
                if (data == null) {
                    data = DebitCardService.loadAddGooglePayInfo(
                        deviceId,
                        walletId
                    ).data
                }
                postValue(addGooglePayInfo, data)
            } catch (ignore: Throwable) {
                // A failed load posts null, which lets the next call try the request again.
                postValue(addGooglePayInfo, null)
            }
        }
    }
}
