/*
 * Shows a contract's logo in an ImageView, either loaded from a logo endpoint or drawn locally as
 * a colored circle holding one letter. displayLogo sizes the view, chooses between remote and
 * local, and tags the view with the URL it last handled; failed remote URLs are remembered and are
 * not fetched again. Local logos are cached by region and symbol, and the cache is dropped when
 * the app language changes. All of this state lives in the companion object and is shared by every
 * caller.
 */
package com.quaroza.stock.utils

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import base.stock.data.contract.Contract
import base.stock.tools.ColorUtil
import base.stock.tools.FontScaleType
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.media.ImageLoaderUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.stock.ui.drawable.CircleTextDrawable

import kotlin.jvm.JvmStatic
import kotlin.math.max

class StockLogoHelper {
    companion object {

        /**
         * The language the cache was built for, checked on every getDefaultLogo call.
         */
        private var language: String = LanguageUtil.getAppLanguage()
        /**
         * A five-color palette, indexed by the symbol's last character.
         */
        private val colors: IntArray = intArrayOf(
            ColorUtil.parseColor("#FF7B23"), ColorUtil.parseColor("#5FA8FF"), ColorUtil.parseColor("#6F6DEE"),
            ColorUtil.parseColor("#FE9C2D"), ColorUtil.parseColor("#53BF7B")
        )
        private val logos = HashMap<String, Drawable>()
        private val loadFailedLogos = LinkedHashSet<String>()

        fun displayLogo(item: Contract, vImg: ImageView) {
            val context = vImg.context
            if (ImageLoaderUtil.isContextDestroyed(context)) {
                return
            }
            val layoutParams = vImg.layoutParams
            layoutParams.width = DensityUtil.dp2px(FontScaleType.Normal, 32f)
            layoutParams.height = DensityUtil.dp2px(FontScaleType.Normal, 32f)
            vImg.layoutParams = layoutParams
            val logoUrl = getStockLogoUrl(item)

            // 如果已拉取过证券服务器的Logo,并且失败了，则不再拉取，显示默认的
            if (needToFetchFromServer(item) && !loadFailedLogos.contains(logoUrl)) {
                //尝试从证券拉取logo
                ImageLoaderUtil.displayImageWithHolder(logoUrl, vImg, getDefaultLogo(item), DiskCacheStrategy.RESOURCE) {
                    // Strings reported by the failure callback are only ever added here; a match
                    // with logoUrl sends later calls to the local logo.
                    loadFailedLogos.add(it)
                }
            } else {
                //跟之前标记的tag不一致，则清除之前glide的缓存，加载新指定contract的logo
                if (vImg.getTag(R.id.tag_stock_logo) != null && vImg.getTag(R.id.tag_stock_logo) != logoUrl) {
                    // Cancels any Glide load still aimed at this view for another contract, so
                    // that it cannot overwrite the default logo set below.
                    Glide.with(vImg).clear(vImg)
                }
                vImg.setImageDrawable(getDefaultLogo(item))
            }
            //打上一个tag,标记当前图标
            vImg.setTag(R.id.tag_stock_logo, logoUrl)
        }

        /**
         * Only these contract kinds try the server; every other kind gets the local logo.
         */
        private fun needToFetchFromServer(contract: Contract): Boolean {
            return contract.isStock || contract.isOption || contract.isWI
                    || contract.isMLEG || contract.isDigiccy
        }

        /**
         * Prefers the underlying symbol, so an option shows its underlying's logo; returns an
         * empty string when both symbols are null.
         */
        fun getStockSymbol(contract: Contract): String {
            return if (TextUtils.isEmpty(contract.underlyingSymbol)) contract.stockSymbol ?: ""
            else contract.underlyingSymbol ?: ""
        }

        /**
         * The host depends on a kernel-service flag; the query carries the symbol and the short
         * app version.
         */
        private fun getStockLogoUrl(contract: Contract): String {
            val server =
                if (KernelService.getAndroidService().isTradeUp) {
                    "https://community-service.example"
                } else {
                    Api.BASE_COMMUNITY_SERVICE_URL
                }
            return (server + "/v1/symbol/logo?symbol=" +
                    getStockSymbol(contract)) + "&appVer=" + AndroidUtil.getVersionNameShort()
        }

        private fun getDefaultLogo(contract: Contract): Drawable {
            // A language change empties the cache, so every logo is rebuilt on its next request.
            if (LanguageUtil.getAppLanguage() != language) {
                logos.clear()
                language = LanguageUtil.getAppLanguage()
            }

            // Contracts with the same region and pure symbol share one drawable instance.
            val key = "${contract.region.name}_${Contract.getPureSymbol(getStockSymbol(contract))}"
            var logo = logos[key]
            if (logo == null) {
                logo = createDefaultLogo(contract)
                logos[key] = logo
            }
            return logo
        }

        private fun createDefaultLogo(contract: Contract): Drawable {
            // These product kinds get fixed drawables before any letter logic runs.
            if (contract.isFCN) {
                return ResourceUtil.getDrawable(R.drawable.ic_contract_logo_fcn)
            }

            if (contract.isSharkFin) {
                return ResourceUtil.getDrawable(R.drawable.ic_contract_logo_shf)
            }

            if (contract.isEln) {
                return ResourceUtil.getDrawable(R.drawable.ic_contract_logo_eln)
            }

            val symbol = Contract.getPureSymbol(getStockSymbol(contract))
            // Without a Chinese name, the symbol supplies the letter.
            var name: String? = symbol
            //中文名首字为拉丁字符时直接使用，否则取其拼音
            val nameCN = contract.nameCN
            if (!nameCN.isNullOrEmpty()) {
                val firstCh: Char = nameCN[0]
                // Codes 0 to 255 count as Latin, so such a name uses its own first letter;
                // otherwise the first pinyin token of the first character is used, falling back to
                // the name itself.
                name = if (firstCh.toInt() in 0..255) {
                    nameCN
                } else {
                    val pinyinTokens = HanziToPinyin.getInstance().get(nameCN.substring(0, 1))
                    if (!pinyinTokens.isNullOrEmpty()) {
                        pinyinTokens[0].target?.takeIf { it.isNotEmpty() } ?: nameCN
                    } else {
                        nameCN
                    }
                }
            }

            // The color comes from the code of the symbol's last character: for AAPL, 'L' is 76
            // and 76 % 5 = 1, which gives the second color; an empty symbol uses the first.
            val index = if (symbol.isNullOrEmpty()) 0 else max(0, symbol[symbol.length - 1].toInt())
            val alphaIndex = if (name.isNullOrEmpty()) "" else name.substring(0, 1)
            return CircleTextDrawable(colors[index % colors.size], alphaIndex)
        }

        /**
         * Chooses the crypto region icon from the license value.
         */
        @JvmStatic fun getCryptoIconRes(): Int {
            return if (Volatiles.getLicenseOrHint() == "TBHK") R.drawable.ic_region_digiccy_hk
            else R.drawable.ic_region_digiccy
        }
    }
}
