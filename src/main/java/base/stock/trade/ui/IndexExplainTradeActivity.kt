/*
 * Fills an explanation screen whose content is chosen by the base activity's currentMode. onCreate
 * first lets the base class set up, then initDataWithMode loads the content, and only after that
 * is the title adjusted. Most modes load one ExplainText, expanded by currentExpand, through
 * initWithExplainText. Two modes instead put a ready-made list straight into the adapter and hide
 * the header and footer. Several branches read account state from ElmeRioDataModel and trade flags
 * from KernelService to choose among text variants, and a mode not listed in the when loads
 * nothing.
 */
package base.stock.trade.ui

import android.os.Bundle

import base.stock.data.SegType
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.gone
import base.stock.trade.explain.AssetIndexExplain
import base.stock.trade.explain.AssetRiskExplain
import base.stock.trade.explain.DigiAssetIndexExplain
import base.stock.trade.explain.FutAssetIndexExplain
import base.stock.trade.explain.TBSGFundAssetIndexExplain
import base.stock.trade.explain.TradeExplain

import com.quaroza.kernel.KernelService
import com.quaroza.stock.data.ExplainText
import com.quaroza.stock.ui.AbsIndexExplainActivity

class IndexExplainTradeActivity : AbsIndexExplainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initDataWithMode()

        // The title is overridden for modes 8, 14, 20 and 9 only when the ElmeRioModel omnibus
        // flag is set and the SEC segment asset is a margin account. Otherwise mode 18 gets its
        // own title, and every other case keeps whatever title the base class set.
        if ((currentMode == 8 || currentMode == 14
                || currentMode == 20 || currentMode == 9)
            && ElmeRioModel.isUsingOmnibus()
            && ElmeRioDataModel.getAssets(SegType.SEC).isMarginAccount) {
            setTitle(R.string.common_description_1)
        } else if (currentMode == 18) {
            setTitle(R.string.common_cost_price_description)
        }
    }

    private fun initDataWithMode() {
        when (currentMode) {
            8 -> {
                val explain: ExplainText
                val asset = ElmeRioDataModel.getAssets(false)
                // The checks run in order, so a cash account wins before any omnibus or virtual
                // flag is looked at. Example: a non-cash account with neither omnibus nor virtual
                // in use gets the LIMIT text if isLimitedUsdRegT is true, and the IB text
                // otherwise.
                if (asset.isCashAccount) {
                    explain = AssetIndexExplain.EXPLAIN_CASH_ACCOUNT
                } else if (!KernelService.tradeService.isUsingOmnibus && !KernelService.tradeService.isUsingVirtual) {
                    if (asset.isLimitedUsdRegT) {
                        explain = AssetIndexExplain.EXPLAIN_MARGIN_ACCOUNT_LIMIT
                    } else {
                        explain = AssetIndexExplain.EXPLAIN_MARGIN_ACCOUNT_IB
                    }
                } else {
                    // Reached when omnibus or virtual is in use. If isTradeUp is false, the OM
                    // text is used whichever flag is set. If it is true, omnibus chooses by
                    // isLimitedRegT (not the Usd variant checked above), and any other case gets
                    // the VIRTUAL text.
                    explain = if (KernelService.androidService.isTradeUp) {
                        if (KernelService.tradeService.isUsingOmnibus) {
                            if (asset.isLimitedRegT) {
                                AssetIndexExplain.EXPLAIN_MARGIN_ACCOUNT_LIMIT
                            } else {
                                AssetIndexExplain.EXPLAIN_MARGIN_ACCOUNT_OM
                            }
                        } else {
                            AssetIndexExplain.EXPLAIN_MARGIN_ACCOUNT_VIRTUAL
                        }
                    } else {
                        AssetIndexExplain.EXPLAIN_MARGIN_ACCOUNT_OM
                    }
                }
                initWithExplainText(explain.expand(currentExpand))
            }

            18 -> {
                // These two modes show a list instead of a single ExplainText. The header and
                // footer belonging to that other layout are hidden, and the entries go straight
                // into the adapter.
                gone(layoutHeader)
                gone(vFooter)
                adapter.addAll(TradeExplain.getTradePositionExplain())
            }

            13 -> {
                gone(layoutHeader)
                gone(vFooter)
                adapter.addAll(TradeExplain.getTradeExplain())
            }

            14 -> {
                initWithExplainText(FutAssetIndexExplain.getEXPLAIN_FUT_ASSET().expand(currentExpand))
            }

            20 -> {
                initWithExplainText(TBSGFundAssetIndexExplain.getEXPLAIN_FUND_ASSET().expand(currentExpand))
            }

            19 -> {
                initWithExplainText(DigiAssetIndexExplain.getEXPLAIN_DIGI_ASSET().expand(currentExpand))
            }

            9 -> {
                val explain: ExplainText
                // Uses the same omnibus/virtual split as mode 8, but here the asset is fetched
                // only when one of the two flags is in use.
                if (!KernelService.tradeService.isUsingOmnibus && !KernelService.tradeService.isUsingVirtual) {
                    explain = AssetRiskExplain.getEXPLAIN_FUT_ASSEST_IB()
                } else {
                    val asset = ElmeRioDataModel.getAssets(false)
                    //股票账户
                    if (asset.isMarginAccount) {
                        explain = AssetRiskExplain.getEXPLAIN_FUT_ASSEST_OM_MARGIN()
                    } else if (isFutAccount) {
                        //期货账户。
                        explain = AssetRiskExplain.getEXPLAIN_FUT_ASSEST_FUT_ACCOUNT()
                    } else {
                        explain = AssetRiskExplain.getEXPLAIN_FUT_ASSEST_NO_MARGIN()
                    }
                }
                initWithExplainText(explain.expand(currentExpand))
            }
        }
    }
}
