/*
 * Fills a compact stock header layout for sharing. All three constructors inflate the same layout
 * into this view and cache its region icon and three text views. setStockDetail copies a stock's
 * region, name with symbol, price text and status line into those views, and updateTime can
 * overwrite the time line with the current clock. Both methods write the same time view, so
 * whichever runs last decides what it shows.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;

import com.quaroza.common.ui.R;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.stock.utils.UIUtils;

public class ShareStockHeaderView extends RelativeLayout {

    private ImageView imageRegion;
    private TextView  textNameCode;
    private TextView  textQuote;
    private TextView  textTime;

    public ShareStockHeaderView(Context context) {
        super(context);

        init();
    }

    public ShareStockHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ShareStockHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout's children directly here, so
        // the returned view is this header and the lookups below search its children.
        View contentView = View.inflate(getContext(), R.layout.view_share_stock_header, this);

        imageRegion = (ImageView) contentView.findViewById(R.id.image_stock_region);
        textNameCode = (TextView) contentView.findViewById(R.id.text_name_code);
        textQuote = (TextView) contentView.findViewById(R.id.text_quote);
        textTime = (TextView) contentView.findViewById(R.id.text_time);

        // The background comes from the current theme's item colour attribute rather than a fixed
        // colour, so it follows the active theme.
        contentView.setBackgroundColor(ResourceUtil.getColorFromTheme(contentView.getContext(), R.attr.itemBgColor));
    }

    public void updateTime() {
        if (textTime != null) {
            // Current wall-clock time is formatted in a fixed time zone, not the device's zone.
            textTime.setText(TimeUtil.toString(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss", "Asia/Shanghai"));
        }
    }

    public void setStockDetail(StockDetail stockDetail) {
        // A null detail returns early and leaves whatever was shown before untouched.
        if (null == stockDetail) {
            return;
        }

        UIUtils.setRegionIcon(imageRegion, stockDetail.getRegion());
        textNameCode.setText(stockDetail.getNameAndSymbol());
        textQuote.setText(stockDetail.getPriceInfoString());
        textQuote.setText(stockDetail.getPriceInfoString());
        textTime.setText(stockDetail.getStatusAndTime());
    }
}
