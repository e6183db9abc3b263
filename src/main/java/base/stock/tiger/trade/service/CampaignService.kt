package base.stock.tiger.trade.service

import base.stock.tiger.trade.data.campaign.CampaignResponse
import base.stock.tiger.trade.data.campaign.DebitCardCashbackOverview
import base.stock.tiger.trade.network.api.MarketingApiHost

import com.quaroza.kernel.retrofit.RetrofitService

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Campaign (marketing) endpoints of the debit card: the cashback earned by an account in a time
 * window (epoch ms, start inclusive, end exclusive).
 */
interface CampaignService {

    @GET("/campaign/front/api/v1/debitcard/cashback/overview")
    suspend fun debitcardCashbackOverview(
        @Query("account_id") accountId: String?,
        @Query("start_at") startAt: Long,
        @Query("end_at") endAt: Long
    ): CampaignResponse<DebitCardCashbackOverview?>

    companion object : CampaignService by RetrofitService.invoke<CampaignService>(
        getHost = { MarketingApiHost }
    )
}
