/*
 * Gson maps a per-market profit block into these fields by the JSON keys in the annotations, and
 * toProfitDistribution copies each field into a ProfitDistribution. A market missing from the JSON
 * stays null and gives a null item.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.tiger.trade.data.PnlAnalysisData
import com.google.gson.annotations.SerializedName

class ProfitMarketMap {
    @SerializedName("US_STK")
    var usStk: ProfitMarketPnl? = null

    @SerializedName("HK_STK")
    var hkStk: ProfitMarketPnl? = null

    @SerializedName("WAR_IOPT")
    var war: ProfitMarketPnl? = null

    @SerializedName("US_OPT")
    var usOpt: ProfitMarketPnl? = null

    @SerializedName("OTHER")
    var other: ProfitMarketPnl? = null

    @SerializedName("CN_STK")
    var cnStk: ProfitMarketPnl? = null

    @SerializedName("SI_STK")
    var siStk: ProfitMarketPnl? = null

    @SerializedName("AU_STK")
    var auStk: ProfitMarketPnl? = null

    /**
     * The exchange keys fill the futures fields usFut and asiaFut.
     */
    @SerializedName("AMERICA_EXCHANGE")
    var usFut: ProfitMarketPnl? = null

    @SerializedName("ASIA_EXCHANGE")
    var asiaFut: ProfitMarketPnl? = null

    /**
     * Builds a new distribution on each call. A market that is null here stays null there instead
     * of getting a zeroed item.
     */
    fun toProfitDistribution(): PnlAnalysisData.ProfitDistribution = PnlAnalysisData.ProfitDistribution().also {
        it.usStock = usStk?.toProfitItem()
        it.hkStock = hkStk?.toProfitItem()
        it.warrants = war?.toProfitItem()
        it.usOption = usOpt?.toProfitItem()
        it.other = other?.toProfitItem()
        it.cnStock = cnStk?.toProfitItem()
        it.siStock = siStk?.toProfitItem()
        it.auStock = auStk?.toProfitItem()

        it.usFut = usFut?.toProfitItem()
        it.asiaFut = asiaFut?.toProfitItem()
    }
}
