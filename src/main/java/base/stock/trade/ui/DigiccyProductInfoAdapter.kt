/*
 * Builds a fixed list of label/value string pairs from a product info object and shows one
 * RecyclerView row per pair. setData fills the private list and triggers a full rebind.
 * getItemCount and onBindViewHolder read that same list, so no rows appear until setData has run.
 * Row views are inflated from one layout and filled by ProductInfoViewHolder.bind.
 */
package base.stock.trade.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData

/**
 * Shows the facts of a crypto product as label/value rows, "--" where a value is missing.
 */
class DigiccyProductInfoAdapter : RecyclerView.Adapter<ProductInfoViewHolder>(){

    /**
     * Backing list shared by setData, getItemCount and onBindViewHolder. first is the localized
     * label and second is the value. It is empty until setData is first called.
     */
    private val data = mutableListOf<Pair<String, String>>()

    /**
     * Each call replaces the rows with ten rows in a fixed order. A null info still gives all ten rows, each showing
     * "--".
     */
    fun setData(info: MaterialTabData.ProductInfo?) {
        // Clearing first keeps repeated calls at ten rows instead of appending ten more each time;
        // labels are looked up again through ResourceUtil on every call.
        data.clear()
        data.add(Pair(ResourceUtil.getString(R.string.mobile_comm_common_crypto_product_info_type), info?.type ?: "--"))
        data.add(Pair(ResourceUtil.getString(R.string.mobile_comm_common_crypto_product_info_feature_terms), info?.feature ?: "--"))
        data.add(Pair(ResourceUtil.getString(R.string.mobile_comm_common_crypto_product_info_pi_only), info?.professionOnly ?: "--"))
        data.add(Pair(ResourceUtil.getString(R.string.mobile_comm_common_crypto_product_info_main_risk), info?.mainRisk ?: "--"))
        data.add(Pair(ResourceUtil.getString(R.string.mobile_comm_common_crypto_product_info_worst_case_scenario), info?.worstCaseAnalysis ?: "--"))
        data.add(Pair(ResourceUtil.getString(R.string.mobile_comm_common_crypto_product_info_potential_benefites), info?.benefitLimit ?: "--"))
        data.add(Pair(ResourceUtil.getString(R.string.mobile_comm_common_crypto_product_info_guarantee_capital_preservation), info?.guaranteed ?: "--"))
        data.add(Pair(ResourceUtil.getString(R.string.mobile_comm_common_crypto_product_info_early_termination), info?.earlyTermination ?: "--"))
        data.add(Pair(ResourceUtil.getString(R.string.mobile_comm_common_crypto_product_info_early_redemption), info?.penaltyHit ?: "--"))
        data.add(Pair(ResourceUtil.getString(R.string.mobile_comm_common_crypto_product_info_secondary_market), info?.secondaryMarket ?: "--"))
        // A full refresh, since any of the ten rows may have changed; no per-item diff is
        // computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductInfoViewHolder {
        val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_digiccy_product_info)
        return ProductInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductInfoViewHolder, position: Int) {
        // position ranges from 0 up to data.size minus one, as reported by getItemCount.
        val itemData = data[position]
        holder.bind(itemData)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
