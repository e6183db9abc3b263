/*
 * Static helpers for a stock app's Android UI. They build spannable text with tappable links or
 * inline icons, format prices, volumes and percentages into TextViews, and color change values
 * through ColorConfigs by their sign. They also map Region and Currency values to icon and color
 * resources, flash a view's background, tint the navigation bar and build agreement and
 * privacy-policy link text. Most methods stand alone; a few chain, for example
 * setChangePercentAndColor calls setTextColorByChange, and the icon setters call the matching
 * get*ImageRes lookups. The only shared state is a view tag under SHIMMER_KEY, which marks a view
 * while its flash animation runs.
 */
package com.quaroza.stock.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import base.stock.data.Currency;
import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.ViewCompat;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.utils.UrlUtils;
import com.quaroza.stock.ui.ThemeManager;
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter;
import com.quaroza.stock.ui.drawable.TextDrawable;
import com.quaroza.stock.ui.richText.LinkClickSpan;
import com.quaroza.stock.ui.richText.VerticalImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIUtils {

    /**
     * View tag key that shimmerBg sets on a view while its animation runs and clears when it ends.
     * A non-null tag under this key makes further shimmerBg calls on that view return at once, so
     * flashes never overlap.
     */
    private static final int SHIMMER_KEY = R.id.tag_key_shimmer_key;

    /**
     * Wraps each link that UrlUtils finds in a LinkClickSpan, colored with blue_47f, that forwards
     * taps to the listener. When no links are found, it returns an unspanned copy of the input.
     */
    public static SpannableString parseLinks(String string,
            ViewUtil.OnClickHyperlinkListener onClickHyperlinkListener) {
        List<String> parseLinks = UrlUtils.parseLinks(string);
        if (!CollectionUtil.isEmpty(parseLinks)) {
            SpannableString spannableString = new SpannableString(string);
            for (String link : parseLinks) {
                if (!TextUtils.isEmpty(link)) {
                    // indexOf finds only the first occurrence, so if the same link text appears
                    // twice, only the first place is made clickable. The start >= 0 check skips
                    // any link that cannot be found in the string.
                    int start = string.indexOf(link);
                    int end = start + link.length();
                    if (start >= 0 && end <= string.length()) {
                        spannableString.setSpan(
                                new LinkClickSpan(link, ResourceUtil.getColor(base.stock.R.color.blue_47f),
                                        onClickHyperlinkListener),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }
            return spannableString;
        } else {
            return new SpannableString(string);
        }
    }

    /**
     * The icon goes on the first character of a two-space prefix, and the second space keeps a gap
     * before the text. A null view or empty text leaves the view untouched, so its old text stays.
     */
    public static void setTextBeginWithImageSpan(TextView textView, int iconResId, String text,
            int maxLen) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        ImageSpan imageSpan = new ImageSpan(textView.getContext(), iconResId);
        // maxLen must not be negative, because a negative value makes substring throw. For
        // example, with maxLen 5, "Apple Inc" becomes "Apple...", and the view then gets "
        // Apple..." with the icon drawn over index 0.
        if (text.length() > maxLen) {
            // 超过最大长度时截断
            text = text.substring(0, maxLen) + "...";
        }
        SpannableString spannableString = new SpannableString("  " + text);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Same layout as the overload above, but the drawable is loaded by resource and drawn through
     * VerticalImageSpan, with no truncation. If the drawable cannot be loaded, the text is set
     * plainly without the leading spaces.
     */
    public static void setTextBeginWithImageSpan(TextView textView, int iconResId, String text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        Drawable drawable = ResourceUtil.getDrawable(textView.getContext(), iconResId);
        if (drawable != null) {
            // An ImageSpan draws its drawable inside the drawable's bounds, so bounds are set to
            // the intrinsic size first; otherwise the icon would take no space.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new VerticalImageSpan(drawable, 0, 0);
            SpannableString spannableString = new SpannableString("  " + text);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Takes a ready drawable instead of a resource id. Its bounds are reset to its intrinsic size,
     * which also changes the drawable the caller holds and any other place that shows it.
     */
    public static void setTextBeginWithImageSpan(TextView textView, Drawable drawable,
            String text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new VerticalImageSpan(drawable, 0, 0);
            SpannableString spannableString = new SpannableString("  " + text);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Renders a short label as a drawable, such as a tag drawn inline through an image span. The
     * text and background colors come from color resources, and the padding is 2.5dp left, 0.8dp
     * top and bottom, and 2dp right.
     */
    public static Drawable createTextDrawable(Context context, String text, int textColorRes,
            int bgColorRes) {
        TextDrawable drawable = new TextDrawable(context);
        drawable.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        drawable.setText(text);
        drawable.setTextColor(ResourceUtil.getColor(textColorRes));
        drawable.setTextSize(2, 11f);
        int paddingV = DensityUtil.dp2px(0.8f);
        drawable.setPadding(DensityUtil.dp2px(2.5f), paddingV, DensityUtil.dp2px(2f), paddingV);
        drawable.setBackground(ResourceUtil.getColor(bgColorRes), DensityUtil.dp2px(2f));
        // The bounds are left, top, right and bottom coordinates, not a size. The box starts 3dp
        // right and 2dp down from the origin and ends at the intrinsic width and height.
        drawable.setBounds(DensityUtil.dp2px(3f), DensityUtil.dp2px(2f), drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Places two icons before the text using a four-space prefix: the first icon covers index 0
     * and the second covers index 2. Indexes 1 and 3 stay as spaces around the second icon. Both
     * drawables must be non-null, or the plain text is shown with neither icon.
     */
    public static void setTextBeginWithImageSpan(TextView textView, Drawable drawable1,
            Drawable drawable2, String text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (drawable1 != null && drawable2 != null) {
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
            ImageSpan imageSpan1 = new VerticalImageSpan(drawable1, 0, 0);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            ImageSpan imageSpan2 = new VerticalImageSpan(drawable2, 0, 0);
            SpannableString spannableString = new SpannableString("    " + text);
            spannableString.setSpan(imageSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(imageSpan2, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Like the drawable-resource overload, except that marginRight is passed as
     * VerticalImageSpan's third argument, and the drawable is loaded without the view's context.
     */
    public static void setTextBeginWithMarginImageSpan(TextView textView, int iconResId,
            String text, int marginRight) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        Drawable drawable = ResourceUtil.getDrawable(iconResId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new VerticalImageSpan(drawable, 0, marginRight);
            SpannableString spannableString = new SpannableString("  " + text);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Puts the icon after the text instead of before it. Unlike the leading variants, a null
     * drawable returns without setting any text. A maxLen of 0 or less turns truncation off, and
     * truncation adds no ellipsis.
     */
    public static void setTextEndWithMarginImageSpan(TextView textView, Drawable drawable,
            String text, int maxLen) {
        if (textView == null || TextUtils.isEmpty(text) || drawable == null) {
            return;
        }
        String show = text;
        if (maxLen > 0 && text.length() > maxLen) {
            show = text.substring(0, maxLen);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new VerticalImageSpan(drawable, 5,
                0);
        // For example, "Tesla" with maxLen 3 becomes "Tes  ", five characters long, and the icon
        // covers index 4. Index 3 stays as a space between the text and the icon.
        SpannableString spannableString = new SpannableString(show + "  ");
        spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Swaps the first occurrence of target in content for the drawable, and returns content itself
     * when either string is empty or target is absent. The drawable must be non-null whenever
     * target is found, because its bounds are set next.
     */
    public static CharSequence replaceWithImageSpan(String content, String target,
            Drawable drawable) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(target)) {
            return content;
        }
        int targetStart = content.indexOf(target);
        if (targetStart < 0) {
            return content;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable);
        SpannableString spannableString = new SpannableString(content);
        // For example, content "A [x] B" with target "[x]" gives targetStart 2, and the image
        // covers indexes 2 to 5, replacing all three characters.
        spannableString.setSpan(imageSpan, targetStart, targetStart + target.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns null for empty input, so callers must handle a null result. clickText must not be
     * null, because its length is read before any check.
     */
    public static SpannableString getColorClickTextSpannable(String string, String clickText,
            LinkClickSpan clickableSpan) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        SpannableString spannableString = new SpannableString(string);
        boolean clickTextValid = true;

        int start = string.indexOf(clickText);
        int end = start + clickText.length();
        if (start == -1) {
            clickTextValid = false;
        }

        // Clamping keeps the indexes inside the string. When clickText is not found, the flag set
        // above stops the span, so the clamped values go unused. For example, "Read terms" with
        // "terms" gives start 5 and end 10, both already in range.
        start = Math.min(Math.max(0, start), string.length() - 1);
        end = Math.min(Math.max(0, end), string.length());

        if (clickTextValid && clickableSpan != null) {
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Shows or hides the list's own empty view, based on the adapter the list currently holds.
     */
    public static void updateEmptyView(AdapterView adapterView) {
        if (adapterView == null) {
            return;
        }
        updateEmptyView(adapterView.getAdapter(), adapterView.getEmptyView());
    }

    /**
     * A null adapter shows the empty view. Types are tested in order, Adapter, then
     * RecyclerArrayAdapter, then ExpandableListAdapter, and any other type leaves the empty view's
     * visibility as it was.
     */
    public static void updateEmptyView(Object adapterObj, View emptyView) {

        if (adapterObj == null) {
            ViewUtil.setVisibleOrGone(emptyView, true);
        } else if (adapterObj instanceof Adapter) {
            Adapter adapter = (Adapter) adapterObj;
            ViewUtil.setVisibleOrGone(emptyView, adapter.isEmpty());
        } else if (adapterObj instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) adapterObj;
            ViewUtil.setVisibleOrGone(emptyView, adapter.getItemCount() == 0);
        } else if (adapterObj instanceof ExpandableListAdapter) {
            ExpandableListAdapter adapter = (ExpandableListAdapter) adapterObj;
            // Only groups are counted, so an adapter with groups that have no children still hides
            // the empty view.
            ViewUtil.setVisibleOrGone(emptyView, adapter.getGroupCount() == 0);
        }
    }

    /**
     * 设置市值
     */
    public static void setMarketValue(TextView textView, double number) {
        // Like the other setters just below, this one has no null check on the view.
        textView.setText(NumberUtil.positiveDoubleToStringWithUnit(number));
    }

    public static void setVolume(TextView textView, long number) {
        textView.setText(NumberUtil.nonNegativeToStringWithUnit(number));
    }

    public static void setSizeText(TextView tv, long count) {
        String sizeText = NumberUtil.sizeToStringWithUnit(count);
        tv.setText(sizeText);
    }

    public static void setPositivePercentage(TextView textView, double number) {
        textView.setText(NumberUtil.positiveDoubleToPercentageString(number));
    }

    /**
     * 设置对于价格的显示
     */
    public static void setPriceText(TextView textView, double price) {
        textView.setText(NumberUtil.priceToString(price));
    }

    /**
     * 设置对于价格的显示
     */
    public static void setStyledPrice(TextView textView,
            double price,
            boolean hasPrefix,
            @DimenRes int intSizeRes,
            @DimenRes int decSizeRes) {
        // formatNumber decides the digits, and "$" is added in front only when hasPrefix is true.
        String priceStr = NumberUtil.formatNumber(price, true);
        if (hasPrefix) {
            priceStr = "$" + priceStr;
        }
        int intSize = textView.getResources().getDimensionPixelSize(intSizeRes);
        int decSize = textView.getResources().getDimensionPixelSize(decSizeRes);
        int dotIndex = priceStr.indexOf(".");
        SpannableString priceStringSpanned = new SpannableString(priceStr);
        // The integer part, including any "$", gets intSize and the fraction after the dot gets
        // decSize; the dot itself keeps the view's own size. For example, "$12.34" has dotIndex 3,
        // so indexes 0 to 3 ("$12") get intSize and 4 to 6 ("34") get decSize. With no dot, or a
        // dot at index 0, no sizes are applied.
        if (dotIndex > 0) {
            priceStringSpanned.setSpan(new AbsoluteSizeSpan(intSize), 0, dotIndex, 0);
            priceStringSpanned.setSpan(new AbsoluteSizeSpan(decSize), dotIndex + 1,
                    priceStr.length(), 0);
        }
        textView.setText(priceStringSpanned);
    }

    /**
     * 设置价格的显示，文字过长时缩小字号
     */
    public static void setFundamentalPrice(TextView textView, double price) {
        String s = NumberUtil.priceToString(price);
        textView.setText(s);
        // Strings longer than seven characters take the smaller dimension. For example, "1234.567"
        // has eight characters and shrinks, while "123.45" uses text_stock_info_small_large.
        if (s.length() > 7) {
            ViewUtil.setTextSize(textView, R.dimen.text_stock_info_small);
        } else {
            ViewUtil.setTextSize(textView, R.dimen.text_stock_info_small_large);
        }
    }

    /**
     * 设置百分比的显示，颜色
     */
    public static void setRatioWithColor(TextView tv, double percentageValue) {
        // The text is a signed percentage string, and the color comes from ColorConfigs using the
        // numeric value rather than the string.
        String string = NumberUtil.doubleToSignedPercentageString(percentageValue);
        setTextWithColor(tv, string, percentageValue);
    }

    /**
     * 添加小红点
     */
    public static void addRedDot(TextView textView) {
        // Putting the dot in the right slot also clears any left, top or bottom compound
        // drawables, because 0 means no drawable there.
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_red_dot, 0);
        }
    }

    /**
     * 去掉小红点
     */
    public static void removeRedDot(TextView textView) {
        // Clears all four compound drawables, not just the dot, and has no null check, unlike
        // addRedDot.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public static void setTextWithColor(TextView textView, String text, double value) {
        textView.setText(text);
        textView.setTextColor(ColorConfigs.getColor(value));
    }

    public static void setBgColorByChange(View view, double value) {
        if (view != null) {
            view.setBackgroundColor(ColorConfigs.getColor(value));
        }
    }

    /**
     * Classifies a formatted change string: a leading "-" is a fall, a leading "+" is a rise, and
     * a string made only of '0', '.', '%' and '+' is flat. For example, "0.00%" gives the color
     * for 0.0, while "1.5%" gives the rise color at its '1'. An empty string is also flat, and any
     * other character, letters included, counts as a rise. A null value throws.
     */
    public static int getColorByChange(String value) {
        if (value.startsWith("-")) {
            return ColorConfigs.getColor(-1.0);
        } else if (value.startsWith("+")) {
            return ColorConfigs.getColor(1.0);
        }
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) != '0' && value.charAt(i) != '.' && value.charAt(i) != '%'
                    && value.charAt(i) != '+') {
                return ColorConfigs.getColor(1.0);
            }
        }

        return ColorConfigs.getColor(0.0);
    }

    /**
     * Uses the same rules as getColorByChange, but also writes the text. An unsigned rising value
     * gets a "+" added, so "2.1%" is shown as "+2.1%". Flat and signed values are shown as given.
     * Null views and empty strings are ignored.
     */
    public static void setTextColorByChange(TextView view, String changeValue) {
        if (view == null || TextUtils.isEmpty(changeValue)) {
            return;
        }
        if (changeValue.startsWith("-")) {
            view.setTextColor(ColorConfigs.getColor(-1.0));
        } else if (changeValue.startsWith("+")) {
            view.setTextColor(ColorConfigs.getColor(1.0));
        } else {
            for (int i = 0; i < changeValue.length(); i++) {
                if (changeValue.charAt(i) != '0' && changeValue.charAt(i) != '.'
                        && changeValue.charAt(i) != '%' && changeValue.charAt(i) != '+') {
                    if (!changeValue.startsWith("+")) {
                        view.setText("+" + changeValue);
                    }
                    view.setTextColor(ColorConfigs.getColor(1.0));
                    // Returning here skips the final setText, which would otherwise overwrite the
                    // "+"-prefixed text.
                    return;
                }
            }
            view.setTextColor(ColorConfigs.getColor(0.0));
        }
        view.setText(changeValue);
    }

    /**
     * 设置涨跌幅度，带加号或减号以及颜色
     */
    public static void setChangePercentAndColor(TextView tv, String percent) {
        // Empty input shows the R.string.empty text and leaves the color unchanged.
        if (!TextUtils.isEmpty(percent)) {
            if (!percent.endsWith("%")) {
                percent = String.format("%s%%", percent);
                tv.setText(String.format("%s%%", percent));
            } else {
                tv.setText(percent);
            }
            // setTextColorByChange rewrites the text as well as the color, so it decides what is
            // finally shown. For example, "1.2" becomes "1.2%" and the view ends showing "+1.2%"
            // in the rise color.
            setTextColorByChange(tv, percent);
        } else {
            tv.setText(R.string.empty);
        }
    }

    public static void setRegionIcon(ImageView iconView, Region region) {
        int imageRes = getRegionImageRes(region);
        // When no icon matches, the resource is 0, which leaves the ImageView with no image.
        iconView.setImageResource(imageRes);
    }

    public static int getRegionImageRes(Region region) {
        return getRegionImageRes(region, 0);
    }

    /**
     * A null region returns 0, not defaultRes, and only regions that match no check fall back to
     * defaultRes. The checks run in order, so SZ and SH are tested before the broader isCn; a CN
     * region that is neither gets the sh icon.
     */
    public static int getRegionImageRes(Region region, @DrawableRes int defaultRes) {
        int imageRes;
        if (region == null) {
            imageRes = 0;
        } else {
            if (region.isUs()) {
                imageRes = R.drawable.ic_region_us;
            } else if (region.isHk()) {
                imageRes = R.drawable.ic_region_hk;
            } else if (region.isSz()) {
                imageRes = R.drawable.ic_region_sz;
            } else if (region.isSh()) {
                imageRes = R.drawable.ic_region_sh;
            } else if (region.isCn()) {
                imageRes = R.drawable.ic_region_sh;
            } else if (region.isFuture()) {
                imageRes = R.drawable.ic_region_future;
            } else if (region.isFund()) {
                imageRes = R.drawable.ic_region_fund;
            } else if (region.isUk()) {
                imageRes = R.drawable.ic_region_uk;
            } else if (region.isSi()) {
                imageRes = R.drawable.ic_region_si;
            } else if (region.isAu()) {
                imageRes = R.drawable.ic_region_au;
            } else if (region.isDigiccy()) {
                // The digital-currency icon has a second form, used when the current license value
                // equals this fixed string.
                if ("TBHK".equals(Volatiles.getLicenseOrHint())) {
                    imageRes = R.drawable.ic_region_digiccy_hk;
                } else {
                    imageRes = R.drawable.ic_region_digiccy;
                }
            } else if (region.isBond() || region.isBondYield()) {
                imageRes = R.drawable.ic_region_bd;
            } else if (region.isForex()) {
                imageRes = R.drawable.ic_region_fx;
            } else if (region.isNZ()) {
                imageRes = R.drawable.ic_region_nz;
            } else {
                imageRes = defaultRes;
            }
        }
        return imageRes;
    }

    /**
     * 设置货币图标
     */
    public static void setCurrencyIcon(ImageView iconView, Currency currency) {
        int imageRes = getCurrencyImageRes(currency);
        iconView.setImageResource(imageRes);
    }

    /**
     * 设置货币图标
     */
    public static void setCurrencyIcon(ImageView iconView, String currency) {
        int imageRes = getCurrencyImageRes(currency);
        iconView.setImageResource(imageRes);
    }

    public static int getCurrencyImageRes(String currency) {
        // A name that Currency cannot resolve leads to the null branch below and returns 0.
        return getCurrencyImageRes(Currency.getCurrencyByName(currency));
    }

    /**
     * Only six currency codes have icons; null and any other code return 0, which shows no image.
     */
    public static int getCurrencyImageRes(Currency currency) {
        if (currency == null) {
            return 0;
        }
        int imageRes;
        switch (currency.getName()) {
            case "USD":
                imageRes = R.drawable.ic_currency_usd;
                break;
            case "HKD":
                imageRes = R.drawable.ic_currency_hkd;
                break;
            case "CNH":
                imageRes = R.drawable.ic_currency_cnh;
                break;
            case "SGD":
                imageRes = R.drawable.ic_currency_sgd;
                break;
            case "AUD":
                imageRes = R.drawable.ic_currency_aud;
                break;
            case "EUR":
                imageRes = R.drawable.ic_currency_eur;
                break;
            default:
                imageRes = 0;
                break;
        }
        return imageRes;
    }

    /**
     * 设置货币及形状图片
     */
    public static void setCurrencyAndShapeDrawable(TextView textView, Currency currency) {
        // A new stroke-only background is built on each call: transparent fill, 2dp corners, and a
        // 0.5dp outline. The outline and the text share the currency's color, and the text is the
        // currency name.
        if (textView == null || currency == null) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ResourceUtil.getColor(R.color.transparent));
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(2f));

        int currencyColor = getCurrencyColor(currency);
        int strokeWidth = DensityUtil.dp2px(0.5f);
        gradientDrawable.setStroke(strokeWidth, currencyColor);

        textView.setBackground(gradientDrawable);
        textView.setTextColor(currencyColor);
        textView.setText(currency.getName());
    }

    /**
     * Same rounded outline as setCurrencyAndShapeDrawable, but with a caller-chosen color and
     * text. It returns the drawable so the caller can change it later. An empty text returns null
     * without touching the view.
     */
    public static Drawable setStrokeDrawable(TextView textView, @ColorRes int colorRes, String text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return null;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ResourceUtil.getColor(R.color.transparent));
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(2f));

        int currencyColor = ResourceUtil.getColor(colorRes);
        int strokeWidth = DensityUtil.dp2px(0.5f);
        gradientDrawable.setStroke(strokeWidth, currencyColor);

        textView.setBackground(gradientDrawable);
        textView.setTextColor(currencyColor);
        textView.setText(text);

        return gradientDrawable;
    }

    /**
     * A null currency and any unlisted code both get blue_35, the same color as USD.
     */
    public static int getCurrencyColor(Currency currency) {
        if (currency == null) {
            return ResourceUtil.getColor(R.color.blue_35);
        }
        int colorRes;
        switch (currency.getName()) {
            case "USD":
                colorRes = R.color.blue_35;
                break;
            case "HKD":
                colorRes = R.color.orange_f157;
                break;
            case "CNH":
                colorRes = R.color.orange_f035;
                break;
            case "SGD":
                colorRes = R.color.orange_f133;
                break;
            case "AUD":
                colorRes = R.color.blue_34a4;
                break;
            case "EUR":
                colorRes = R.color.blue_36b9;
                break;
            default:
                colorRes = R.color.blue_35;
                break;
        }
        return ResourceUtil.getColor(colorRes);
    }

    public static void setRegionIconAndContent(TextView textView, Region region, String content) {
        if (textView == null) {
            return;
        }
        // A null region gives resource 0 here, which is passed to setTextViewDrawable as is.
        @DrawableRes int regionDrawableRes = getRegionImageRes(region);
        textView.setText(content);
        ViewUtil.setTextViewDrawable(textView, regionDrawableRes, 0);
    }

    public static void setRegionIconBySymbol(ImageView imageView, String symbol) {
        Region region = Region.getRegionBySymbol(symbol);
        // The default label shares the US case, so every region not listed below shows the US feed
        // icon. CN and HKNTL share the sh icon.
        switch (region) {
            case US:
            default:
                imageView.setImageResource(R.drawable.ic_feed_us);
                break;
            case HK:
                imageView.setImageResource(R.drawable.ic_feed_hk);
                break;
            case SH:
                imageView.setImageResource(R.drawable.ic_feed_sh);
                break;
            case SZ:
                imageView.setImageResource(R.drawable.ic_feed_sz);
                break;
            case CN:
            case HKNTL:
                imageView.setImageResource(R.drawable.ic_feed_sh);
                break;
        }
    }

    public static void setCalendarRegionIconByMarket(ImageView imageView, String marketValue) {
        Region region = Region.fromString(marketValue);

        // Any market string that Region.fromString does not map to one of the listed cases shows
        // the US calendar icon.
        switch (region) {
            case US:
            default:
                imageView.setImageResource(R.drawable.ic_calendar_us);
                break;
            case HK:
                imageView.setImageResource(R.drawable.ic_calendar_hk);
                break;
            case SH:
                imageView.setImageResource(R.drawable.ic_calendar_sh);
                break;
            case SZ:
                imageView.setImageResource(R.drawable.ic_calendar_sz);
                break;
            case SI:
                imageView.setImageResource(R.drawable.ic_calendar_sg);
                break;
            case AU:
                imageView.setImageResource(R.drawable.ic_calendar_au);
                break;
            case UK:
                imageView.setImageResource(R.drawable.ic_calendar_ln);
                break;
            case NZ:
                imageView.setImageResource(R.drawable.ic_calendar_nz);
                break;
        }
    }

    /**
     * 设置TextView的选中状态，如果是明亮主题，同时设置是否是粗体
     *
     * @param textView TextView
     * @param isBold   是否需要粗体
     */
    public static void setTextViewSelected(TextView textView, boolean isBold) {
        // The selected state always follows isBold, but bold is applied only in light mode. In
        // other themes the fake-bold flag keeps whatever value it had before.
        if (textView == null) {
            return;
        }
        setBoldIfLightMode(textView, isBold);
        textView.setSelected(isBold);
    }

    /**
     * 明亮模式，根据传入值设置TextView是否为粗体
     *
     * @param textView TextView
     * @param isBold   是否需要粗体
     */
    public static void setBoldIfLightMode(TextView textView, boolean isBold) {
        boolean isLightMode = ThemeManager.isLightMode(textView.getContext());
        if (isLightMode) {
            setFakeBoldText(textView, isBold);
        }
    }

    /**
     * 设置TextView是否为粗体
     *
     * @param textView TextView
     * @param isBold   是否需要粗体
     */
    public static void setFakeBoldText(TextView textView, boolean isBold) {
        // Fake bold is set on the view's Paint, which the view uses to draw its text.
        textView.getPaint().setFakeBoldText(isBold);
    }

    /**
     * 闪一下显示 变深->变浅
     *
     * @param v         控件
     * @param alpha     透明度 0-255
     * @param baseColor 闪烁的颜色
     */
    public static void shimmerBg(final View v, final int alpha, final int baseColor) {
        shimmerBg(v, alpha, baseColor, null);
    }

    /**
     * 闪一下显示 变深->变浅
     *
     * @param v         控件
     * @param alpha     透明度 0-255
     * @param baseColor 闪烁的颜色
     */
    public static void shimmerBg(final View v,
            final int alpha,
            final int baseColor,
            final Runnable animationEndRunnable) {
        // Returns at once while this view's flash is still running, so callers need not track
        // overlapping updates.
        if (v.getTag(SHIMMER_KEY) != null) {
            return;
        }
        v.setTag(SHIMMER_KEY, "SHIMMER");
        // The current background is kept so it can be put back when the flash ends, because every
        // frame replaces it with a plain color.
        final Drawable background = v.getBackground();
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(680);
        va.addUpdateListener(animation -> {
            // Alpha falls linearly over 680 ms. For example, with alpha 200 the overlay has alpha
            // 150 at a quarter of the way and 0 at the end. alpha should stay within 0 to 255 for
            // Color.argb.
            int realAlpha = Math.round(alpha * (1f - (Float) animation.getAnimatedValue()));
            int color = Color.argb(realAlpha, Color.red(baseColor), Color.green(baseColor),
                    Color.blue(baseColor));
            v.setBackgroundColor(color);
        });
        va.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // The platform animator calls onAnimationEnd after a cancel too, so the tag is
                // cleared, the background restored and the runnable run either way.
                v.setTag(SHIMMER_KEY, null);
                ViewCompat.setBackground(v, background);
                if (animationEndRunnable != null) {
                    animationEndRunnable.run();
                }
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        });
        va.start();
    }

    /**
     * Calls start only when the animator exists and is not already running; null or running
     * animators are left alone.
     */
    public static void startAnimator(Animator animator) {
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public static void shrinkTextSizeIfTooLong(TextView tv, String text, int maxLen,
            int normalSizeRes,
            int shrinkSizeRes) {
        // The length is counted in UTF-16 units, and the smaller size applies once it reaches
        // maxLen. For example, with maxLen 10, a ten-unit string already shrinks.
        ViewUtil.setTextSize(tv,
                StringUtil.getLengthUtf16(text) < maxLen ? normalSizeRes : shrinkSizeRes);
    }

    public static void setNavigationBarColor(Activity activity, @AttrRes int resId) {
        // resId is a theme attribute, resolved against the activity's theme, not a color resource.
        int color = ResourceUtil.getColorFromTheme(activity, resId);
        activity.getWindow().setNavigationBarColor(color);
    }

    /**
     * 切换底部模式
     *
     * @param activity 活动
     */
    public static void adaptNavigationBarColorDark(Activity activity) {
        // Changes the color only when both conditions hold: the theme is light and the device
        // matches the model check below. Otherwise the navigation bar keeps its current color.
        if (!ThemeManager.isLightMode(activity) || !isNeedAdaptDevice()) {
            return;
        }
        int color = ResourceUtil.getColor(R.color.bottom_color_blue);
        activity.getWindow().setNavigationBarColor(color);
    }

    private static boolean isNeedAdaptDevice() {
        // Matches when the device's brand-and-model string contains the fixed model code, ignoring
        // case.
        String model = AndroidUtil.getDeviceBrandAndModel();
        return !TextUtils.isEmpty(model)
                && model.toLowerCase().contains("GRA-UL10".toLowerCase());
    }

    public static int getNationalFlag(Region region) {
        @DrawableRes
        int res;
        // Any region for which isCn is true gets the cn icon before the switch is reached. A null
        // region throws here.
        if (region.isCn()) {
            res = R.drawable.ic_market_index_cn;
            return res;
        }
        switch (region) {
            case US:
                res = R.drawable.ic_market_index_us;
                break;
            case HK:
                res = R.drawable.ic_market_index_hk;
                break;
            case AU:
                res = R.drawable.ic_market_index_aus;
                break;
            case FR:
                res = R.drawable.ic_market_index_fr;
                break;
            case NZ:
                res = R.drawable.ic_market_index_nz;
                break;
            case UK:
                res = R.drawable.ic_market_index_ftse;
                break;
            case JP:
                res = R.drawable.ic_market_index_jp;
                break;
            case SI:
                res = R.drawable.ic_market_index_sgp;
                break;
            case IT:
                res = R.drawable.ic_market_index_it;
                break;
            case CH:
                res = R.drawable.ic_market_index_ch;
                break;
            case CA:
                res = R.drawable.ic_market_index_ca;
                break;
            case KR:
                res = R.drawable.ic_market_index_kr;
                break;
            case DE:
                res = R.drawable.ic_market_index_de;
                break;
            case ES:
                res = R.drawable.ic_market_index_es;
                break;
            case IN:
                res = R.drawable.ic_market_index_in;
                break;
            case EA:
                res = R.drawable.ic_market_index_ea;
                break;
            case EMU:
                res = R.drawable.ic_market_index_emu;
                break;
            case TW:
                res = R.drawable.ic_market_index_tw;
                break;
            // Regions without their own flag fall back to the US index icon.
            default:
                res = R.drawable.ic_market_index_us;
                break;
        }
        return res;
    }

    /**
     * Builds a legend string: the whole of common_green_red is colored with the riseDownRed theme
     * color. A second call then passes the riseDownGreen color and the common_green text. Both
     * colors are resolved from theme attributes of the given context.
     */
    public static SpannableString getRedDownGreenRise(Context context) {
        SpannableString ss = StringUtil.getColorTextSpannable(R.string.common_green_red,
                ResourceUtil.getResIdByAttr(context, R.attr.riseDownRed));

        return StringUtil.getColorTextSpannable(ss,
                ResourceUtil.getResIdByAttr(context, R.attr.riseDownGreen),
                true,
                ResourceUtil.getString(R.string.common_green));
    }

    /**
     * Mirrors getRedDownGreenRise, using the common_red_green text and passing common_green_1 to
     * the second call.
     */
    public static SpannableString getRedRiseGreenDown(Context context) {
        SpannableString ss = StringUtil.getColorTextSpannable(R.string.common_red_green,
                ResourceUtil.getResIdByAttr(context, R.attr.riseDownRed));

        return StringUtil.getColorTextSpannable(ss,
                ResourceUtil.getResIdByAttr(context, R.attr.riseDownGreen),
                true,
                ResourceUtil.getString(R.string.common_green_1));
    }

    /**
     * Reads the app flag once and hands it to the builder below.
     */
    public static CharSequence addPrivacyLink(Activity activity) {
        Boolean chi = KernelService.getAndroidService().isCHNApp();
        return addPrivacyLink(activity, chi);
    }

    /**
     * Maps each agreement label to a tap handler that opens the matching page for this activity.
     * ViewUtil.addLink then links those labels within the sentence from
     * common_i_have_read_and_agreed_8, using the colorB1 theme color. The map keys are the same
     * resource strings, so links follow the current language.
     */
    private static CharSequence addPrivacyLink(Activity activity, Boolean chi) {
        List<String> privacyLayoutStrings = new ArrayList<>();
        privacyLayoutStrings.add(ResourceUtil.getString(base.stock.R.string.common_nan_42));
        privacyLayoutStrings.add(ResourceUtil.getString(base.stock.R.string.common_nan_41));
        int textId = R.string.common_i_have_read_and_agreed_8;
        Map<String, ViewUtil.OnClickHyperlinkListener> clickableStringMap = new HashMap<>();
        clickableStringMap.put(ResourceUtil.getString(base.stock.R.string.common_nan_42),
                (v, str) -> Navigations.startProductAgreement(activity));
        clickableStringMap.put(ResourceUtil.getString(base.stock.R.string.common_nan_41),
                (v, str) -> Navigations.startPrivacyPolicy(activity));
        return ViewUtil.addLink(ResourceUtil.getString(textId),
                clickableStringMap,
                ResourceUtil.getColorRes(activity, R.attr.colorB1),
                true);
    }

    /**
     * Same flow as addPrivacyLink, but for the common_iatto_policy sentence and its user-agreement
     * and privacy-policy labels.
     */
    public static CharSequence addInstitutionPrivacyLink(Activity activity) {
        Boolean chi = KernelService.getAndroidService().isCHNApp();
        return addInstitutionPrivacyLink(activity, chi);
    }

    private static CharSequence addInstitutionPrivacyLink(Activity activity, Boolean chi) {
        List<String> privacyLayoutStrings = new ArrayList<>();
        privacyLayoutStrings.add(ResourceUtil.getString(base.stock.R.string.common_user_agreement));
        privacyLayoutStrings.add(ResourceUtil.getString(base.stock.R.string.common_privacy_policy));
        int textId;
        textId = R.string.common_iatto_policy;
        Map<String, ViewUtil.OnClickHyperlinkListener> clickableStringMap = new HashMap<>();
        clickableStringMap.put(ResourceUtil.getString(base.stock.R.string.common_user_agreement),
                (v, str) -> {
                    // The app flag is read again at tap time, not when the text is built, so each
                    // tap chooses between the general and the institution page using the flag's
                    // value at that moment.
                    if (KernelService.getAndroidService().isCHNApp()) {
                        Navigations.startProductAgreement(activity);
                    } else {
                        Navigations.startInstitutionProductAgreement(activity);
                    }
                });
        clickableStringMap.put(ResourceUtil.getString(base.stock.R.string.common_privacy_policy),
                (v, str) -> {
                    if (KernelService.getAndroidService().isCHNApp()) {
                        Navigations.startPrivacyPolicy(activity);
                    } else {
                        Navigations.startInstitutionPrivacyPolicy(activity);
                    }
                });
        return ViewUtil.addLink(ResourceUtil.getString(textId),
                clickableStringMap,
                ResourceUtil.getColorRes(activity, R.attr.colorB1),
                true);
    }

    /**
     * Inflates the red-dot layer template and puts the given icon into its icon layer. The
     * template must inflate to a LayerDrawable, or the cast throws. If the template has no icon
     * layer, setDrawableByLayerId changes nothing and the template is returned as is.
     */
    public static Drawable addRedDot(Drawable iconDrawable) {
        LayerDrawable layerDrawable = (LayerDrawable) ResourceUtil.getDrawable(R.drawable.red_dot_template);

        layerDrawable.setDrawableByLayerId(R.id.icon, iconDrawable);

        return layerDrawable;
    }

    public static Drawable getIconArrowRiseDown(Context context, double percent) {
        Drawable icon;
        // Zero gets its own arrow. Rises and falls swap their colors when the red-down preference
        // is on: for example, with it on, +1.5 gives the green rise arrow and -1.5 the red down
        // arrow. NaN fails both tests and gets a down arrow.
        if (percent == 0d) {
            icon = ResourceUtil.getDrawableFromTheme(context, R.attr.arrowRiseDownZero);
        } else if (percent > 0d) {
            icon = ResourceUtil.getDrawableFromTheme(context,
                    KernelPrefs.isRedDown() ? R.attr.arrowRiseGreen : R.attr.arrowRiseRed);
        } else {
            icon = ResourceUtil.getDrawableFromTheme(context,
                    KernelPrefs.isRedDown() ? R.attr.arrowDownRed : R.attr.arrowDownGreen);
        }

        return icon;
    }

}
