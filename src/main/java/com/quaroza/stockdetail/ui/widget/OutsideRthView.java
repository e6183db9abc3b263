/*
 * Compact widget in the stock detail screen that shows one extended-hours quote line. The
 * constructor caps the font scale before inflating. setData picks the overnight fields, a KCB
 * after-hours layout or the ordinary pre/post-market fields. It changes nothing else when none of
 * these applies. The two PrePostMarketInterface methods hide the arrow, or show a theme-resolved
 * up or down arrow.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.tools.FontScaleType;
import base.stock.tools.FontScaleUtil;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.stockdetail.R;
import com.quaroza.stockdetail.ui.PrePostMarketInterface;

public class OutsideRthView extends FrameLayout implements PrePostMarketInterface {

    private TextView textPrice;
    private TextView textChangeValue;
    private TextView textChangeRatio;
    private TextView textTag;
    private TextView textTime;
    private TextView textVol;
    private TextView textAmount;
    private TextView textPremium;
    private ImageView imageUpDown;

    public OutsideRthView(Context context) {
        this(context, null);
    }

    public OutsideRthView(Context context, AttributeSet attrs) {
        // The font-scale-capped context is passed to super, so init inflates with getContext()
        // rather than the raw argument, and the capped scale governs the text sizes.
        super(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs);
        init(getContext());
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_outside_rth, this);
        textPrice = findViewById(R.id.text_stock_detail_pre_market_price);
        textChangeValue = findViewById(R.id.text_stock_detail_pre_market_change_value);
        textChangeRatio = findViewById(R.id.text_stock_detail_pre_market_change_ratio);
        textTag = findViewById(R.id.text_stock_detail_pre_market_tag);
        textTime = findViewById(R.id.text_stock_detail_pre_market_time);
        textVol = findViewById(R.id.text_volume);
        textAmount = findViewById(R.id.text_amount);
        textPremium = findViewById(R.id.text_stock_detail_ah_premium);
        imageUpDown = findViewById(R.id.ic_arrow_down);
    }


    /**
     * Returns the pixel width of s at the tag's current text size, using a fresh Paint that only
     * has its size set.
     */
    private float getWidth(String s) {
        Paint paint = new Paint();
        paint.setTextSize(textTag.getTextSize());
        return paint.measureText(s);
    }

    /**
     * A null detail returns at once and leaves the old values; a null isOvernight throws
     * NullPointerException when it is unboxed. The arrow is hidden first, and each filled branch
     * shows it again.
     */
    public void setData(StockDetail stockDetail, Boolean isOvernight) {
        if (stockDetail == null) {
            return;
        }

        hideArrow();

        // Fixes the tag width to the wider of the overnight label and the current tag text, plus 4
        // px, so the tag keeps its width when its text changes. Example: widths 52.3 and 40.1 give
        // (int) 56.3, which is 56.
        if (stockDetail.isOvernightTrading() && stockDetail.getHourTradingTagString() != null) {
            // 盘前盘后标签可能显示为overnight，取标签中最长的文字进行长度设置
            int width = (int) (Math.max(getWidth(ResourceUtil.getString(R.string.mobile_comm_common_overnight)),
                    getWidth(stockDetail.getHourTradingTagString()))
                    + 4);
            textTag.setWidth(width);
        }
        // 是否获取夜盘的行情数据
        if (isOvernight) {
            ViewUtil.hideView(textTime);
            textPrice.setText(String.valueOf(stockDetail.getOvernightTradingPriceString()));
            textChangeValue.setText(stockDetail.getOvernightTradingChangeString());
            // The overnight branch hides the time and the premium and takes its volume and amount
            // from the overnight getters.
            textChangeRatio.setText(stockDetail.getOvernightTradingChangeRatio());
            int color = stockDetail.getOvernightTradingChangeColor();
            textTag.setText(R.string.mobile_comm_common_overnight);
            textPrice.setTextColor(color);
            textChangeValue.setTextColor(color);
            textChangeRatio.setTextColor(color);

            textVol.setText(NumberUtil.integerToStringWithUnit(stockDetail.getOvernightTradingVolume()));
            textAmount.setText(stockDetail.getOvernightTradingAmount());
            ViewUtil.setVisibleOrGone(imageUpDown, true);
            ViewUtil.setVisibleOrGone(textPremium, false);
        } else if (stockDetail.isHourTrading()) {
            // KCB after-hours rows show the regular-session change and colour next to the
            // hour-trading price. Volume and amount are not set here, so they keep whatever text
            // they had before.
            if (stockDetail.isKCB()) {
                textTag.setText(R.string.common_post_1);
                textPrice.setText(stockDetail.getHourTradingPriceString());
                textChangeValue.setText(stockDetail.getChangeString());
                textChangeRatio.setText(stockDetail.getChangeRatioString());
                int color = stockDetail.getChangeColor();

                textTime.setText(stockDetail.getHourTradingTime());
                textPrice.setTextColor(color);
                textChangeValue.setTextColor(color);
                textChangeRatio.setTextColor(color);
                ViewUtil.setVisibleOrGone(imageUpDown, true);
                ViewUtil.setVisibleOrGone(textTime, true);
                ViewUtil.hideViews(textPremium);

            } else {
                // Non-KCB hour trading hides the time and premium and shows the hour-trading
                // change, tag, volume and amount.
                ViewUtil.hideView(textTime);
                textPrice.setText(stockDetail.getHourTradingPriceString());
                textChangeValue.setText(stockDetail.getHourTradingChangeString());
                textChangeRatio.setText(stockDetail.getHourTradingChangeRatioString());
                int color = stockDetail.getHourTradingChangeColor();
                textTag.setText(stockDetail.getHourTradingTagString());
                textTime.setText(stockDetail.getHourTradingTime());
                textPrice.setTextColor(color);
                textChangeValue.setTextColor(color);
                textChangeRatio.setTextColor(color);

                textVol.setText(NumberUtil.integerToStringWithUnit(stockDetail.getHourTradingVolume()));
                textAmount.setText(stockDetail.getHourTradingAmountString());
                ViewUtil.setVisibleOrGone(imageUpDown, true);
                ViewUtil.setVisibleOrGone(textPremium, false);
            }
        }
    }

    @Override
    public void hideArrow() {
        ViewUtil.setVisibleOrGone(imageUpDown, false);
    }

    @Override
    public void switchArrow(boolean isDown) {
        // The arrow icon comes from a theme attribute, resolved against this view's font-capped
        // context, so each theme supplies its own drawable.
        int attr;
        if (isDown) {
            attr = R.attr.arrowDownIcon;
        } else {
            attr = R.attr.arrowUpIcon;
        }
        imageUpDown.setImageDrawable(ResourceUtil.getDrawableFromTheme(getContext(), attr));
        ViewUtil.setVisibleOrGone(imageUpDown, true);
    }
}
