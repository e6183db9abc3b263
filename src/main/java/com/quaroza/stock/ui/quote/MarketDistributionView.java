/*
 * Draws a price-by-volume distribution table in which each row shows a price coloured against the
 * previous close, a volume figure, a horizontal bar split into buy, mid and sell shares, and,
 * except for futures, a percentage. Replies arrive through a broadcast registered with the helper.
 * Each reply is parsed, with futures converted first, stored by page number, re-sorted and
 * followed by a new layout. onMeasure sets the row height and the three column start positions
 * that every draw method reads, so drawing depends on a prior measure. Paging requests go out
 * through the request object and set a loading flag that the next broadcast clears.
 */
package com.quaroza.stock.ui.quote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.lifecycle.Lifecycle;

import base.stock.consts.Event;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;
import base.stock.tools.PaintFactory;
import base.stock.tools.ResourceUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.component.ViewBroadCastHelper;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.common.DistributionDetailReq;
import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.DistributionData;
import com.quaroza.kernel.data.quote.FutureMarketDistribution;
import com.quaroza.kernel.navigations.Navigations;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import java8.util.stream.StreamSupport;

public class MarketDistributionView extends View implements ViewBroadCastHelper.OnRegisterEvent {
    /**
     * Price text size in sp. The XML constructor sets it before initPaint runs, because the paints
     * read it once; loadData reads it again when it rebuilds paints.
     */
    private int PRICE_TEXT_SIZE_SP = 11;
    /**
     * Vertical gap in pixels between rows: 50 when fullscreen, 30 otherwise, 20 for the code-only
     * constructor. onMeasure overwrites it with 16dp in new-distribution mode.
     */
    private int ITEM_DIVIDER = 20;
    /**
     * Row height set in onMeasure. onMeasure and onDraw both use it with ITEM_DIVIDER, so the
     * measured height and the drawn baselines agree.
     */
    private int eachHeight;
    /**
     * Number of the page most recently requested. The paging methods move it and setContract
     * resets it to 0.
     */
    private int page = 0;
    /**
     * Rows keyed by the page number carried in each reply. In new-distribution mode only page 0 is
     * ever stored.
     */
    private SparseArray<DistributionData> pageData = new SparseArray<>();
    private final Rect bounds = new Rect();
    private Paint riseTextPaint;
    private Paint downTextPaint;
    private Paint risePaint;
    private Paint downPaint;
    private Paint unchangedPaint;
    private Paint unchangedBlockPaint;
    private Paint textPrimaryPaint, texSecondPaint;
    private IBContract contract;
    /**
     * Only a row whose price equals this exactly is underlined, bolded and scrolled to.
     */
    private double currentPrice;
    private double preClose;
    private float mCornerRadius = 0;
    private int defaultTextSizePx;
    /**
     * Left x of the price, volume and bar columns, filled in by onMeasure.
     */
    private float[] xPos = new float[3];
    /**
     * Cleared on the first scroll and not set again, so the parent is scrolled at most once.
     */
    private boolean firstScroll = true;
    /**
     * Largest row total seen so far, used to scale the bars. It starts at 1, only grows, and goes
     * back to 1 when the contract key changes.
     */
    private double maxVolume = 1;
    private boolean isReverse; // 是否是逆序
    /**
     * Set whenever a load is issued and cleared by any received broadcast, successful or not, so
     * paging waits for the pending reply.
     */
    private boolean isLoading = false;
    private DistributionDetailReq distributionDetailReq;
    private Paint cornerPaint;
    private boolean isNewDistribution; // 是否是新的盘口
    private boolean detailFragment; // 是否是个股详情
    /**
     * Bar height used outside new-distribution mode: 12dp on the detail screen, 8dp otherwise.
     */
    private int volumeBlockHeight;
    private ViewBroadCastHelper viewBroadCastHelper;

    /**
     * Must be set before paging, because the reach methods call it without a null check; loadData
     * alone skips the request when it is null.
     */
    public void setDistributionDetailReq(DistributionDetailReq distributionDetailReq) {
        this.distributionDetailReq = distributionDetailReq;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * Code-only path: keeps the default 11sp text and 20px gap and sets no click listener.
     */
    public MarketDistributionView(Context context) {
        super(context);
        volumeBlockHeight = ResourceUtil.getDimensionPixelSize(R.dimen.dp_8);
        viewBroadCastHelper = new ViewBroadCastHelper(this);
        initPaint();
    }

    public MarketDistributionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.MarketDistributionView);
        boolean fullscreen = typeArray.getBoolean(R.styleable.MarketDistributionView_fullscreen, false);
        detailFragment = typeArray.getBoolean(R.styleable.MarketDistributionView_detailFragment, false);
        typeArray.recycle();
        // Assigned before initPaint, so the paints pick up the fullscreen size.
        ITEM_DIVIDER = fullscreen ? 50 : 30;
        PRICE_TEXT_SIZE_SP = fullscreen ? 14 : 11;
        volumeBlockHeight = ResourceUtil.getDimensionPixelSize(detailFragment ? R.dimen.dp_12 : R.dimen.dp_8);
        viewBroadCastHelper = new ViewBroadCastHelper(this);
        initPaint();
        setOnClickListener(view -> Navigations.startTransactionStatistics(context, contract, 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Outside new-distribution mode, the row height is the glyph height of a sample price
        // string in the primary paint.
        textPrimaryPaint.getTextBounds("17.11", 0, "17.11".length(), bounds);
        int dataCount = 0;
        // Looks pages up by keys 0 to size-1, so only pages numbered in that range are counted;
        // onDraw walks the same keys.
        for (int i = 0; i < pageData.size(); i++) {
            dataCount += (pageData.get(i) == null || pageData.get(i).getData() == null) ? 0 : pageData.get(i).getData().size();
        }
        if (isNewDistribution) {
            eachHeight = DensityUtil.dp2px(getContext(), 16f);
            ITEM_DIVIDER = DensityUtil.dp2px(getContext(), 16f);
            mCornerRadius = DensityUtil.dp2px(2f);
        } else {
            eachHeight = bounds.height();
        }
        // Example: 10 rows, a 20px height and a 30px gap give 200 + 270 = 470. With no rows this
        // is negative, and the max below falls back to the spec height.
        int mPriceAreaHeight = eachHeight * dataCount + (dataCount - 1) * ITEM_DIVIDER;
        final int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (isNewDistribution) {
            // Fixed splits in new-distribution mode; a width of 1000 gives 0, 300 and 650.
            xPos[0] = 0;
            xPos[1] = mWidth * 0.3f;
            xPos[2] = mWidth * 0.65f;
        } else {
            for (int i = 0; i < xPos.length; i++) {
                // Integer division happens first, so a width of 1000 gives 333 per column and
                // starts at 0, 333 and 666.
                xPos[i] = mWidth / xPos.length * i;
            }
        }
        // Height is the larger of the content plus vertical padding and the height the parent
        // offered.
        setMeasuredDimension(widthMeasureSpec, Math.max(getPaddingTop() + mPriceAreaHeight + getPaddingBottom(), height));
    }

    private void initPaint() {
        defaultTextSizePx = DensityUtil.sp2px(getContext(), PRICE_TEXT_SIZE_SP);
        riseTextPaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, ColorConfigs.getRiseColor());
        downTextPaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, ColorConfigs.getDownColor());
        risePaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, getBlockColor(1));
        downPaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, getBlockColor(-1));
        unchangedBlockPaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, getBlockColor(0));
        // Unchanged prices use the theme's secondary text colour, with an extra 0.7 argument
        // passed to the factory.
        unchangedPaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorSecondary), 0.7f);
        textPrimaryPaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorPrimary));
        // Fixed 12 size, used only for the no-data message.
        texSecondPaint = PaintFactory.createPaint(getContext(), 12f, ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary));
        cornerPaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, ResourceUtil.getColorFromTheme(getContext(), R.attr.colorA5));
        // Stroke-only paint that outlines the whole bar in new-distribution mode.
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(DensityUtil.dp2px(3f));
    }

    /**
     * Ascending by price, so the lowest price comes first.
     */
    public static Comparator<DistributionData.DataBean> COMPARATOR_INDEX_SORT = MarketDistributionView::Compare;

    private static int Compare(DistributionData.DataBean lhs, DistributionData.DataBean rhs) {
        return Double.compare(lhs.getPrice(), rhs.getPrice());
    }

    /**
     * Descending by price, the negated ascending comparison.
     */
    public static Comparator<DistributionData.DataBean> COMPARATOR_INDEX_SORT_REVERSE = MarketDistributionView::CompareReverse;

    private static int CompareReverse(DistributionData.DataBean lhs, DistributionData.DataBean rhs) {
        return -Double.compare(lhs.getPrice(), rhs.getPrice());
    }

    /**
     * Sorts page 0's list in place and redraws; other pages keep the order they arrived in. Each
     * received reply calls this, so the chosen order is applied again after new data.
     */
    public void setReverseSort(boolean isReverse) {
        this.isReverse = isReverse;
        if (pageData.size() == 0) {
            return;
        }
        List<DistributionData.DataBean> data = pageData.get(0).getData();
        if (this.isReverse) {
            Collections.sort(data, COMPARATOR_INDEX_SORT_REVERSE);
        } else {
            Collections.sort(data, COMPARATOR_INDEX_SORT);
        }
        this.invalidate();
    }

    public void updatePreClose(double preClose) {
        this.preClose = preClose;
    }

    public boolean isEmpty() {
        return pageData == null || pageData.size() == 0;
    }

    /**
     * A contract with a different key drops all pages and resets the page and the scale, so old
     * rows neither show nor size the new bars. The same key keeps the data. preClose is refreshed
     * from the contract either way, and contract must be non-null.
     */
    public void setContract(IBContract contract) {
        if (this.contract == null || !this.contract.equalsKey(contract.getKey())) {
            maxVolume = 1;
            page = 0;
            pageData.clear();
        }
        this.contract = contract;
        preClose = contract.getPreClose();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Message centred horizontally, with its baseline at the vertical middle.
        if (isEmpty()) {
            String text = ResourceUtil.getString(R.string.common_no_data_1);
            float textWid = texSecondPaint.measureText(text);
            canvas.drawText(text, this.getMeasuredWidth() / 2 - textWid / 2, this.getMeasuredHeight() / 2, texSecondPaint);
            return;
        }
        // y is the text baseline: the first row sits one row height below the top padding, and
        // each later row is eachHeight plus ITEM_DIVIDER further down.
        int y = eachHeight + getPaddingTop();
        for (int j = 0; j < pageData.size(); j++) {
            if (pageData.get(j) == null) {
                continue;
            }
            List<DistributionData.DataBean> data = pageData.get(j).getData();
            for (int i = 0; i < data.size(); i++) {
                DistributionData.DataBean distributionData = data.get(i);
                drawPrice(canvas, distributionData.getPrice(), y);
                drawVolume(canvas, distributionData.getTotal(), y);
                drawVolumeBlock(canvas, distributionData.getBuy(), distributionData.getSell(), distributionData.getMid(), (float) distributionData.getTotal(), y);
                // Futures get no percent column; drawVolumeBlock then lets the bar run to the
                // right edge.
                if (!contract.isFuture()) {
                    drawPercent(canvas, distributionData.getPercent(), y);
                }
                y += eachHeight + ITEM_DIVIDER;
            }
        }
        // drawPrice shrinks these shared paints to fit and does not restore them, so each frame
        // resets them to the default size here.
        riseTextPaint.setTextSize(defaultTextSizePx);
        unchangedPaint.setTextSize(defaultTextSizePx);
        downTextPaint.setTextSize(defaultTextSizePx);
    }

    private void drawPercent(Canvas canvas, double percent, int y) {
        String text = NumberUtil.doubleToPercentageString(percent);
        // Right-aligned against the right padding, shrunk one pixel at a time if needed, then
        // restored for the next row.
        float x = getWidth() - getPaddingRight() - textPrimaryPaint.measureText(text);
        float textSize = textPrimaryPaint.getTextSize();
        while (getWidth() - x < textPrimaryPaint.measureText(text)) {
            textPrimaryPaint.setTextSize(textPrimaryPaint.getTextSize() - 1);
        }
        canvas.drawText(text, x, (float) y, textPrimaryPaint);
        textPrimaryPaint.setTextSize(textSize);
    }

    private void drawVolumeBlock(Canvas canvas, double buy, double sell, double mid, double total, int y) {
        // 绘制买卖比例柱状图
        float x = xPos[2];
        // Bar length is proportional to total over maxVolume across the space from the third
        // column to the percent column (the right edge for futures, which have none). Example:
        // space 350, total 500, maxVolume 1000 gives 175. Buy 300, mid 50 and sell 150 then split
        // it into 105, 17.5 and 52.5.
        float percentWidth = contract.isFuture() ? 0 : textPrimaryPaint.measureText("100.00%") + DensityUtil.dp2px(4f);
        float percentArea = (float) ((getWidth() - getPaddingRight() - percentWidth - xPos[2]) * (total / (float) maxVolume));
        float riseWid = (float) (percentArea * (buy / total));
        float unChgWid = (float) (percentArea * (mid / total));
        float downWid = (float) (percentArea * (sell / total));
        int i = ITEM_DIVIDER / 4;
        // New-distribution bars are 16dp, matching its 16dp row height.
        int blockHeight = isNewDistribution ? ResourceUtil.getDimensionPixelSize(R.dimen.dp_16) : volumeBlockHeight;
        // Each segment spans y minus the block height to y, shifted down by the corner radius,
        // which is zero outside new-distribution mode; the three segments sit side by side from
        // the third column.
        canvas.drawRect(x, y - blockHeight + mCornerRadius, x + riseWid, y + mCornerRadius, risePaint);
        x += riseWid;
        canvas.drawRect(x, y - blockHeight + mCornerRadius, x + unChgWid, y + mCornerRadius, unchangedBlockPaint);
        x += unChgWid;
        canvas.drawRect(x, y - blockHeight + mCornerRadius, x + downWid, y + mCornerRadius, downPaint);
        // Outlines the combined buy, mid and sell length with a rounded 3dp stroke over the filled
        // segments.
        if (isNewDistribution) {
            x = xPos[2];
            canvas.drawRoundRect(new RectF(x, y - blockHeight + mCornerRadius, x + riseWid + unChgWid + downWid, y + mCornerRadius), DensityUtil.dp2px(3f), DensityUtil.dp2px(3f), cornerPaint);
        }
    }

    private void drawVolume(Canvas canvas, double volume, int y) {
        float x = xPos[1];
        float textSize = textPrimaryPaint.getTextSize();
        String text = NumberUtil.formatVolumeInt(volume);
        // Shrinks the primary paint one pixel at a time until the text fits between the volume and
        // bar column starts, and restores the size after drawing.
        while (xPos[2] - xPos[1] < textPrimaryPaint.measureText(text)) {
            textPrimaryPaint.setTextSize(textPrimaryPaint.getTextSize() - 1);
        }
        canvas.drawText(text, x, (float) y, textPrimaryPaint);
        textPrimaryPaint.setTextSize(textSize);
    }

    private void drawPrice(Canvas canvas, double price, int y) {
        final Paint paint;
        // Colour follows the previous close. With a close of 10.00, 10.05 uses the rise paint,
        // 9.95 the down paint and 10.00 the unchanged paint.
        if (price > preClose) {
            paint = riseTextPaint;
        } else if (price < preClose) {
            paint = downTextPaint;
        } else {
            paint = unchangedPaint;
        }
        String text = contract.formatPrice(price);
        float textMaxWidth = xPos[1] - xPos[0];
        // The shrink lasts until onDraw resets the size after all rows, so later rows in the same
        // frame start from the reduced size.
        while (paint.measureText(text) > textMaxWidth) {
            paint.setTextSize(paint.getTextSize() - 1);
        }
        final boolean isCurrentPrice = price == currentPrice;
        if (isCurrentPrice) {
            scrollToCurrentPrice(y);
            paint.setUnderlineText(true);
            paint.setFakeBoldText(true);
        }
        // Drawn at x 0; the left padding is not applied.
        canvas.drawText(text, 0, y, paint);
        if (isCurrentPrice) {
            // These paints are shared by all rows, so the emphasis is cleared straight after this
            // row.
            paint.setUnderlineText(false);
            paint.setFakeBoldText(false);
        }
    }

    /**
     * Runs from onDraw, but only on the first match and only when the direct parent is a
     * ScrollView. It centres the row baseline in the parent; a parent height of 800 and a y of
     * 1200 scroll to 800.
     */
    private void scrollToCurrentPrice(int y) {
        if (firstScroll && getParent() instanceof ScrollView) {
            firstScroll = false;
            ScrollView parent = (ScrollView) getParent();
            int offsetY = parent.getMeasuredHeight() / 2;
            parent.scrollTo(0, y - offsetY);
        }
    }

    /**
     * Read by onMeasure and the draw methods but triggers no layout itself, so set it before the
     * view is measured.
     */
    public void setNewDistribution(boolean isNewDistribution) {
        this.isNewDistribution = isNewDistribution;
    }

    @Override
    public void registerEvent() {
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_MARKET_DISTRIBUTION, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Failed replies skip the data handling but still clear the loading flag below.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    if (contract == null) return;
                    // The second argument tells the check whether no page is stored yet.
                    if (!ViewUtilKt.isShowToUser(MarketDistributionView.this, pageData.size() == 0)) return;
                    DistributionData data = null;
                    if (contract.isFuture()) {
                        // Futures replies are turned into the shared distribution JSON for this
                        // contract before parsing.
                        FutureMarketDistribution futureMarketDistribution = FutureMarketDistribution.fromJson(IntentUtil.extractMsg(intent));
                        if (futureMarketDistribution != null)
                            data = DistributionData.fromJson(futureMarketDistribution.toDistributionData(contract));
                    } else {
                        data = DistributionData.fromJson(IntentUtil.extractMsg(intent));
                    }
                    if (data == null || CollectionUtil.isEmpty(data.getData())) return;
                    if (isNewDistribution) {
                        // Only page 0 is kept here, sorted by total from largest to smallest and
                        // cut to at most five rows. The scale below is still raised from any
                        // non-empty reply.
                        if (data.getPage() == 0) {
                            Collections.sort(data.getData(), (o1, o2) -> Double.compare(o2.getTotal(), o1.getTotal()));
                            data.setData(CollectionUtil.safeSubList(data.getData(), 0, 5));
                            pageData.put(data.getPage(), data);
                        }
                    } else {
                        pageData.put(data.getPage(), data);
                    }
                    // The reply was checked non-empty above, so the max always has a value.
                    maxVolume = Math.max(maxVolume, StreamSupport.stream(data.getData()).max((o1, o2) -> Double.compare(o1.getTotal(), o2.getTotal())).get().getTotal());
                    setReverseSort(isReverse);
                    // Row count may have changed, so the view is measured again and not just
                    // redrawn.
                    requestLayout();
                }
                isLoading = false;
            }
        });
    }

    @Override
    public void registerLifeCycle(Lifecycle lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle);
    }

    /**
     * Returns true when a load is pending or page 0 reports this as the last page; otherwise it
     * advances and requests the next page. With three total pages, pages 0 and 1 request 1 and 2,
     * and page 2 returns true. With no data the last-page check is skipped and the next page is
     * requested.
     */
    public boolean onReachBottomNoMore() {
        if ((!isEmpty() && page >= pageData.get(0).getTotalPage() - 1) || isLoading) {
            return true;
        }
        distributionDetailReq.load(contract, ++page);
        isLoading = true;
        return false;
    }

    /**
     * Returns true at page 0 or below, or while a load is pending; otherwise it steps back one
     * page and requests it.
     */
    public boolean onReachTopNoMore() {
        if ((pageData != null && page <= 0) || isLoading) {
            return true;
        }
        distributionDetailReq.load(contract, --page);
        isLoading = true;
        return false;
    }

    /**
     * Requests the current page and rebuilds the bar and price paints, which re-reads the colour
     * preference and theme. The loading flag is set even when no request object exists.
     */
    public void loadData() {
        if (distributionDetailReq != null)
            distributionDetailReq.load(contract, page);
        isLoading = true;
        risePaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, getBlockColor(1));
        downPaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, getBlockColor(-1));
        unchangedBlockPaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, getBlockColor(0));
        riseTextPaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, ColorConfigs.getRiseColor());
        downTextPaint = PaintFactory.createPaint(getContext(), PRICE_TEXT_SIZE_SP, ColorConfigs.getDownColor());
    }

    /**
     * Positive maps to the rise attribute when the red-down preference is on and to the down
     * attribute otherwise; negative maps the other way round. Zero always uses colorB17.
     */
    private int getBlockColor(int changed) {
        if (changed > 0) {
            return ResourceUtil.getColorFromTheme(getContext(), KernelPrefs.isRedDown() ? R.attr.marketDistributionRiseColor : R.attr.marketDistributionDownColor);
        } else if (changed < 0) {
            return ResourceUtil.getColorFromTheme(getContext(), KernelPrefs.isRedDown() ? R.attr.marketDistributionDownColor : R.attr.marketDistributionRiseColor);
        } else {
            return ResourceUtil.getColorFromTheme(getContext(), R.attr.colorB17);
        }
    }
}
