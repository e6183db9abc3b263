/*
 * Holds the home screen's account state: the account type, the data object built for it, and the
 * banners shown with it. Construction and each refresh first work out the account type from the
 * kernel services, then rebuild the account data from that type, the stored account process and
 * the chosen banners. refresh fetches the customer's account process, saves it and recomputes the
 * type before the data is rebuilt. The type must be set before the data is built, since
 * accountType is lateinit.
 */
package base.stock.trade.ui.viewmodel

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.component.AndroidUtil
import base.stock.trade.data.AccountData
import base.stock.trade.data.DepositAccountData
import base.stock.trade.data.OpenAccountData
import base.stock.trade.data.RegisterAccountData

import com.quaroza.auth.model.CustomerModel
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.StreamPopupData
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.retrofit.UIThreadExecutor
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.StreamPopupMaterialModel

import java8.util.concurrent.CompletableFuture
import java8.util.function.BiConsumer

class HomeAccountModel {
    /**
     * Set on every refresh from TradePrefs.isUpdateHomePageAds().
     */
    var streamPopNoCache = false
    lateinit var accountType: HomeAccountModelType
    var accountData: AccountData = AccountData.DEFAULT
    /**
     * Set only by updateBanner; it is null for DEPOSITED accounts or when no matching group is
     * found.
     */
    private var accountBanner: StreamPopupMaterial? = null
    var homeBanner: StreamPopupMaterial? = null

    init {
        // This must run first: updateAccountData reads the lateinit accountType and would throw if
        // it were not yet set.
        updateAccountType()
        updateAccountData()
    }

    fun refresh(): CompletableFuture<*> {
        val customerId = TigerAccountModel.getCurrentAccountCustomerId()
        val license = KernelService.getTradeService().getStatusByCustomerId(customerId)?.license
        val futureList = mutableListOf<CompletableFuture<*>>()
        futureList.add(
            CustomerModel.getIndividualAccountProcessCompat(
                license,
                customerId
            ).whenCompleteAsync(BiConsumer { response, _ ->
                if (response.isSuccess()) {
                    KernelService.getOpenAccountService().updateAccountProcess(
                        customerId, response.data!!
                    )
                    // The type is recomputed only after the new process is saved, so a just-opened
                    // or just-funded account moves to its new type before the data is rebuilt.
                    updateAccountType()
                } else {
                    // A missing error body gives 0, which is outside the handled range, so nothing
                    // is done.
                    val errorCode = response?.errorData?.errorCode ?: 0
                    // Account status errors: refresh the auth status or log out
                    if (errorCode in 10401..10509) {
                        if (SDKFeatureConfig.getConfig().enableRefreshAuthStatus) {
                            // This follows the feature flag: either the auth status is refreshed
                            // or the user is logged out of both account services.
                            AccountStatusModel.refreshAuthStatus()
                        } else {
                            AccountKernelModel.quit(
                                AndroidUtil.getContext(),
                                response?.errorData?.errorMessage,
                                false
                            )
                            KernelService.getAccountService().quit(
                                AndroidUtil.getContext(),
                                response?.errorData?.errorMessage,
                                false
                            )
                        }
                    }
                }
            }, UIThreadExecutor())
        )
         // The ads group is always picked; guests add the login guide, and accounts that are
         // neither guest nor deposited add both the open-account and deposit guides.
         val groupType = mutableListOf<String>()
         groupType.add(StreamPopupGroup.HomePageAds.group)
         if (accountType == HomeAccountModelType.GUEST) {
             groupType.add(StreamPopupGroup.HomePageLoginGuideMap.group)
         } else if (accountType != HomeAccountModelType.DEPOSITED) {
             groupType.add(StreamPopupGroup.HomePageOpenAccountGuideMap.group)
             groupType.add(StreamPopupGroup.HomePageDepositGuideMap.group)
         }
        streamPopNoCache = TradePrefs.isUpdateHomePageAds()
        // whenComplete runs even if the fetch failed, so the account data is rebuilt from whatever
        // type and process are already stored.
        return CompletableFuture.allOf(*futureList.toTypedArray()).whenComplete {  _,_ ->
            updateAccountData()
        }
    }

    private fun updateAccountData() {
        homeBanner?.let {
            StreamPopupMaterialModel.markMaterial(it)
        }
        // Deposited accounts keep their current accountData; only the home ad banner is marked.
        if (accountType == HomeAccountModelType.DEPOSITED) return
        accountBanner?.let {
            StreamPopupMaterialModel.markMaterial(it)
        }
        if (accountType == HomeAccountModelType.GUEST) {
            accountData = RegisterAccountData(materialInfo = accountBanner?.materialInfo)
        } else {
            val accountProcess = KernelService.getOpenAccountService().getProcessByCustomerId(TigerAccountModel.getCurrentAccountCustomerId())
            // If no process is stored for the customer, accountData is left as it was.
            accountProcess?.let {
                accountData = if (accountType == HomeAccountModelType.UN_ACCOUNT) {
                    OpenAccountData(accountProcess = it, banner = accountBanner?.materialInfo)
                } else if (accountType == HomeAccountModelType.OPENED) {
                    DepositAccountData(accountProcess = it, bannerInfo = accountBanner?.materialInfo)
                } else {
                    // Because let is inline, this return leaves updateAccountData itself, not just
                    // the lambda.
                    return
                }
            }
        }
    }

    private fun updateBanner(data: StreamPopupData) {
        // Each type maps to its own guide group, for example OPENED uses the deposit guide;
        // DEPOSITED gets no account banner.
        accountBanner = when (accountType) {
            HomeAccountModelType.GUEST -> getBannerByGroup(data, StreamPopupGroup.HomePageLoginGuideMap)
            HomeAccountModelType.UN_ACCOUNT -> getBannerByGroup(data, StreamPopupGroup.HomePageOpenAccountGuideMap)
            HomeAccountModelType.OPENED -> getBannerByGroup(data, StreamPopupGroup.HomePageDepositGuideMap)
            else -> null
        }
        homeBanner = getBannerByGroup(data, StreamPopupGroup.HomePageAds)
    }

    private fun getBannerByGroup(data: StreamPopupData, group: StreamPopupGroup): StreamPopupMaterial? {
        // The first group whose type matches is used, and from it only the first material; a
        // missing group or an empty list gives null.
        val item = data.groupTypeList.find { it.groupType == group.group }
        return item?.materialList?.firstOrNull()
    }

    private fun updateAccountType() {
        // The checks run in order and the first match wins, so an account for which both
        // isDeposit() and isOpened() are true is DEPOSITED.
        accountType = when {
            AccountKernelModel.isTouristAccount() -> HomeAccountModelType.GUEST
            KernelService.getTradeService().isDeposit() -> HomeAccountModelType.DEPOSITED
            KernelService.getTradeService().isOpened() -> HomeAccountModelType.OPENED
            else -> HomeAccountModelType.UN_ACCOUNT
        }
    }
}
