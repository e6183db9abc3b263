/*
 * Builds a vertical grid of action icons, three per row, under a divider line. The icons shown
 * depend on the view's tag ("omnibus" or "global"), the trade-up flag and account-type checks.
 * initIconData fills iconList and initViews turns that list into horizontal rows; setTag clears
 * both and runs them again, so the panel can be re-tagged after inflation. Each icon is a TextView
 * tagged with its title string resource id, and onClick reads that Int back so onClickTag can map
 * it to a navigation call. Any other tag leaves only the divider.
 */
package base.stock.trade.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import base.stock.data.SegType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.bill.BillEntryActivity
import com.quaroza.stock.bill.StatementDateSelectActivity
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations

/**
 * The init block runs divider, icon data, then views, in that order, using whatever tag the view
 * has at construction time.
 */
class AssetOptionIconsPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    companion object {
        /**
         * Number of columns; it sets both the row count and the number of slots per row in
         * initViews.
         */
        private const val COL_SIZE = 3

        /**
         * The tag values are compared with ==, which is equals in Kotlin, so any String equal to
         * these matches.
         */
        const val TAG_GLOBAL = "global"
        const val TAG_OMNIBUS = "omnibus"
    }

    /**
     * List order is display order: icons fill rows left to right, top to bottom.
     */
    private val iconList = ArrayList<IconData>()

    init {
        orientation = LinearLayout.VERTICAL
        // The divider becomes child 0, and setTag depends on that position when it removes the old
        // rows.
        enableDivider()
        initIconData()
        initViews()
    }

    /**
     * Setting the tag rebuilds the icon data and the rows, so the panel follows the tag assigned
     * after construction. The old icons and rows are dropped first; the divider (none in edit
     * mode) stays.
     */
    override fun setTag(tag: Any?) {
        super.setTag(tag)
        iconList.clear()
        // In edit mode enableDivider adds nothing, so the first row sits at index 0 instead of 1.
        val divider = if (isInEditMode) 0 else 1
        // Example: divider plus three rows gives childCount 4, so three views are removed starting
        // at index 1 and only the divider is kept.
        if (childCount > divider) removeViews(divider, childCount - divider)
        initIconData()
        initViews()
    }

    /**
     * Only appends to iconList; the caller must clear it first, as setTag does, or icons would be
     * duplicated. A tag matching neither constant leaves the list empty.
     */
    private fun initIconData() {
        val tag = getTag()
        if (TAG_OMNIBUS == tag) {
            // 综合账户
            iconList.add(IconData(R.string.common_deposit, ResourceUtil.getDrawableResId(context, R.attr.icMultiAssetDeposit)))
            // Both branches use the same icon but different titles, and onClickTag sends the two
            // titles to different transfer screens.
            if (KernelService.getAndroidService().isTradeUp) {
                iconList.add(IconData(R.string.common_transfer_2, ResourceUtil.getDrawableResId(context, R.attr.icMultiHoldingTransfer)))
            } else {
                iconList.add(IconData(R.string.common_sharesntransfer_in, ResourceUtil.getDrawableResId(context, R.attr.icMultiHoldingTransfer)))
            }
            iconList.add(IconData(R.string.common_withdraw, ResourceUtil.getDrawableResId(context, R.attr.icMultiAssetWithdraw)))
            // 出入金记录
            iconList.add(IconData(R.string.common_funding_history, ResourceUtil.getDrawableResId(context, R.attr.icMultiAssetDepositRecord)))
            // Example: omnibus without trade-up and without pledge financing yields 8 icons, which
            // become 3 rows with one empty slot.
            if (KernelService.getAndroidService().isTradeUp) {
                // 交易对账单
                iconList.add(IconData(R.string.common_statements, ResourceUtil.getDrawableResId(context, R.attr.icStatementCheck)))
                // 交易确认单
                iconList.add(IconData(R.string.common_trade_confirmations_1, ResourceUtil.getDrawableResId(context, R.attr.tradeTupTradeConfirms)))
                // 分析
                iconList.add(IconData(R.string.common_analysis, ResourceUtil.getDrawableResId(context, R.attr.tradeTabAnalysisIcon)))
                // 分红记录
                iconList.add(IconData(R.string.mobile_comm_common_dividend_history, ResourceUtil.getDrawableResId(context, R.attr.tradeDividendRecord)))
                // 税务文件
                iconList.add(IconData(R.string.common_tax_documents,ResourceUtil.getDrawableResId(context, R.attr.tradeTaxDocuments)))
            } else {
                // 应计利息
                iconList.add(IconData(R.string.common_accrued_interest, ResourceUtil.getDrawableResId(context, R.attr.icAccruedInterest)))
                // 碎股卖出
                iconList.add(IconData(R.string.common_odd_lot_sell, ResourceUtil.getDrawableResId(context, R.attr.icOldLotHK)))
                // 公司行动
                iconList.add(IconData(R.string.common_corporate_actions, ResourceUtil.getDrawableResId(context, R.attr.icCompanyAction)))
                // 交易对账单
                iconList.add(IconData(R.string.common_statements, ResourceUtil.getDrawableResId(context, R.attr.icStatementCheck)))
                // 质押融资
                if (TigerAccountModel.isUsingOmnibus() && ElmeRioDataModel.getAssets(false).isMarginAccount) {
                    // Pledge financing is added only when the omnibus account is in use and the
                    // current assets report a margin account.
                    iconList.add(IconData(R.string.common_pledge_financing, ResourceUtil.getDrawableResId(context, R.attr.icPledgeFinancing)))
                }
            }
        } else if (TAG_GLOBAL == tag) {
            // 全球账户
            iconList.add(IconData(R.string.common_deposit, ResourceUtil.getDrawableResId(context, R.attr.icMultiAssetDeposit)))
            // 转综合账户
            if (TigerAccountModel.isUsingIbNd() && !KernelService.getAndroidService().isTradeUp) {
                // Transfer to prime account is offered only for IbNd accounts outside trade-up
                // mode.
                iconList.add(IconData(R.string.common_transfer_to_prime_account, ResourceUtil.getDrawableResId(context, R.attr.icMultiTransfer2Prime)))
            }
            iconList.add(IconData(R.string.common_withdraw, ResourceUtil.getDrawableResId(context, R.attr.icMultiAssetWithdraw)))
            // 调入
            if (KernelService.getAndroidService().isTradeUp) {
                iconList.add(IconData(R.string.common_transfer_2, ResourceUtil.getDrawableResId(context, R.attr.icMultiHoldingTransfer)))
            } else {
                iconList.add(IconData(R.string.common_sharesntransfer_in, ResourceUtil.getDrawableResId(context, R.attr.icMultiHoldingTransfer)))
            }
            iconList.add(IconData(R.string.common_currency_conversion, ResourceUtil.getDrawableResId(context, R.attr.icMultiAssetExchange)))
            // 出入金记录
            iconList.add(IconData(R.string.common_funding_history, ResourceUtil.getDrawableResId(context, R.attr.icMultiAssetDepositRecord)))

            // 触发权益 / 公司行动: UP没有
            if (TigerAccountModel.isUsingFdOrNd() && !KernelService.getAndroidService().isTradeUp) {
                // Corporate actions for the global tag needs an FD or ND account and is hidden in
                // trade-up mode.
                iconList.add(IconData(R.string.common_corporate_actions, ResourceUtil.getDrawableResId(context, R.attr.icCompanyAction)))
            }
            // 交易对账单
            iconList.add(IconData(R.string.common_statements, ResourceUtil.getDrawableResId(context, R.attr.icStatementCheck)))
            // 应计利息: UP没有
            if (KernelService.getAndroidService().isTradeUp) {
                //分析
                iconList.add(IconData(R.string.common_analysis, ResourceUtil.getDrawableResId(context, R.attr.tradeTabAnalysisIcon)))
                // 分红记录
                iconList.add(IconData(R.string.mobile_comm_common_dividend_history, ResourceUtil.getDrawableResId(context, R.attr.tradeDividendRecord)))
                // 紧急联系人
                iconList.add(IconData(R.string.common_trusted_contact_person, ResourceUtil.getDrawableResId(context, R.attr.tradeTrustedContactPerson)))
            } else {
                // Accrued interest only appears outside trade-up mode, and it opens
                // AccruedInterestActivity through onClickTag.
                iconList.add(IconData(R.string.common_accrued_interest, ResourceUtil.getDrawableResId(context, R.attr.icAccruedInterest)))
            }
        }

    }

    private fun initViews() {
        val tag = getTag()
        // Rows are built only for a recognised tag with at least one icon; otherwise nothing is
        // added after the divider.
        if ((TAG_OMNIBUS == tag || TAG_GLOBAL == tag) && !iconList.isEmpty()) {
            // Rounds up so a partial last row still gets a row, e.g. 10 icons / 3 = 3.33 gives 4
            // rows.
            val rowSize = Math.ceil(iconList.size / COL_SIZE.toDouble()).toInt()
            val rowList = Array(rowSize) {
                val layout = LinearLayout(context)
                layout.orientation = LinearLayout.HORIZONTAL
                layout
            }
            // Total slot count; slots beyond iconList.size are filled with Space, e.g. 4 rows hold
            // 12 slots, so 10 icons leave 2 Spaces.
            val size = rowSize * COL_SIZE
            for (i in 0 until size) {
                val rowIndex = i / COL_SIZE
                var view = if (i >= 0 && i < iconList.size) {
                    createItemView(iconList[i])
                } else {
                    // A Space keeps the weight split in a partial last row, so its icons have the
                    // same width as those in full rows.
                    Space(context)
                }

                // Zero width with weight 1 divides each row's width equally among its three slots.
                val params = LayoutParams(0, LayoutParams.WRAP_CONTENT)
                params.weight = 1f
                params.topMargin = DensityUtil.dp2px(13f)
                params.bottomMargin = DensityUtil.dp2px(24f)

                if (rowIndex >= 0 && rowIndex < rowSize) {
                    rowList[rowIndex].addView(view, params)
                }
            }

            for (row in rowList) {
                // Rows are appended after the divider in top-to-bottom order.
                addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
        }
    }

    private fun enableDivider() {
        // Skipped in edit mode, which is why setTag's divider count changes there.
        if (isInEditMode) return
        val line = View(context)
        line.background = ResourceUtil.getDrawableFromTheme(context, R.attr.bgDividerColor)
        // A full-width line with the global horizontal padding as side margins.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil.getDimenPixelSize(R.dimen.base_divider_height))
        params.leftMargin = ResourceUtil.getDimenPixelSize(R.dimen.padding_global_horizontal)
        params.rightMargin = ResourceUtil.getDimenPixelSize(R.dimen.padding_global_horizontal)
        addView(line, params)
    }

    private fun createItemView(iconData: AssetOptionIconsPanel.IconData): View {
        val view = TextView(context)
        view.gravity = Gravity.CENTER
        view.text = ResourceUtil.getString(iconData.titleId)
        ViewUtil.setTextSize(view, R.dimen.text_size_micro)
        ViewUtil.setTextViewDrawable(view, iconData.iconId, 1)
        view.compoundDrawablePadding = DensityUtil.dp2px(5f)
        // The title resource id doubles as the click key, so onClickTag dispatches on the label,
        // not on the position.
        view.setTag(iconData.titleId)

        // In edit mode the item gets no themed color, no background and no click listener.
        if (!view.isInEditMode) {
            view.setTextColor(ResourceUtil.getColorFromTheme(view.context, android.R.attr.textColorSecondary))
            view.background = ResourceUtil.getDrawableFromTheme(view.context, R.attr.itemBg)
            view.setOnClickListener(this)
        }
        return view
    }

    override fun onClick(v: View?) {
        val tag = v?.getTag()
        // Only item TextViews carry an Int tag and a listener; anything else is ignored.
        if (tag is Int) {
            onClickTag(tag)
        }
    }

    /**
     * Each branch matches one title id from initIconData and opens its screen, usually with a
     * TrackUtils event; a tag with no branch does nothing.
     */
    private fun onClickTag(tag: Int) {
        if (R.string.common_transfer_to_prime_account == tag) {
            // ND 账户转综合账户
            Navigations.startInnerBrowser(context, WebApi.URL_ND_TO_PRIME)
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    "转综合账户-ND")
        } else if (R.string.common_currency_conversion == tag) {
            // 货币兑换
            ITradeNavigations.startCurrencyExchange(context)
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    "货币兑换")
        } else if (R.string.common_deposit == tag) {
            // 存入资金
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    "存入资金")
            ITradeNavigations.startDepositPage(context, WebApi.URL_WEB_DEPOSIT)
        } else if (R.string.common_withdraw == tag) {
            // 提取资金
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    "提取资金")
            // Withdraw uses a native page in trade-up mode and the inner browser with the withdraw
            // URL otherwise.
            if (KernelService.getAndroidService().isTradeUp) {
                ITradeUPNavigations.startWithdrawalPage(context)
            } else {
                Navigations.startInnerBrowser(context, WebApi.URL_WEB_WITHDRAW, true, true)
            }
        } else if (R.string.common_funding_history == tag) {
            // 出入金记录
            ITradeNavigations.startWithdrawDepositRecord(context)
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    "出入金记录")
        } else if (R.string.common_accrued_interest == tag) {
            // 应计利息
            ITradeNavigations.startAccruedInterest(context)
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    "应计利息")
        } else if (R.string.common_rights_issue == tag) {
            // 申请供股
            if (TigerAccountModel.isUsingOmnibus()) {
                // Reached only when the omnibus account is in use; otherwise the tap does nothing.
                Navigations.startInnerBrowser(context, WebApi.URL_APPLY_RIGHTS_ISSUE)
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        "申请供股")
            }
        } else if (R.string.common_odd_lot_sell == tag) {
            // 碎股卖出
            if (TigerAccountModel.isUsingOmnibus()) {
                // Odd-lot selling likewise opens only for the omnibus account.
                ITradeNavigations.startOmnibusOddLotStocks(context)
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        "碎股卖出")
            }
        } else if (R.string.mobile_comm_common_dividend_history == tag) {
            // 分红记录
            if ((TigerAccountModel.isUsingFdOrNd() && !KernelService.getAndroidService().isTradeUp)
                    || KernelService.getAndroidService().isTradeUp) {
                // The condition holds when the app is in trade-up mode or the account is FD or ND;
                // otherwise the tap is dropped.
                ITradeNavigations.startDividendRecord(context)
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        "分红记录")
            }
        } else if (R.string.common_statements == tag) {
            // 账单查询
            if (KernelService.getAndroidService().isTradeUp) {
                // Statements route three ways: trade-up date picker, StatementDateSelectActivity
                // for FD or ND accounts, and BillEntryActivity for everything else. The tracking
                // call below runs in all three cases.
                ITradeUPNavigations.startStatementDateSelectActivity(context)
            } else if (TigerAccountModel.isUsingFdOrNd()) {
                Navigations.startActivity(context, Intent(context, StatementDateSelectActivity::class.java))
            } else {
                BillEntryActivity.start(context)
            }
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    "账单查询")
        } else if (R.string.common_corporate_actions == tag) {
            // 公司行动
            Navigations.startInnerBrowser(context, WebApi.URL_COMPANY_ACTION)
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    "公司行动")
        } else if (R.string.common_sharesntransfer_in == tag) {
            // 仓位转移
            Navigations.startInnerBrowser(context, WebApi.URL_WEB_TRANSFER_ACCOUNT)
            // The trade-up transfer title, common_transfer_2, is handled in its own branch, and
            // that branch and those after it send no tracking event.
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    "仓位转移")
        } else if (R.string.common_transfer_2 == tag) {
            // UP 仓位转移
            ITradeUPNavigations.startPositionTransfer(context)
        } else if (R.string.common_pledge_financing == tag) {
            // 质押融资
            Navigations.startInnerBrowser(context, WebApi.URL_PLEDGE_FINANCING)
        } else if (R.string.common_analysis == tag) {
            // 分析
            IPNLNavigations.startProfitAndLoss(context, SegType.SEC)
        } else if (R.string.common_trusted_contact_person == tag) {
            // 紧急联系人
            ITradeUPNavigations.startTrustedContactPerson(context)
        } else if (R.string.common_trade_confirmations_1 == tag) {
            //交易确认单
            ITradeUPNavigations.startTradeConfirms(context)
        } else if (R.string.common_tax_documents == tag) {
            //税务文件
            ITradeUPNavigations.startTaxDocuments(context)
        }
    }

    /**
     * titleId is a string resource id shown as the label and used as the click key; iconId is the
     * drawable id resolved from a theme attribute.
     */
    private class IconData(val titleId: Int, val iconId: Int)
}
