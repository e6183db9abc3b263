/*
 * Binds one stock row in the four-column layout, using the same inflate-once, tag-the-holder flow
 * as AdrViewHolderAH. The row pairs the stock's own quote with the quote from getAItem and a
 * premium ratio. The stock's own quote in text3 and text4 is visible only for HK level-2 accounts.
 * Name and code come from the item's first-line and second-line info rather than from fixed
 * fields.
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
 * This is a support for HK page with 4-columns stock list
 */

public class ViewHolderAH {

    ImageView region, portfolio;
    TextView text1, text2, text3, text4, text5, text6, text7;

    /**
     * Looks up every row view once; getView reuses the holder through the view's tag.
     */
    public ViewHolderAH(View view) {
        region = (ImageView) view.findViewById(R.id.image_stock_market_region);
        portfolio = (ImageView) view.findViewById(R.id.image_in_portfolio);
        text1 = (TextView) view.findViewById(R.id.text_item_market_1);
        text2 = (TextView) view.findViewById(R.id.text_item_market_2);
        text3 = (TextView) view.findViewById(R.id.text_item_market_3);
        text4 = (TextView) view.findViewById(R.id.text_item_market_4);
        text5 = (TextView) view.findViewById(R.id.text_item_market_5);
        text6 = (TextView) view.findViewById(R.id.text_item_market_6);
        text7 = (TextView) view.findViewById(R.id.text_item_market_7);
    }

    public static View getView(ViewGroup parent, View convertView, Context context, MarketDataset.MarketBaseItem item) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_market_4_columns, parent, false);
            ViewHolderAH holder = new ViewHolderAH(convertView);
            convertView.setTag(holder);
        }
        ViewHolderAH holder = (ViewHolderAH) convertView.getTag();
        // Callers must pass a StockItem; other MarketBaseItem types fail this cast.
        holder.bindData((MarketDataset.StockItem) item);
        return convertView;
    }

    public void bindData(MarketDataset.StockItem item) {
        region.setVisibility(View.VISIBLE);
        UIUtils.setRegionIcon(region, item.getRegion());
        ViewUtil.setVisibleOrInvisible(portfolio, KernelService.getQuoteService().isInPortfolio(item.getKey()));
        text1.setText(item.getFirstLineInfo());
        text2.setText(item.getSecondLineInfo());
        // Unlike AdrViewHolderAH, which toggles a whole column container, this hides text3 and
        // text4 individually; their text is still set below either way.
        if (AccountKernelModel.getInstance().isHkLv2()) {
            ViewUtil.showViews(text3, text4);
        } else {
            ViewUtil.hideViews(text3, text4);
        }
        text3.setText(item.getPortfolioPriceText());
        text4.setText(item.getChangeRatioString());
        text4.setTextColor(item.getChangeColor());
        // The linked quote fills text5 and text6 only when getAItem is non-null, and text7 is
        // written only when the premium ratio text is non-empty.
        if (item.getAItem() != null) {
            text5.setText(item.getAItem().getPortfolioPriceText());
            text6.setText(item.getAItem().getChangeRatioString());
            text6.setTextColor(item.getAItem().getChangeColor());
        }
        if (!TextUtils.isEmpty(item.getPremiumRatioString())) {
            text7.setText(item.getPremiumRatioString());
        }
    }
}
