/*
 * Builds and shows three information dialogs for a stock detail screen: financing margins, tips
 * chosen by the view id of the tapped icon, and fractional-share rules. Each static method starts
 * from a fresh dialog, fills the views of an inflated layout, shows the dialog itself and returns
 * nothing, so no state is kept between calls. The filled-in values come from the arguments, from
 * the current trade account mode (omnibus or virtual) read through KernelService, and from
 * quote-permission flags on AccountKernelModel. Buttons in the quote dialog either dismiss it,
 * call AccountStatusModel.activateCurrentDevice, or open the market-data fee page in the in-app
 * browser for a result.
 */
package com.quaroza.stockdetail.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.data.config.UriConfigs;
import base.stock.tools.ResourceUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.view.TextViewUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.dialog.CommonDialog;
import base.stock.widget.dialog.CommonDialogButton;
import base.stock.widget.dialog.CustomDialog;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.QuoteApi;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.oauth.AccountStatusModel;
import com.quaroza.kernel.utils.AppBehaviorPropes;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.quote.model.QuoteModel;
import com.quaroza.stock.ui.richText.LinkClickSpan;
import com.quaroza.stock.ui.widget.LeftRightTextView;
import com.quaroza.stockdetail.R;

import java.util.Collections;

public class PermissionIconDialogs {

    /**
     * Fills and shows the margin and financing dialog. It shows nothing when contractInfo is null.
     * contract may be null: the future and US checks are then skipped, and null is passed on to
     * the contractInfo string getters.
     */
    public static void showFinancingTips(final Activity act, IBContract contract, ContractInfo contractInfo, boolean isUnShortable) {
        if (contractInfo == null) return;

        final CustomDialog financingDialog = new CustomDialog(act, R.layout.dialog_stock_financing, false);
        View rootView = financingDialog.getRootView();
        TextView dialogTitle = rootView.findViewById(R.id.tv_financing_title);
        LeftRightTextView tvLongInitMargin = rootView.findViewById(R.id.tv_long_init_margin);
        LeftRightTextView tvLongMaintenanceMargin = rootView.findViewById(R.id.tv_long_maintenance_margin);
        LeftRightTextView tvShortInitMargin = rootView.findViewById(R.id.tv_short_init_margin);
        LeftRightTextView tvShortMaintenanceMargin = rootView.findViewById(R.id.tv_short_maintenance_margin);
        LeftRightTextView tvFeeRate = rootView.findViewById(R.id.tv_fee_rate);
        LeftRightTextView tvShortableShares = rootView.findViewById(R.id.tv_shortable_shares);
        TextView tvDisclosure = rootView.findViewById(R.id.tv_disclosure);

        // Outside omnibus mode both maintenance rows are hidden. The two remaining rows are
        // relabelled as plain long and short margin.
        if (!KernelService.getTradeService().isUsingOmnibus()) {
            ViewUtil.setVisibleOrGone(tvShortMaintenanceMargin, false);
            ViewUtil.setVisibleOrGone(tvLongMaintenanceMargin, false);
            tvLongInitMargin.setTextLeft(R.string.common_long_margin);
            tvShortInitMargin.setTextLeft(R.string.common_short_margin);
        }
        // Futures get initial and maintenance labels on all four rows. This runs after the omnibus
        // block, so for a non-omnibus future the two maintenance rows stay hidden and the visible
        // rows read as initial margin.
        if (contract != null && contract.isFuture()) {
            tvLongInitMargin.setTextLeft(R.string.common_long_initial_margin);
            tvLongMaintenanceMargin.setTextLeft(R.string.common_long_maintenance_margin);
            tvShortInitMargin.setTextLeft(R.string.common_short_initial_margin);
            tvShortMaintenanceMargin.setTextLeft(R.string.common_short_maintenance_margin);
        }

        // Tapping the title opens an explanation page. The line below shows the name of the
        // current trade account.
        dialogTitle.setOnClickListener(v -> Navigations.startIndexExplainPage(act, null, 12));
        TextViewUtil.setText(rootView.findViewById(R.id.account_name),
                ResourceUtil.getString(R.string.common_current_account_s, KernelService.getTradeService().getAccountName()),
                false);
        // A long-only contract gets the long-only title and "--" for both short margins, the fee
        // rate and the shortable shares. Otherwise each value is formatted by contractInfo,
        // depending on whether the account is omnibus or virtual.
        if (isUnShortable) {
            dialogTitle.setText(R.string.common_long_only);
            tvShortInitMargin.setTextRight("--");
            tvShortMaintenanceMargin.setTextRight("--");
            tvFeeRate.setTextRight("--");
            tvShortableShares.setTextRight("--");
        } else {
            // isOAVModel is true for omnibus or virtual accounts and false for a standard account.
            boolean isOAVModel = (KernelService.getTradeService().isUsingOmnibus() || KernelService.getTradeService().isUsingVirtual());
            tvShortMaintenanceMargin.setTextRight(contractInfo.getShortMarginMaintenanceString(isOAVModel, contract));
            tvShortInitMargin.setTextRight(contractInfo.getShortMarginInitString(isOAVModel, contract));
            tvFeeRate.setTextRight(contractInfo.getFeeRateString(isOAVModel));
            tvShortableShares.setTextRight(contractInfo.getShortableString(isOAVModel));
        }
        // US stocks with a market value below 1,000,000,000 hide the shortable-shares row. A value
        // of 500,000,000 hides it, while exactly 1,000,000,000 keeps it because the test is
        // strictly less-than. The instanceof check guards the cast, so IBContract types other than
        // StockDetail skip this step.
        if (contract != null && contract.isUs() && contract.isStock() && contract instanceof StockDetail) {
            if (((StockDetail) contract).getMarketValue() < 1000000000) {
                tvShortableShares.setVisibility(View.GONE);
            }
        }
        // The disclosure text is swapped only when the Android service reports isTradeUp.
        if (KernelService.getAndroidService().isTradeUp()) {
            tvDisclosure.setText(R.string.mobile_comm_common_long_and_short);
        }
        // Long margins are filled in every case, including long-only contracts, because only the
        // short side depends on isUnShortable.
        tvLongInitMargin.setTextRight(contractInfo.getLongMarginInitString(contract));
        tvLongMaintenanceMargin.setTextRight(contractInfo.getLongMarginMaintenanceString(contract));
        ViewUtil.showDialog(act, financingDialog);
    }

    /**
     * Shows one tips dialog whose title, body and buttons depend on the id of the tapped icon. It
     * returns without a dialog when contract is null. stockMarket is read only in the A-share
     * branch, while contractInfo is read in the trade-status and A-share branches.
     */
    public static void showQuoteTipsDialog(Context context, int id, IBContract contract, StockMarket stockMarket, ContractInfo contractInfo) {
        if (contract == null) return;

        // The quote-tips layout is shared by every id branch, which show or hide its parts as they
        // need them.
        final CustomDialog marketFeeDialog = new CustomDialog(context, R.layout.dialog_market_fee_desc, true, 0);
        View view = marketFeeDialog.getRootView();
        TextView tvUKStockLv1Tips = view.findViewById(R.id.text_uk_stock_lv1_tips);
        View layoutUsQuoteDisclaimer = view.findViewById(R.id.layout_us_market_data_disclaimer);
        TextView textUsQuoteDisclaimer = view.findViewById(R.id.text_us_market_data_disclaimer);
        TextView textUsQuoteDisclaimerAgree = view.findViewById(R.id.text_us_market_data_disclaimer_agree);
        ImageView ivQuoteLevel = view.findViewById(R.id.image_quote_level);
        TextView titleView = view.findViewById(R.id.text_dialog_title);
        TextView contentView = view.findViewById(R.id.text_dialog_content);
        ImageView quoteTableView = view.findViewById(R.id.image_quote_table);
        LinearLayout llQuoteStatus = view.findViewById(R.id.layout_quote_status);
        TextView textQuoteRemainDays = view.findViewById(R.id.text_quote_remain_days);//行情剩余天数
        CommonDialogButton btnActiveQuote = view.findViewById(R.id.layout_btn);
        TextView textHkOption2Location = view.findViewById(R.id.text_hk_stock_lv2_location_tips);//港股lv2实时行情的所在位置提示
        // The body text starts visible only for CN contracts. Most branches below make it visible
        // again when they set text, so this default matters only where they leave it alone.
        ViewUtil.setVisibleOrGone(contentView, contract.isCn());

        // The plain icon always gets the not-supported title and message, with no further checks.
        if (id == R.id.iv_icon) {
            contentView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.common_unable_to_trade);
            contentView.setText(ResourceUtil.getString(R.string.common_tiger_trade_does_not_support));
        } else if (id == R.id.imv_trade_status) {
            contentView.setVisibility(View.VISIBLE);
            if (!contractInfo.getTradeable()) {
                titleView.setText(R.string.common_unable_to_trade);
                contentView.setText(ResourceUtil.getString(R.string.common_tiger_trade_does_not_support));
            } else if (contractInfo.getCloseOnly()) {
                titleView.setText(R.string.common_closed_only);
                contentView.setText(ResourceUtil.getString(R.string.common_stock_position_can_only_be));
            } else if (contract.isOption() && !contractInfo.isShortableInOmnibus()) {
                titleView.setText(R.string.common_not_shortable);
                String content = contract.getSymbol() + " " + ResourceUtil.getString(R.string.common_the_prime_account_does_not);
                contentView.setText(content);
            } else if (contract.isCn()) {
                titleView.setText(R.string.common_available_for_trading);
                contentView.setText(R.string.common_according_to_hkex_tradable_stock_1);
            }
        } else if (id == R.id.image_stock_detail_shortable) {
            contentView.setVisibility(View.VISIBLE);
            // Standard accounts, neither omnibus nor virtual, get a short-risk reminder with the
            // symbol filled in. Omnibus or virtual accounts are told the symbol is not shortable.
            if (!KernelService.getTradeService().isUsingOmnibus() && !KernelService.getTradeService().isUsingVirtual()) {
                titleView.setText(R.string.common_short_risk_reminder);
                contentView.setText(ResourceUtil.getString(R.string.common_currently_it_is_difficult_to, contract.getSymbol()));
            } else {
                titleView.setText(R.string.common_not_shortable);
                String content = contract.getSymbol() + " " + ResourceUtil.getString(R.string.common_the_prime_account_does_not);
                contentView.setText(content);
            }
        } else if (id == R.id.image_stock_detail_market_status) {
            // Futures get the switch prompt only when level-1 futures quotes are limited. The
            // positive button checks the limit again at click time before it activates the current
            // device.
            if (contract.isFuture()) {
                if (AccountKernelModel.isFutureQuoteLv1Limited(contract)) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.common_whether_to_switch_app_to);
                    contentView.setText(R.string.common_you_are_currently_logged_in_1);
                    contentView.setVisibility(View.VISIBLE);
                    btnActiveQuote.setNegativeText(R.string.common_not_now_1);
                    btnActiveQuote.setPositiveText(ResourceUtil.getString(R.string.common_confirm_to_change));
                    btnActiveQuote.getNegativeButton().setOnClickListener(v -> {
                        marketFeeDialog.dismiss();
                    });
                    btnActiveQuote.getPositiveButton().setOnClickListener(v -> {
                        marketFeeDialog.dismiss();
                        if (AccountKernelModel.isFutureQuoteLv1Limited(contract)) {
                            AccountStatusModel.activateCurrentDevice();
                        }
                    });
                }
            } else if (contract.isHk()) {//港股行情状态逻辑
                // The HK option limit takes priority over the level-2 outage notice, and only the
                // option-limited case sets button texts.
                if (AccountKernelModel.getInstance().isHkOptionLimited()) {
                    titleView.setText(R.string.common_whether_to_switch_app_to);
                    contentView.setText(R.string.common_you_are_currently_logged_in_5);
                    contentView.setVisibility(View.VISIBLE);
                    btnActiveQuote.setNegativeText(R.string.common_not_now_1);
                    btnActiveQuote.getNegativeButton().setOnClickListener(v -> {
                        marketFeeDialog.dismiss();
                    });
                    btnActiveQuote.setPositiveText(ResourceUtil.getString(R.string.common_confirm_to_change));

                } else if (AccountKernelModel.isHkQuoteLv2Down()) {
                    titleView.setText(R.string.common_level_quotes_are_only_available);
                    contentView.setText(R.string.common_tipsif_you_cannot_see_level);
                    contentView.setVisibility(View.VISIBLE);
                }
                // This positive action is attached for every HK contract, not only in the limited
                // case. At click time it reads isHkOptionLimited again: if true it activates the
                // device, otherwise it opens the fee page with the Popup and Quote params.
                btnActiveQuote.getPositiveButton().setOnClickListener(v -> {
                    marketFeeDialog.dismiss();
                    if (AccountKernelModel.getInstance().isHkOptionLimited()) {
                        AccountStatusModel.activateCurrentDevice();
                    } else {
                        String url = UriConfigs.appendParams(WebApi.URL_MARKET_BUY_FEE_DESC, "Popup", "Quote");
                        Navigations.startInnerBrowserForResult(ViewUtilKt.contextToActivity(context), url, 5);
                    }
                });


            } else if (contract.isUs()) {//美股行情状态
                // The stock detail is looked up in QuoteModel by contract key only to detect OTC.
                // When the lookup returns null, the non-OTC stock path is taken.
                StockDetail stockDetail = QuoteModel.getStockDetail(contract.getKey());
                // Options prompt on a US or option level-2 limit. OTC stocks prompt on the US
                // limit alone, and non-OTC stocks prompt on a US or US level-2 limit.
                if (contract.isOption()) {
                    if (AccountKernelModel.isUSQuoteLimited() || AccountKernelModel.isOptionQuoteLv2Limited()) {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(R.string.common_whether_to_switch_app_to);
                        contentView.setText(R.string.common_you_are_currently_logged_in_1);
                        contentView.setVisibility(View.VISIBLE);
                        btnActiveQuote.setNegativeText(R.string.common_not_now_1);
                        btnActiveQuote.getNegativeButton().setOnClickListener(v -> {
                            marketFeeDialog.dismiss();
                        });
                        btnActiveQuote.setPositiveText(ResourceUtil.getString(R.string.common_confirm_to_change));
                    }
                } else if (stockDetail != null && stockDetail.isOTC()) {
                    if (AccountKernelModel.isUSQuoteLimited()) {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(R.string.common_whether_to_switch_app_to);
                        contentView.setText(R.string.common_you_are_currently_logged_in_1);
                        contentView.setVisibility(View.VISIBLE);
                        btnActiveQuote.setNegativeText(R.string.common_not_now_1);
                        btnActiveQuote.getNegativeButton().setOnClickListener(v -> {
                            marketFeeDialog.dismiss();
                        });
                        btnActiveQuote.setPositiveText(ResourceUtil.getString(R.string.common_confirm_to_change));
                    }
                    // OTC stocks always show the data disclaimer, whether or not they are limited.
                    // Its link text opens the OTC quote agreement in the in-app browser.
                    layoutUsQuoteDisclaimer.setVisibility(View.VISIBLE);
                    ViewUtil.addLink(textUsQuoteDisclaimer, R.string.common_otc_quote_usage_statement,
                            R.string.common_otc_quote_usage_statement, true, R.color.text_link2, (v, linkText) -> {
                                Navigations.startInnerBrowser(context, QuoteApi.API_OTC_QUOTE_AGREEMENT);
                            });

                } else {
                    if (AccountKernelModel.isUSQuoteLimited() ||
                            AccountKernelModel.isUSQuoteLv2Limited()) {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(R.string.common_whether_to_switch_app_to);
                        contentView.setText(R.string.common_you_are_currently_logged_in_1);
                        contentView.setVisibility(View.VISIBLE);
                        btnActiveQuote.setNegativeText(R.string.common_not_now_1);
                        btnActiveQuote.getNegativeButton().setOnClickListener(v -> {
                            marketFeeDialog.dismiss();
                        });
                        btnActiveQuote.setPositiveText(ResourceUtil.getString(R.string.common_confirm_to_change));
                    }
                }

                // One positive action serves every US contract. At click time it activates the
                // device if any of the three US limits holds, and otherwise opens the fee page.
                btnActiveQuote.getPositiveButton().setOnClickListener(v -> {
                    marketFeeDialog.dismiss();
                    if (AccountKernelModel.isUSQuoteLimited() ||
                            AccountKernelModel.isUSQuoteLv2Limited() ||
                            AccountKernelModel.isOptionQuoteLv2Limited()) {
                        AccountStatusModel.activateCurrentDevice();
                    } else {
                        String url = UriConfigs.appendParams(WebApi.URL_MARKET_BUY_FEE_DESC, "Popup", "Quote");
                        Navigations.startInnerBrowserForResult(ViewUtilKt.contextToActivity(context), url, 5);
                    }
                });
            } else if (contract.isCn() && stockMarket != null) {//A股行情状态
                // Virtual accounts are told they cannot trade. Other accounts are sorted by the
                // trade service into buy and sell, close-only, or not tradeable, in that order,
                // using stockMarket and contractInfo.
                if (KernelService.getTradeService().isUsingVirtual()) {
                    titleView.setText(R.string.common_unable_to_trade);
                    contentView.setText(R.string.common_tigers_demo_account_does_not);
                } else {
                    if (KernelService.getTradeService().isCurrentAccountCnBuySell(stockMarket, contractInfo)) {
                        titleView.setText(R.string.common_available_for_trading);
                        contentView.setText(R.string.common_according_to_hkex_tradable_stock_1);
                    } else if (KernelService.getTradeService().isCurrentAccountCnOnlyClose(stockMarket, contractInfo)) {
                        titleView.setText(R.string.common_sellable);
                        contentView.setText(R.string.common_according_to_hkex_stock_position);
                    } else {
                        titleView.setText(R.string.common_unable_to_trade);
                        contentView.setText(R.string.common_according_to_the_data_released);
                    }
                }
            } else if (contract.isAu()) {//澳大利亚行情状态
                // The AU switch prompt appears only when AU level-2 quotes are limited. At click
                // time the positive button checks the limit again on the model instance before it
                // activates.
                if (AccountKernelModel.isAuLv2Limited()) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.common_whether_to_switch_app_to);
                    contentView.setText(R.string.common_you_are_currently_refreshing_the);
                    contentView.setVisibility(View.VISIBLE);
                    btnActiveQuote.setNegativeText(R.string.common_not_now_1);
                    btnActiveQuote.setPositiveText(ResourceUtil.getString(R.string.common_confirm_to_change));
                    btnActiveQuote.getNegativeButton().setOnClickListener(v -> {
                        marketFeeDialog.dismiss();
                    });
                    btnActiveQuote.getPositiveButton().setOnClickListener(v -> {
                        marketFeeDialog.dismiss();
                        if (AccountKernelModel.getInstance().isAuLv2Limited()) {
                            AccountStatusModel.activateCurrentDevice();
                        }
                    });
                }
            } else if (contract.isSi()) {//新加坡行情状态
                // Unlike the other markets, the SI positive button activates the device without
                // checking the limit again at click time.
                if (AccountKernelModel.isSiQuoteLv2Limited()) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.common_whether_to_switch_app_to);
                    contentView.setText(R.string.common_you_are_currently_logged_in_1);
                    contentView.setVisibility(View.VISIBLE);
                    btnActiveQuote.setNegativeText(R.string.common_not_now_1);
                    btnActiveQuote.setPositiveText(ResourceUtil.getString(R.string.common_confirm_to_change));
                    btnActiveQuote.getNegativeButton().setOnClickListener(v -> {
                        marketFeeDialog.dismiss();
                    });
                    btnActiveQuote.getPositiveButton().setOnClickListener(v -> {
                        marketFeeDialog.dismiss();
                        AccountStatusModel.activateCurrentDevice();
                    });
                }
            } else if (contract.isDigiccy()) { //加密货币行情
                // Crypto shows a level badge, a title and a quote table image. Each is chosen by
                // whether the account has level-2 crypto quotes, and the buttons are left
                // untouched.
                ivQuoteLevel.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                quoteTableView.setVisibility(View.VISIBLE);
                boolean isLv2 = AccountKernelModel.getInstance().isDigiccyQuoteLv2();
                if (isLv2) {
                    ivQuoteLevel.setImageResource(R.drawable.ic_quote_level2);
                    titleView.setText(R.string.common_cryptos_level_1);
                    quoteTableView.setImageResource(R.drawable.ic_quote_digiccy_level_2);
                } else {
                    ivQuoteLevel.setImageResource(R.drawable.ic_quote_level1);
                    titleView.setText(R.string.common_cryptos_level);
                    quoteTableView.setImageResource(R.drawable.ic_quote_digiccy_level_1);
                }
            }
            // Tourist mode hides the button row, and this applies only within the market-status
            // branch.
            if (AccountKernelModel.getInstance().isTouristMode()) {
                ViewUtil.setVisibleOrGone(btnActiveQuote, false);
            }
        }
        // The dialog is shown for every non-null contract, including ids that match no branch,
        // which show the layout's default content.
        ViewUtil.showDialog(context, marketFeeDialog);
    }

    /**
     * Shows the fractional-share rules dialog, or nothing when contractInfo is null. The body is
     * the purchase text, a blank line, and then the rules text made wholly into a link.
     */
    public static void showFractionalShareTips(Activity activity, ContractInfo contractInfo) {
        if (contractInfo == null) return;

        String content = ResourceUtil.getString(R.string.common_the_purchase_of_the_stock);
        String message = ResourceUtil.getString(R.string.common_fractional_shares_trading_rules);
        SpannableString s = new SpannableString(message);
        // A tap on the link opens the fractional-share help page in the in-app browser and records
        // an app-behavior event with entrance_type set.
        LinkClickSpan span = new LinkClickSpan(message, ResourceUtil.getColor(R.color.text_link2), (v, linkText) -> {
            Navigations.startInnerBrowser(v.getContext(), WebApi.getFractionalSharesHelpUrl());
            TrackUtils.onAppBehavior(new AppBehaviorPropes("行情", "标的详情页", "碎股权限说明弹窗链接_点击")
                    .setParams(Collections.singletonMap("entrance_type", "碎股交易规则")));
        });
        // The span covers the whole rules string, from 0 to its length, so a tap anywhere on it
        // fires the link.
        s.setSpan(span, 0, message.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Appending the spannable keeps the link span inside the combined body text.
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder()
                .append(content)
                .append("\n\n")
                .append(s);

        CommonDialog commonDialog = new CommonDialog.Builder(activity)
                .setTitle(R.string.common_support_fractional_shares_opening)
                .setContent(contentBuilder)
                .build();
        // This dialog is shown through the overload of ViewUtil.showDialog that takes no context,
        // unlike the other two dialogs.
        ViewUtil.showDialog(commonDialog);
    }


}
