/*
 * Builds a footer for a pinned-section recycler list. Depending on the watchlist group and the
 * account, it shows a Hong Kong quote-permission upgrade tip with a tappable link, an entry for
 * adding stocks, and an empty-list prompt. Callers pass the group, the HK security count and the
 * tip flags to updateState. The boolean overload sets child visibility and decides whether the
 * footer belongs in the list, and the recycler overload then adds or removes this view through the
 * header/footer adapter. The flag stored by setLayoutPortfolioPackageVisible is read on each
 * updateState, so set it before that call.
 */
package com.quaroza.stock.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.data.quote.PortfolioGroupType;
import com.quaroza.kernel.model.FeaturesConfigModel;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView;
import com.quaroza.stock.ui.recyclerview.HeaderViewRecyclerAdapter;

import java.util.List;

/**
 * 列表的尾视图，显示tips
 *
 */
public class ListFooterTipsView extends LinearLayout {
    private static final int FOOTER_TIPS_VIEW_ID = 999;
    /**
     * Threshold for fixed groups: 20 or more HK securities shows the upgrade tip, while 19 shows
     * it only when onlyShowTwenty is true.
     */
    private static final int HK_STOCK_COUNT_TO_SHOW_TIPS = 20;
    private LinearLayout layoutPortfolioPackage;
    private LinearLayout layoutHKQuoteLimit;
    private RelativeLayout layoutAddPortfolioTips;
    private TextView textLimit;

    /**
     * 是否显示了自选组合
     */
    private boolean layoutPortfolioPackageVisible = false;
    /**
     * 列表为空时显示的添加自选view
     */
    private View emptyTextView;

    public ListFooterTipsView(Context context) {
        this(context,null);
    }

    public ListFooterTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Ignores any value stored with setTag and returns this view's hashCode boxed as an Integer.
     */
    @Override
    public Object getTag() {
        return this.hashCode();
    }

    private void init(Context context) {
        setId(FOOTER_TIPS_VIEW_ID);
        // Inflating with this view as root attaches the layout's children to it, so the lookups
        // below search this view's own children.
        View realView = LayoutInflater.from(context).inflate(R.layout.widget_list_footer_tips, this);

        View viewPaddingBottom = realView.findViewById(R.id.view_limit_padding_bottom);
        boolean tradeUp = KernelService.getAndroidService().isTradeUp();
        // The bottom padding view is shown only in trade-up builds.
        viewPaddingBottom.setVisibility(tradeUp ? View.VISIBLE : View.GONE);
        layoutHKQuoteLimit = realView.findViewById(R.id.layout_hk_quote_limit);
        textLimit = realView.findViewById(R.id.text_limit);
        emptyTextView = realView.findViewById(R.id.empty_portfolio_package);
        layoutAddPortfolioTips = realView.findViewById(R.id.layout_add_portfolio);

        // The close button only hides the add tips. updateState hides them again on every path
        // except the early return for the position group.
        layoutAddPortfolioTips.findViewById(R.id.image_close).setOnClickListener(v ->
                ViewUtil.setVisibleOrGone(layoutAddPortfolioTips,false)
        );
        layoutPortfolioPackage = realView.findViewById(R.id.layout_portfolio_package);
        // Tourist accounts are sent to login verification first, and other accounts open the
        // search-based add flow.
        layoutPortfolioPackage.setOnClickListener(v -> {
            if (AccountKernelModel.isTouristAccount()) {
                Navigations.startLogInVerify(context);
            } else {
                quickAddStockBySearch();
            }
        });
    }

    private void quickAddStockBySearch() {
        // The stock is added to the group currently selected in the quote service, not to the
        // group last passed to updateState.
        IQuoteNavigations.Companion.quickAddStockBySearch(getContext(),KernelService.getQuoteService().getCurrentGroup().getGroupId());
        TrackUtils.onActionClick("watchlist","watchlist添加自选按钮",null);
    }

    /**
     * 设置是否显示自选组合
     * @param visible 是否显示
     */
    public void setLayoutPortfolioPackageVisible(boolean visible) {
        // In trade-up builds the argument is overridden to false, both for the view and for the
        // stored flag.
        boolean isTradeUP = KernelService.getAndroidService().isTradeUp();
        if(isTradeUP) {
            visible = false;//交易版不显示
        }
        layoutPortfolioPackageVisible = visible;
        ViewUtil.setVisibleOrGone(layoutPortfolioPackage, visible);
    }


    public void setHKQuoteLimitTips(String hkQuoteLimitTips) {
        // A null or empty string is ignored, so the previous tip text stays.
        if (!TextUtils.isEmpty(hkQuoteLimitTips)) {
            TextView textLimit1 = layoutHKQuoteLimit.findViewById(R.id.text_limit);
            textLimit1.setText(hkQuoteLimitTips);
        }
    }
    /**
     * 持仓、美股期权、港股期权分组不显示自选组合
     * @param group 当前的组合group
     * @return 是否显示自选组合
     */
    private boolean isShowPortfolioPackage(PortfolioGroupType group) {
        // True for every group except position, US options and HK options, including null.
        return !(PortfolioGroupType.POSITION == group ||
                PortfolioGroupType.US_OPT == group ||
                PortfolioGroupType.HK_OPT == group);
    }


    /**
     * 根据updateState的结果添加或移除footer
     */
    public void updateState(PinnedSectionRecyclerView recyclerView, PortfolioGroupType group
            ,int hkMarketSecuritySize,boolean isShowTip,boolean onlyShowTwenty) {
        // Null inputs return early, leaving the footer as it is.
        if (recyclerView == null || group == null) {
            return;
        }
        if (updateState(group
                ,hkMarketSecuritySize,isShowTip,onlyShowTwenty) ) {
            addFooter(recyclerView);
        } else {
            removeFooter(recyclerView);
        }
    }

    /**
     * 全部、港股或持仓分组，且需要显示港股行情权限提示
     */
    public static boolean needShowMarketHKLimitInFixedGroup(PortfolioGroupType group){
        // For example, ALL with HK quotes legally enabled and no HK Lv2 gives true, while CUSTOM
        // always gives false here.
        return  (group == PortfolioGroupType.ALL || PortfolioGroupType.HK == group
                || PortfolioGroupType.POSITION == group)
                && needShowMarketHKLimit();
    }
    /**
     * 自定义分组，且需要显示港股行情权限提示
     */
    public static boolean needShowMarketHKLimitInCustomGroup(PortfolioGroupType group){
        return group == PortfolioGroupType.CUSTOM
                && needShowMarketHKLimit();
    }

    /**
     * 港股市场可用且没有港股Lv2权限
     */
    public static boolean needShowMarketHKLimit(){
        return  KernelService.getQuoteService().isMarketHKLegalEnable()
                && !AccountKernelModel.getInstance().isHkLv2();
    }


    /**
     * @return true添加，false移除
     */
    public boolean updateState(PortfolioGroupType group,  int hkMarketSecuritySize, boolean isShowTip, boolean onlyShowTwenty) {
        // A null group returns false, so the recycler overload would remove the footer.
        if (group == null){
            return false;
        }
        boolean isTradeUP = KernelService.getAndroidService().isTradeUp();
        //非交易版用户，非持仓、非期权分组，且自选组合显示开关打开时显示自选组合
        ViewUtil.setVisibleOrGone(layoutPortfolioPackage, layoutPortfolioPackageVisible &&
                isShowPortfolioPackage(group) && !isTradeUP);

        // The same string becomes both the end of the tip text and the clickable link span.
        final String strLinkSource = ResourceUtil.getString(R.string.mobile_comm_common_upgradetorealtime) + " >";

        String strLink = strLinkSource;
        // With the feature flag set, the link text is empty and the tip shows only its sentence.
        if (FeaturesConfigModel.isTrue("HighLevelQuoteHide")){
            //隐藏高级行情时不显示升级链接
            strLink = "";
        }

        //港股自选数量达到20条时显示升级tips
        if (needShowMarketHKLimitInFixedGroup(group) &&
                (hkMarketSecuritySize >= HK_STOCK_COUNT_TO_SHOW_TIPS ||
                        onlyShowTwenty) ){
            // For example, the HK group with 25 HK securities and onlyShowTwenty false uses the
            // price-delay text, while onlyShowTwenty true uses the request text at any count.
            if (onlyShowTwenty) {
                ViewUtil.addLink(textLimit, ResourceUtil.getString(R.string.common_according_to_the_request_of) + strLink, strLink, (v, url) -> {
                    jumpH5PurchasePage(getContext());
                });
            } else {
                ViewUtil.addLink(textLimit, ResourceUtil.getString(R.string.common_stock_price_will_be_) + strLink, strLink, (v, url) -> {
                    jumpH5PurchasePage(getContext());
                });
            }

            ViewUtil.setVisibleOrGone(layoutHKQuoteLimit, true);
            ViewUtil.setVisibleOrGone(layoutAddPortfolioTips,false);
        }else if (needShowMarketHKLimitInCustomGroup(group) &&
                hkMarketSecuritySize > 0) {
            // Custom groups need only one HK security, unlike the 20 needed for fixed groups.
            ViewUtil.addLink(textLimit, ResourceUtil.getString(R.string.common_stock_price_will_be__1) + strLink, strLink, (v, url) -> {
                jumpH5PurchasePage(getContext());
            });

            ViewUtil.setVisibleOrGone(layoutHKQuoteLimit, true);
            ViewUtil.setVisibleOrGone(layoutAddPortfolioTips,false);
        }else{
            // A position group reaching this branch returns false before any visibility changes,
            // so the footer is removed with its children left as they were.
            if (group == PortfolioGroupType.POSITION) {
                // 持仓的footer判断逻辑
                return false;
            }
            ViewUtil.setVisibleOrGone(layoutHKQuoteLimit, false);
            ViewUtil.setVisibleOrGone(layoutAddPortfolioTips,false);
        }

        // Any other group keeps the footer even with both tip layouts hidden, so the add entry set
        // above can still show.
        return true;
    }

    private void jumpH5PurchasePage(Context context) {
        // Tourist mode goes to login. Otherwise the click is tracked, and the in-app browser opens
        // with request code 5 only when the context resolves to an Activity.
        if (AccountKernelModel.getInstance().isTouristMode()) {
            Navigations.startLogInVerify(getContext());
        } else {
            TrackUtils.onActionClick(TrackUtils.getCurrentPage(getContext()),"市场页-港股权限升级点击",null);
            Activity activity = ViewUtilKt.contextToActivity(context);
            if (activity != null) {
                Navigations.startInnerBrowserForResult(activity, WebApi.URL_MARKET_BUY_FEE_DESC_HK,
                        5);
            }
        }
    }

    private void addFooter(PinnedSectionRecyclerView recyclerView) {
        // The footer is added only once, and the empty prompt's visibility is computed only at
        // that moment, from the adapter's item count.
        if (!isAdded(recyclerView)) {
            recyclerView.addFooterView(this);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            //仅当股票列表为空时，才显示emptyTextView
            ViewUtil.setVisibleOrGone(emptyTextView, adapter == null || adapter.getItemCount() == 0);

        }
    }

    private void removeFooter(PinnedSectionRecyclerView recyclerView) {
        if (isAdded(recyclerView)) {
            recyclerView.removeFooterView(this);
        }
    }

    /**
     * Returns true if any ListFooterTipsView instance is among the adapter's footers, not only
     * this one, and false when the list has no adapter.
     */
    private boolean isAdded(PinnedSectionRecyclerView recyclerView) {
        HeaderViewRecyclerAdapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        List<View> footerViews = adapter.getFooterViewInfo();
        for (int i = 0; i < footerViews.size(); i++) {
            View view = footerViews.get(i);
            if (view instanceof ListFooterTipsView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Horizontal offsets applied to this view are discarded, so it never shifts sideways.
     */
    @Override
    public void offsetLeftAndRight(int offset) {
        //不提供滑动功能
    }
}
