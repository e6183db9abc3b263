package com.norvafen.roro.view.fragment.martk

import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.gson.Gson
import com.norvafen.roro.MyApplication
import com.norvafen.roro.bean.WaiHuiResult
import com.norvafen.roro.bean.WorldMarketResult
import com.norvafen.roro.databinding.FragmentWorldMarketBinding
import com.norvafen.roro.model.MainActivityViewModel
import com.norvafen.roro.view.activity.MoreExChangeRateActivity
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.torteren.lib_common.util.SPUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The "global" tab of the market page: the main US indices on the world map and six foreign
 * exchange rates, from the same quote service as the exchange-rate list. Loads when MarketFragment
 * starts its lazy load (the tab is shown) and on pull to refresh.
 */
class WorldMarketFragment : AppBaseFragment<FragmentWorldMarketBinding>(FragmentWorldMarketBinding::inflate) {

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    override fun onLoad() = Unit

    override fun onInitView() {
        binding.clExChangeRate.setOnClickListener { openMoreExchangeRates() }
        binding.imgMoreExChangeRate.setOnClickListener { openMoreExchangeRates() }
        binding.swipeRefresh.setOnRefreshListener { load() }
        mainActivityViewModel.getWorldMarketLazyLiveData().observe(viewLifecycleOwner) { load() }
    }

    private fun openMoreExchangeRates() {
        startActivity(Intent(requireContext(), MoreExChangeRateActivity::class.java))
    }

    private fun load() {
        request("https://data-cn.api51.cn/waihui/real?token=YOUR_API_TOKEN&symbol=${FOREX_CODES.joinToString(",")}") { body ->
            val result = Gson().fromJson(body, WaiHuiResult::class.java)
            bindForex(FOREX_CODES.map { result.data[it] })
        }
        request("https://data-cn.api51.cn/us/real?symbol=${INDEX_CODES.joinToString("%2C")}&token=YOUR_API_TOKEN") { body ->
            val result = Gson().fromJson(body, WorldMarketResult::class.java)
            bindIndex(binding.tvDqs, result.data?.get("DJI"))
            bindIndex(binding.tvNsDk, result.data?.get("IXIC"))
        }
    }

    private fun bindForex(rates: List<WaiHuiResult.Data?>) {
        val rows = listOf(
            arrayOf(binding.tvTitle11, binding.tvCount11, binding.tvChange11, binding.tvChangeRate11),
            arrayOf(binding.tvTitle12, binding.tvCount12, binding.tvChange12, binding.tvChangeRate12),
            arrayOf(binding.tvTitle13, binding.tvCount13, binding.tvChange13, binding.tvChangeRate13),
            arrayOf(binding.tvTitle21, binding.tvCount21, binding.tvChange21, binding.tvChangeRate21),
            arrayOf(binding.tvTitle22, binding.tvCount22, binding.tvChange22, binding.tvChangeRate22),
            arrayOf(binding.tvTitle23, binding.tvCount23, binding.tvChange23, binding.tvChangeRate23)
        )
        rows.forEachIndexed { index, views ->
            val rate = rates.getOrNull(index) ?: return@forEachIndexed
            views[0].text = rate.name
            views[1].text = rate.price
            views[2].text = rate.change
            views[3].text = "${rate.changeRate}%"
            val color = riseFallColor(!rate.change.startsWith("-"))
            views[2].setTextColor(color)
            views[3].setTextColor(color)
        }
    }

    private fun bindIndex(view: TextView, index: WorldMarketResult.Data?) {
        index ?: return
        view.text = "${index.name} ${index.changeRate}%"
        view.setTextColor(riseFallColor(!index.changeRate.startsWith("-")))
    }

    /**
     * "increase_type" 1 shows rises green and falls red; any other value the other way round.
     */
    private fun riseFallColor(up: Boolean): Int {
        val greenUp = SPUtils.getInstance().getInt("increase_type", 1) == 1
        return if (up == greenUp) GREEN else RED
    }

    private fun request(url: String, onBody: (String) -> Unit) {
        MyApplication.getOkHttpClient().newCall(Request.Builder().url(url).get().build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                activity?.runOnUiThread { if (isAdded) binding.swipeRefresh.isRefreshing = false }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body?.string()
                activity?.runOnUiThread {
                    if (!isAdded) return@runOnUiThread
                    binding.swipeRefresh.isRefreshing = false
                    if (!body.isNullOrEmpty()) {
                        try {
                            onBody(body)
                        } catch (e: Exception) {
                            // A reply that is not the expected JSON leaves the rows as they are.
                        }
                    }
                }
            }
        })
    }

    companion object {
        private val FOREX_CODES = listOf("USDCNH", "USDHKD", "USDJPY", "EURUSD", "GBPUSD", "AUDUSD")
        private val INDEX_CODES = listOf("DJI", "IXIC")
        private val GREEN = Color.parseColor("#FF15BC7B")
        private val RED = Color.parseColor("#FFFF4848")
    }
}
