package com.quaroza.stock.navigation

import android.content.Context
import base.stock.data.Region
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.ipo.IpoDetail
import com.quaroza.kernel.initInterface
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.BaseStockActivity

/**
 * Pages of the IPO module (IPO tabs of the stock detail, subscription pages). The module that
 * implements them is found through ServiceLoader; the companion delegates every call to it.
 */
interface IIPONavigations {

    companion object : IIPONavigations by initInterface(IIPONavigations::class.java)

    fun getIpoAllotmentResultFragment(): BaseStockDetailFragment

    fun getIpoAnalysisFragment(priceRange: String): BaseStockDetailFragment

    fun getIpoDetailFragment(): BaseStockDetailFragment

    fun getIpoIssueInfoFragment(): BaseStockDetailFragment

    fun getIpoParticipantFragment(): BaseStockDetailFragment

    fun getUsIpoDetailFragment(): BaseStockDetailFragment

    /** Hands [ipoDetail] to a fragment made by one of the getters above. */
    fun setFragmentIpoDetail(fragment: BaseStockDetailFragment, ipoDetail: IpoDetail?)

    fun startIpoAgreementSignNativePage(context: Context?, ipoName: String?, region: Region?, finra5131: Int, finra5130: Int)

    fun startIpoDetail(context: Context?, contract: IBContract?)

    fun startIpoSubscribeNativePage(context: Context?, ipoName: String?, region: Region?, source: String?)

    fun startIpoSubscriptionDetailPage(context: Context?, ipoName: String?, subscriptionId: String?)

    /** Runs [next] when [account] may subscribe to IPOs of [region]. */
    fun subscriptionsAccess(activity: BaseStockActivity, account: Account?, region: String, next: () -> Unit)
}
