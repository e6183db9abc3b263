/*
 * A landscape chart header that inflates its layout into itself, caches the child views, and
 * exposes setters that callers use to push the name, symbol, price, volume, time and
 * pre/post-market state into them. Switching to another instrument is shown by calling one of the
 * two scroll methods. These slide the info block in and play a one-shot, two-frame icon animation
 * on the switch button that ends on the normal icon. Taps on the switch icon and on the contract
 * info area go to a single title listener once setName has attached them.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stockdetail.R;

/**
 * 图表标题控件
 */
public class StockChartFundamentalBar extends FrameLayout {
    ImageView quickSwitch;
    ViewGroup layoutInfo;
    TextView textNameCN;
    TextView textSymbol;
    TextView textPrice;
    TextView textVolume;
    TextView textClock;
    ImageView btnClose;

    Animation animationInTop;
    Animation animationInBtm;

    /**
     * Both frame animations end on the same normal drawable, at 250 ms per frame (500 ms total).
     * Because they are one-shot, they come to rest on the normal icon.
     */
    private AnimationDrawable animationInBtmDrawable = new AnimationDrawable();
    private AnimationDrawable animationInTopDrawable = new AnimationDrawable();

    public interface OnClickTitleListener {
        void onClickTitle();
    }

    private OnClickTitleListener onClickTitleListener;

    /**
     * Inflating with this view as the root makes the layout's views children of the bar, so the
     * findView lookups only succeed after the inflate call. The switch icons are resolved from
     * theme attributes, so they follow the current theme.
     */
    public StockChartFundamentalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_stock_detail_landscape_fundamental2, this);
        quickSwitch = findView(R.id.iv_quick_switch);
        layoutInfo = findView(R.id.layout_stock_detail_info);
        textNameCN = findView(R.id.text_contract_namecn);
        textSymbol = findView(R.id.text_contract_symbol);
        textPrice = findView(R.id.text_price_change_ratio);
        textVolume = findView(R.id.text_volume);
        textClock = findView(R.id.textClock);
        btnClose = findView(R.id.btn_back);
        animationInTop = AnimationUtils.loadAnimation(getContext(), com.github.mikephil.charting.mod.R.anim.slide_in_from_top);
        animationInBtm = AnimationUtils.loadAnimation(getContext(), com.github.mikephil.charting.mod.R.anim.slide_in_from_bottom);

        Drawable normalDrawable = ResourceUtil.getDrawableFromAttr(this, R.attr.stockLandscapeSwitchIconFrameNormal);
        animationInBtmDrawable.addFrame(ResourceUtil.getDrawableFromAttr(this, R.attr.stockLandscapeSwitchIconFramePrev), 250);
        animationInBtmDrawable.addFrame(normalDrawable, 250);
        animationInTopDrawable.addFrame(ResourceUtil.getDrawableFromAttr(this, R.attr.stockLandscapeSwitchIconFrameNext), 250);
        animationInTopDrawable.addFrame(normalDrawable, 250);
        animationInBtmDrawable.setOneShot(true);
        animationInTopDrawable.setOneShot(true);
        quickSwitch.setImageDrawable(normalDrawable);
    }

    /**
     * The click handlers are attached here rather than in the constructor, so taps on the title do
     * nothing until setName runs. The lambda reads the listener field at click time, so a listener
     * set later still receives clicks, and a null listener turns a tap into a no-op.
     */
    public void setName(String namecn, String symbol) {
        textNameCN.setText(namecn);
        textSymbol.setText(symbol);
        View.OnClickListener onClickListener = v -> {
            if (onClickTitleListener != null) {
                onClickTitleListener.onClickTitle();
            }
        };
        findView(R.id.iv_quick_switch).setOnClickListener(onClickListener);
        findView(R.id.contract_info).setOnClickListener(onClickListener);
    }

    public void startAnimationScrollFromBottom() {
        layoutInfo.startAnimation(animationInBtm);
        quickSwitch.setImageDrawable(animationInBtmDrawable);
        // Stopping first means that a call made while the animation is still running restarts it
        // from the prev frame. Otherwise AnimationDrawable.start would ignore the call.
        animationInBtmDrawable.stop();
        animationInBtmDrawable.start();
    }

    /**
     * Mirrors the bottom variant, using the slide-from-top animation and the next-frame icon.
     */
    public void startAnimationScrollFromTop() {
        layoutInfo.startAnimation(animationInTop);
        quickSwitch.setImageDrawable(animationInTopDrawable);
        animationInTopDrawable.stop();
        animationInTopDrawable.start();
    }

    /**
     * The pre- and post-market icons share the right compound drawable of the symbol text, so
     * setting one replaces the other.
     */
    public void setPreMarket() {
        textSymbol.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawable(R.drawable.ic_pre_market), null);
    }

    public void setPostMarket() {
        textSymbol.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawable(R.drawable.ic_post_market), null);
    }

    public void hidePrePostMarketIcon() {
        textSymbol.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * The generic return type lets results be assigned to any View subtype without a cast. A type
     * mismatch throws ClassCastException at the assignment.
     */
    private <T extends View> T findView(int resId) {
        return findViewById(resId);
    }

    /**
     * Only the text size changes here. A string longer than 7 characters, such as "12345.678" (9
     * characters), selects the small size and returns true. A string like "123.45", or null,
     * selects the large size and returns false.
     */
    public boolean updatePriceTextSize(String latestPriceString) {
        if (latestPriceString != null && latestPriceString.length() > 7) {
            ViewUtil.setTextSize(textPrice, R.dimen.text_stock_detail_price_small_landscape);
            return true;
        } else {
            ViewUtil.setTextSize(textPrice, R.dimen.text_stock_detail_price_large_mp);
            return false;
        }
    }

    public void setVolume(String volume) {
        textVolume.setText(volume);
    }

    /**
     * The text is the latest price followed by the ratio in parentheses, so "12.34" and "+1.20%"
     * become "12.34(+1.20%)". A null argument appears as "null".
     */
    public void setPrice(int changeColor, String latestPriceString, String change, String changeRatioString) {
        textPrice.setTextColor(changeColor);
        textPrice.setText(latestPriceString + "(" + changeRatioString + ")");
    }

    public void setOnClickCloseListener(View.OnClickListener onClickCloseListener) {
        btnClose.setOnClickListener(onClickCloseListener);
    }

    public void setOnClickTitleListener(OnClickTitleListener onClickTitleListener) {
        this.onClickTitleListener = onClickTitleListener;
    }

    public void setTime(String time) {
        textClock.setText(time);
    }
}
