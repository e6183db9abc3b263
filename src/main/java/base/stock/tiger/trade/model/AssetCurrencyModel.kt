/*
 * Keeps the chosen asset currency for each broker account type as a list of currency configs,
 * persisted in TradePrefs and mirrored to BFF. All IB accounts share one entry keyed "IB"; other
 * accounts use their own name. Reads go through a per-key cache that is filled on demand and
 * emptied whenever the list is replaced. The list loads lazily on first access, falling back to
 * older per-account preferences if no list was saved. Local changes are saved first, then
 * uploaded; a BFF fetch overwrites the local list only when it returns a non-empty one.
 */
package base.stock.tiger.trade.model

import base.stock.data.Currency
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.L
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.config.CurrencyConfig
import com.quaroza.kernel.data.user.BFFModel
import java.util.HashMap

class AssetCurrencyModel {

    companion object {

        private const val IB = "IB"

        /**
         * Null means not yet loaded; the getter fills it on first read.
         */
        private var currencyConfigs: List<CurrencyConfig>? = null
        /**
         * Cache from config name to resolved currency, including cached Currency.NULL results.
         */
        private val currencyMap = HashMap<String, Currency>()

        private fun getConfigName(account: Account): String = if (account.isIb) IB else account.name

        var currencyConfig: List<CurrencyConfig>
            get() {
                if (currencyConfigs == null) {
                    currencyConfigs = TradePrefs.getCurrencyConfig() ?: getCurrencyConfigFromOldData()
                }
                return currencyConfigs!!
            }
            set(value) {
                currencyConfigs = value
                // Clearing the cache is required so lookups made after the change do not return
                // the old currency.
                currencyMap.clear()

                TradePrefs.setCurrencyConfig(value)
            }

        /**
         * Builds a list from the older per-account preferences: OMNIBUS keeps its own entry, and
         * IB uses IB_FD unless that is NULL, in which case IB_ND is used. With IB_FD unset and
         * IB_ND set to USD, the result holds ("USD", "IB").
         */
        private fun getCurrencyConfigFromOldData(): MutableList<CurrencyConfig> {
            val configs = mutableListOf<CurrencyConfig>()
            val currencyOm: Currency = TradePrefs.getAssetCurrency(Account.OMNIBUS)
            if (currencyOm != Currency.NULL) {
                configs.add(CurrencyConfig(currencyOm.name, getConfigName(Account.OMNIBUS)))
            }
            var currencyIB: Currency = TradePrefs.getAssetCurrency(Account.IB_FD)
            if (currencyIB == Currency.NULL) {
                currencyIB =
                    TradePrefs.getAssetCurrency(Account.IB_ND)
            }
            if (currencyIB != Currency.NULL) {
                configs.add(CurrencyConfig(currencyIB.name, IB))
            }
            return configs
        }

        fun setAssetCurrency(currency: Currency) = setAssetCurrency(currency.name)

        /**
         * Does nothing when there is no current account. Otherwise it removes that account's old
         * entry and appends the new one, so each key keeps at most one entry.
         */
        fun setAssetCurrency(currencyName: String) {

            val account = TigerAccountModel.currentAccountType()
            if (account != null) {

                val accountName = getConfigName(account)

                val newData = mutableListOf<CurrencyConfig>()

                currencyConfig.forEach {
                    if (it.brokerAccountType != accountName) {
                        newData.add(it)
                    }
                }

                newData.add(CurrencyConfig(currencyName, accountName))

                // Assigning through the setter persists the list and clears the cache before the
                // upload starts.
                currencyConfig = newData

                uploadToBFF(newData, currencyName)
            }

        }

        /**
         * Only logs the outcome; a failed upload leaves the local change in place.
         */
        private fun uploadToBFF(newData: MutableList<CurrencyConfig>, currencyName: String) {

            BFFModel.putConfigAll(ConfigAll(currencyConfig = newData))
                .whenComplete { result, throwable ->
                    if (throwable == null) {
                        L.d("AssetCurrencyModel#setAssetCurrency(${currencyName}) 保存成功")
                    } else {
                        L.d("AssetCurrencyModel#setAssetCurrency(${currencyName}) 保存失败")
                    }
                }
        }

        fun getAssetCurrencyFromBFF() {
            BFFModel.getConfigByModuleType("currencyConfig")
                .whenComplete { configAll, throwable ->
                    if (throwable == null && configAll != null) {
                        configAll.currencyConfig?.apply {

                            // An empty remote list is ignored, so the local settings are not
                            // wiped.
                            if (this.isNotEmpty()) {
                                currencyConfig = this
                            }
                        }
                    }
                }
        }

        fun getAssetCurrencyByAccount(account: Account): Currency {
            return getAssetCurrencyByAccountName(
                getConfigName(
                    account
                )
            )
        }

        fun getAssetCurrency(): Currency {
            TigerAccountModel.currentAccountType()?.apply {
                return getAssetCurrencyByAccountName(getConfigName(this))
            }
            return Currency.NULL
        }

        /**
         * On a cache miss, the first matching config name is resolved; a missing or empty name
         * yields Currency.NULL, and the result is cached either way.
         */
        private fun getAssetCurrencyByAccountName(accountName: String): Currency {
            return currencyMap[accountName] ?: currencyConfig.find {
                it.brokerAccountType == accountName
            }?.name.let { currencyName ->
                if (!currencyName.isNullOrEmpty()) Currency.getCurrencyByName(currencyName, Currency.NULL) else Currency.NULL
            }.apply {

                currencyMap[accountName] = this
            } ?: Currency.NULL
        }
    }

}
