/*
 * Shows a panel with per-region IPO counts and opens the IPO calendar or a stock detail screen
 * when its parts are tapped. init inflates the layout and shows zero counts until
 * onLoadIpoStocksCompleted receives a successful response. That response is parsed into an
 * IPOCalendarBrief, which is kept in a field and later read by the expand click. showIpoStocks
 * writes the counts and adds a rounded text badge, drawn by the nested TextFlagDrawable, next to
 * each count whose region has a positive figure in ipoCalendarBuy.
 */
package com.quaroza.ipocalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.discovery.data.IpoStocksData.IPOCalendarBrief;
import base.stock.discovery.data.IpoStocksData.IPOCalendarBuy;
import base.stock.tools.GsonHelper;
import base.stock.tools.LanguageUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.market.R;
import com.quaroza.stock.navigation.IDiscoveryNavigations;

public class IpoCalendarPanel extends LinearLayout implements View.OnClickListener {
    TextView textUs, textHK, textSH;
    TextView stockName, stockDate, stockTitle;
    IPOCalendarBrief brief;
    View ipoExpand;
    IPOCalendarBuy ipoCalendarBuy;

    /*-------------------------------------------View Lifecycle-----------------------------------------------------------*/

    public IpoCalendarPanel(Context context) {
        super(context);
        init();
    }

    public IpoCalendarPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IpoCalendarPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated straight into this vertical LinearLayout. Every view lookup below
     * depends on that inflate having run first.
     */
    void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ipo_stock_calendar, this);
        textUs = (TextView) findViewById(R.id.count_us);
        textHK = (TextView) findViewById(R.id.count_hk);
        textSH = (TextView) findViewById(R.id.count_ashare);
        stockName = (TextView) findViewById(R.id.stock);
        stockDate = (TextView) findViewById(R.id.date);
        stockTitle = (TextView) findViewById(R.id.stock_title);
        ipoExpand = findViewById(R.id.ipo_expand);
        ipoExpand.setOnClickListener(this);

        findViewById(R.id.rect_us).setOnClickListener(this);
        findViewById(R.id.rect_hk).setOnClickListener(this);
        findViewById(R.id.rect_ashare).setOnClickListener(this);

        // Each count starts formatted from zero, so the panel shows a valid number before any data
        // arrives.
        textUs.setText(ResourceUtil.getString(R.string.common_d_11, 0));
        textHK.setText(ResourceUtil.getString(R.string.common_d_11, 0));
        textSH.setText(ResourceUtil.getString(R.string.common_d_11, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*-------------------------------------------Data-----------------------------------------------------------*/

    public void onLoadIpoStocksCompleted(Intent intent) {
        // Failed responses are ignored, so the previous counts and brief stay in place.
        if (IntentUtil.isSuccess(intent)) {
            String response = IntentUtil.extractMsg(intent);
            // The brief is stored in a field because the expand click reads its symbol and name
            // later.
            brief = IPOCalendarBrief.fromJson(GsonHelper.getAsJsonObject(response));
            showIpoStocks(brief);
        }
    }

    private void showIpoStocks(IPOCalendarBrief ipostocks) {
        if (ipostocks == null) return;
        textUs.setText(ResourceUtil.getString(R.string.common_d_11, ipostocks.getUs()));
        textHK.setText(ResourceUtil.getString(R.string.common_d_11, ipostocks.getHk()));
        textSH.setText(ResourceUtil.getString(R.string.common_d_11, ipostocks.getCn()));
        // A region gets a badge only when ipoCalendarBuy is non-null and its count for that region
        // is above zero. Otherwise the drawable is cleared, which removes a badge left from an
        // earlier load.
        addFlag(textUs, ipoCalendarBuy != null && ipoCalendarBuy.getUs() > 0);
        addFlag(textHK, ipoCalendarBuy != null && ipoCalendarBuy.getHk() > 0);
        addFlag(textSH, ipoCalendarBuy != null && ipoCalendarBuy.getCn() > 0);
    }

    private void addFlag(TextView textView, boolean flag) {
        if (flag) {
            String text = ResourceUtil.getString(R.string.common_subscription_1);
            // TextFlagDrawable sets its own bounds in its constructor, which setCompoundDrawables
            // needs in order to give the badge a size.
            textView.setCompoundDrawables(null, null, new TextFlagDrawable(getContext(), text), null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Draws a filled pill sized to its text, with horizontal padding and a little extra height,
     * and the text inside it. Size is fixed when the drawable is constructed.
     */
    static class TextFlagDrawable extends Drawable {
        TextPaint paint;
        int padding = DensityUtil.dp2px(5f);
        int textHeight, textWidth, height;
        String text;
        float space = DensityUtil.dp2px(1f);
        Paint backgroundPint;

        TextFlagDrawable(Context context, String text) {
            this.text = text;
            paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setTextSize(ResourceUtil.getDimension(context, R.dimen.text_size_tiny));
            paint.setColor(Color.parseColor("#FFFFFF"));
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            textWidth = bounds.width();
            textHeight = bounds.height();
            // For example, at a density where 1dp is 2px, text 30px wide and 12px tall gives a
            // height of 12 + 8 = 20 and, with 10px padding per side, a width of 50.
            height = textHeight + DensityUtil.dp2px(4f);
            setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
            backgroundPint = new Paint(TextPaint.ANTI_ALIAS_FLAG);
            backgroundPint.setStyle(Paint.Style.FILL);
            backgroundPint.setColor(ResourceUtil.getColor(R.color.ipo_calendar_flag));
        }

        @Override
        public void draw(Canvas canvas) {
            RectF rectF = new RectF(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
            // The corner radius equals the full height, which gives the pill fully rounded ends.
            canvas.drawRoundRect(rectF, getIntrinsicHeight(), getIntrinsicHeight(), backgroundPint);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The baseline is placed at (height + textHeight) / 2 so the text box sits about
            // centred. With height 20 and textHeight 12 the baseline lands at 16.
            int h = getIntrinsicHeight() + textHeight;
            int left = padding;
            // When the language is Chinese, the baseline is raised by half the font descent and
            // the text is moved 1dp left. Because h is an int, subtracting the float descent drops
            // the fraction, so 32 - 3.4 becomes 28 and the baseline is 14.
            if (!LanguageUtil.isNonChinese()) {
                h -= metrics.descent;
                left -= space;
            }
            canvas.drawText(text, left, h / 2f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the rounded ends leave transparent pixels in the
            // bounds.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return padding * 2 + textWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }
    }


    /**
     * Appends "(code)" to the title and colours only that appended part. The span starts at the
     * title's length measured before the append, so the title keeps its own colour.
     */
    private static CharSequence mergeIpoCalendarText(Context context, String stockTitle, String code) {
        SpannableStringBuilder builder = new SpannableStringBuilder(stockTitle);
        int secondaryColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary);
        int start = builder.length();
        builder.append(String.format("(%s)", code));
        ForegroundColorSpan span = new ForegroundColorSpan(secondaryColor);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rect_us) {
            // Each region box opens the same calendar activity, passing a different fixed value.
            IDiscoveryNavigations.Companion.startIpoCalendarActivity(getContext(), 2);
        } else if (id == R.id.rect_hk) {
            IDiscoveryNavigations.Companion.startIpoCalendarActivity(getContext(), 3);
        } else if (id == R.id.rect_ashare) {
            IDiscoveryNavigations.Companion.startIpoCalendarActivity(getContext(), 4);
        } else if (id == R.id.ipo_expand) {
            // Before the first successful load brief is null, and the tap does nothing.
            if (brief != null) {
                IBContract contract = new IBContract(brief.getSymbol(), brief.getName());
                contract.parseOptionKey();
                Navigations.startStockDetail(v.getContext(), contract);
            }
        }

    }


}
