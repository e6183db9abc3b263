package base.stock.trade.ui.viewmodel

import base.stock.trade.data.CommunityResponse2WithoutAnnotate
import base.stock.trade.data.HotspotRadar
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.retrofit.RetrofitService
import retrofit2.http.GET

/** The community news calls of the home page. */
interface NewsService2 {

    /** The current hot-spot radar banner (热点雷达): a news topic with its related symbols. */
    @GET("/news/hot_banner")
    suspend fun getHotBanner(): CommunityResponse2WithoutAnnotate<HotspotRadar>

    companion object : NewsService2 by RetrofitService({ Api.BASE_COMMUNITY_URL ?: "" })
}
