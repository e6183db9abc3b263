/*
 * Binds one market stock row in the four-column layout, pairing the stock's own quote with its
 * linked ADR quote and a premium figure. getView inflates the layout only when no recycled view is
 * given and stores the new holder as the view's tag. It then always binds through the tagged
 * holder, so each row view is looked up only once. Column 3 is shown only for accounts with HK
 * level-2 access.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.market.R;
import com.quaroza.stock.utils.UIUtils;

/**
 * This is a support for ADR on HK page with 4-columns stock list
 */

public class AdrViewHolderAH {

    ImageView region, portfolio;
    TextView text1, text2, text3, text4, text5, text6, text7;
    View column3;
    /**
     * Caches every row view once; the ids must exist in the inflated four-column layout, or the
     * matching fields stay null.
     */
    public AdrViewHolderAH(View view) {
        region = (ImageView) view.findViewById(R.id.image_stock_market_region);
        portfolio = (ImageView) view.findViewById(R.id.image_in_portfolio);
        text1 = (TextView) view.findViewById(R.id.text_item_market_1);
        text2 = (TextView) view.findViewById(R.id.text_item_market_2);
        text3 = (TextView) view.findViewById(R.id.text_item_market_3);
        text4 = (TextView) view.findViewById(R.id.text_item_market_4);
        text5 = (TextView) view.findViewById(R.id.text_item_market_5);
        text6 = (TextView) view.findViewById(R.id.text_item_market_6);
        text7 = (TextView) view.findViewById(R.id.text_item_market_7);
        column3 = view.findViewById(R.id.layout_column_3);
    }

    public static View getView(ViewGroup parent, View convertView, Context context, MarketDataset.MarketBaseItem item) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_market_4_columns, parent, false);
            AdrViewHolderAH holder = new AdrViewHolderAH(convertView);
            convertView.setTag(holder);
        }
        // Fresh and recycled views both reach bindData through the tag.
        AdrViewHolderAH holder = (AdrViewHolderAH) convertView.getTag();
        // Callers must pass a StockItem; any other MarketBaseItem subtype fails this cast.
        holder.bindData((MarketDataset.StockItem) item);
        return convertView;
    }

    public void bindData(MarketDataset.StockItem item) {
        region.setVisibility(View.VISIBLE);
        UIUtils.setRegionIcon(region, item.getRegion());
        ViewUtil.setVisibleOrInvisible(portfolio, KernelService.getQuoteService().isInPortfolio(item.getKey()));
        text1.setText(item.getNameCN());
        text2.setText(item.getCode());

        // The level-2 check runs on every bind, so a change in account access shows on the next
        // bind.
        if (AccountKernelModel.getInstance().isHkLv2()) {
            ViewUtil.showViews(column3);
        } else {
            ViewUtil.hideViews(column3);
        }
        text3.setText(item.getPortfolioPriceText());
        text4.setText(item.getChangeRatioString());
        text4.setTextColor(item.getChangeColor());
        // The ADR price, change ratio and color come from getHkAdrItem and are written only when
        // it is present; the premium is likewise written only when its text is non-empty.
        if (item.getHkAdrItem() != null) {
            text5.setText(item.getHkAdrItem().getPortfolioPriceText());
            text6.setText(item.getHkAdrItem().getChangeRatioString());
            text6.setTextColor(item.getHkAdrItem().getChangeColor());
        }
        if (!TextUtils.isEmpty(item.getPremiumString())) {
            text7.setText(item.getPremiumString());
        }
    }
}
