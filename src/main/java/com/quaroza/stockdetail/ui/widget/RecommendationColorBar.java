/*
 * Shows a bar with five recommendation labels and places three markers along it by a fraction of
 * its width. The main locate marker also takes a level icon; the other two are a small label and a
 * small indicator. Each setter stores its fraction and positions its marker DELAY ms later,
 * reading getWidth() at that moment. onVisible runs whenever the view becomes visible and applies
 * the stored fractions again. A NaN fraction means the marker was never set.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stockdetail.R;

public class RecommendationColorBar extends FrameLayout {

    View locate;
    View smallIndicator;
    View smallLabel;

    TextView[] recommendations = new TextView[5];

    /**
     * While NaN, onVisible hides locate and skips the small markers.
     */
    private double position = Double.NaN;
    private double smallLabelPosition = Double.NaN;
    private double smallIndexPosition = Double.NaN;
    /**
     * Milliseconds each setter waits before moving its marker.
     */
    public static final int DELAY = 200;

    /**
     * Both constructors inflate the layout and bind the child views.
     */
    public RecommendationColorBar(Context context) {
        this(context, null);
    }

    public RecommendationColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_recommendation_bar, this);
        recommendations[0] = (TextView) findViewById(R.id.text_recommendation_1);
        recommendations[1] = (TextView) findViewById(R.id.text_recommendation_2);
        recommendations[2] = (TextView) findViewById(R.id.text_recommendation_3);
        recommendations[3] = (TextView) findViewById(R.id.text_recommendation_4);
        recommendations[4] = (TextView) findViewById(R.id.text_recommendation_5);
        locate = findViewById(R.id.locate);
        smallIndicator = findViewById(R.id.small_indicator);
        smallLabel = findViewById(R.id.text_small_label);
    }

    public void setTexts(String[] text) {
        if (text == null) return;
        // Entries past the fifth are ignored; with fewer, the remaining labels keep their text.
        for (int i = 0; i < recommendations.length; i++) {
            if (i < text.length) {
                recommendations[i].setText(text[i]);
            }
        }
    }

    public void onVisible() {
        if (!Double.isNaN(position)) {
            setLocate(position);
            locate.setVisibility(VISIBLE);
        } else {
            locate.setVisibility(GONE);
        }
        if (!Double.isNaN(smallLabelPosition))
            setSmallLabelLocate(smallLabelPosition);
        if (!Double.isNaN(smallIndexPosition))
            setSmallIndexPosition(smallIndexPosition);
    }

    public void setLocate(double position) {
        this.position = position;
        // Runs DELAY ms later and reads the width then; before layout, getWidth() returns 0.
        postDelayed(() -> {
            //onVisible 时再调用一次
            double indexPos = position;
            // A fraction outside 0 to 1 is treated as 0, the left end.
            if (position < 0 || position > 1) indexPos = 0;
            if (locate != null) {
                // Centers the marker on the fraction and clamps it inside the bar: width 500,
                // fraction 0.5, marker width 40 gives 250 - 20 = 230.
                int l = (int) (getWidth() * indexPos - locate.getWidth() / 2.0);
                if (l < 0) l = 0;
                if (l > getWidth() - locate.getWidth())
                    l = getWidth() - locate.getWidth();
                ViewUtil.setMarginLeftPixel(locate, l);// 定位

                // Fraction times five picks the level, and exactly 1 maps to 4 instead of 5: 0.5
                // gives 2, 0.99 gives 4.
                locate.setBackgroundResource(getRecommendationIndexResId(indexPos == 1 ? 4 : (int) (indexPos * 5)));// 色块
            }
        }, DELAY);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE)
            onVisible();
    }

    public void setSmallLabelLocate(double position) {
        this.smallLabelPosition = position;
        postDelayed(() -> {
            double indexPos = position;
            if (position < 0 || position > 1) indexPos = 0;
            if (smallLabel != null) {
                ViewUtil.setVisibleOrInvisible(smallLabel, true);
                // Same centering and clamping as setLocate, using the label's width.
                int l = (int) (getWidth() * indexPos - smallLabel.getWidth() / 2.0);
                if (l < 0) l = 0;
                if (l > getWidth() - smallLabel.getWidth())
                    l = getWidth() - smallLabel.getWidth();
                ViewUtil.setMarginLeftPixel(smallLabel, l);// 定位
            }
        }, DELAY);
    }

    public void setSmallIndexPosition(double position) {
        this.smallIndexPosition = position;
        postDelayed(() -> {
            if (smallIndicator != null) {
                ViewUtil.setVisibleOrInvisible(smallIndicator, true);
                // Here the fraction is not range-checked, and the left edge sits at it instead of
                // the center: width 500 and 1.2 give 600, clamped to 500 minus the indicator
                // width.
                int l = (int) (getWidth() * position);
                if (l < 0) l = 0;
                if (l > getWidth() - smallIndicator.getWidth())
                    l = getWidth() - smallIndicator.getWidth();
                ViewUtil.setMarginLeftPixel(smallIndicator, l);// 定位
            }
        }, DELAY);
    }

    /**
     * 获取推荐指数颜色
     */
    public int getRecommendationColor(int level) {
        // Levels 0 to 4 run from buy-now to sell; any other level returns 0.
        switch (level) {
            case 0:
                return ResourceUtil.getColor(R.color.recommendation_buy_now);
            case 1:
                return ResourceUtil.getColor(R.color.recommendation_buy);
            case 2:
                return ResourceUtil.getColor(R.color.recommendation_hold);
            case 3:
                return ResourceUtil.getColor(R.color.recommendation_lose);
            case 4:
                return ResourceUtil.getColor(R.color.recommendation_sell);
            default:
                return 0;
        }
    }

    /**
     * 获取推荐指数图标
     */
    public int getRecommendationIndexResId(int level) {
        // Here level 0 is the sell icon and 4 the buy-now icon, the reverse of
        // getRecommendationColor; other levels fall back to sell.
        switch (level) {
            case 0:
                return R.drawable.ic_recommendation_sell;
            case 1:
                return R.drawable.ic_recommendation_lose;
            case 2:
                return R.drawable.ic_recommendation_hold;
            case 3:
                return R.drawable.ic_recommendation_buy;
            case 4:
                return R.drawable.ic_recommendation_buy_now;
            default:
                return R.drawable.ic_recommendation_sell;
        }
    }

}
