/*
 * Holds the state of the TIGER_VAULT home-page item: an index that defaults to -1, an optional
 * home page and P&L, and a hadWholesale flag.
 */
package base.stock.trade.data

import base.stock.tiger.trade.data.omnibus.TigerVaultPnl

import com.quaroza.kernel.data.fund.HomePage
import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

class TigerVaultData(
    index : Int = -1,
    var homePage : HomePage? = null,
    var pnl: TigerVaultPnl? = null,
    var hadWholesale: Boolean = false
) : HomeViewItemData(index, HomePageViewType.TIGER_VAULT)
