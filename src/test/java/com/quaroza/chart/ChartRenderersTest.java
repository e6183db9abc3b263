/*
 * Checks chart and list widgets from the quote and trade modules under Robolectric, on
 * BaseApplication with the SDK module set up before each test. Renderer tests call prepare, then
 * prepareMatrix for a 400 by 200 area, then draw onto a bitmap canvas of the same size, and pass
 * as long as nothing throws. The other tests build a model, adapter, config or view directly and
 * feed it data through its public setters. They then assert the resulting lists, events,
 * selections or shown text; the last one lays out a real list item and holds a point with a touch.
 */
package com.quaroza.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.Region;
import base.stock.data.SegType;
import base.stock.data.contract.SecType;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.data.PnlBrief;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.widget.SimpleViewHolder;

import com.quaroza.chart.data.Data;
import com.quaroza.chart.data.DataSet;
import com.quaroza.chart.data.Entry;
import com.quaroza.chart.renderer.LineChartRenderer;
import com.quaroza.kernel.data.config.BFFPersonalizeRuleItem;
import com.quaroza.kernel.data.quote.MarketUSIndex;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.quote.ui.widget.GlobalIndexChartLayout;
import com.quaroza.quotechart.TradeRecordHistoryModel;
import com.quaroza.stock.pnl.PnlHistoryAdapterSec;
import com.quaroza.stock.sdk.BFFPersonConfig;
import com.quaroza.stock.sdk.SimpleModuleApp;
import com.quaroza.stock.ui.drawable.DoubleSeparatorDrawable;
import com.quaroza.stock.ui.drawable.LabelDrawableKt;
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout;
import com.quaroza.stock.ui.recyclerview.RecyclerListView;
import com.quaroza.stock.ui.widget.ImageRadioGroup;
import com.quaroza.stock.ui.widget.SimpleRadioGroup;
import com.quaroza.stock.utils.XLabelUtils;
import com.torteren.lib_common.BaseApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.quaroza.chart.data.ScattenEntry;
import com.quaroza.chart.renderer.ScatterChartRenderer;
import com.quaroza.chart.renderer.labelrenderer.DateXLabelRenderer;

/** The broker SDK's line charts (valuation, P&L) draw their values and take their range from the data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChartRenderersTest {

    /**
     * Runs before each test: it creates a SimpleModuleApp, attaches it with the Robolectric
     * application passed for both application arguments and false, then calls onCreate, ahead of
     * the SDK statics such as TradePrefs and BFFPersonConfig that later tests call.
     */
    @Before
    public void setUpSdk() {
        SimpleModuleApp sdk = new SimpleModuleApp();
        sdk.attachApplication(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication(), false);
        sdk.onCreate(RuntimeEnvironment.getApplication());
    }

    /** Two lines with their values shown, the second longer than the first, are drawn. */
    @Test
    public void twoLinesWithValuesDrawWhenTheSecondIsLonger() {
        // The two sets hold two and four points, so drawing must cope with lines of different
        // lengths.
        DataSet<Entry> shorter = new DataSet<>(Arrays.asList(new Entry(0, 1), new Entry(1, 2)));
        DataSet<Entry> longer = new DataSet<>(Arrays.asList(new Entry(0, 3), new Entry(1, 4), new Entry(2, 5), new Entry(3, 6)));
        // Only the longer set has circles turned on.
        longer.setDrawCircle(true);
        LineChartRenderer renderer = new LineChartRenderer(new Data<>(Arrays.asList(shorter, longer)));
        // Values are switched on, so the draw also places a value at each point.
        renderer.setDrawValue(true);
        // There is no assertion: the test passes if prepare, prepareMatrix over the 400 by 200
        // rectangle and onDraw all run without throwing.
        renderer.prepare();
        renderer.prepareMatrix(new RectF(0, 0, 400, 200));
        renderer.onDraw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
    }

    /** One negative value throughout gives a range from below it to above it, not an inverted one. */
    @Test
    public void oneNegativeValueGivesARangeAroundIt() {
        // Both points share y = -5, so the data alone gives a range of zero height.
        LineChartRenderer renderer = new LineChartRenderer(Arrays.asList(new Entry(0, -5), new Entry(1, -5)));
        renderer.prepare();
        // -5 widens to -6..-5, then the line's 10 % space above and below: -6.1..-4.9.
        assertEquals(-6.1f, renderer.getMinY(), 1e-4f);
        assertEquals(-4.9f, renderer.getMaxY(), 1e-4f);
    }

    /** Two scatter sets, the second longer than the first, are built and drawn. */
    @Test
    public void twoScatterSetsOfDifferentSizesDraw() {
        // This has the same shape as the line test, with two and four points, but uses the scatter
        // renderer and has no values or circles.
        DataSet<ScattenEntry> shorter = new DataSet<>(Arrays.asList(new ScattenEntry(0, 1), new ScattenEntry(1, 2)));
        DataSet<ScattenEntry> longer = new DataSet<>(Arrays.asList(new ScattenEntry(0, 3), new ScattenEntry(1, 4), new ScattenEntry(2, 5), new ScattenEntry(3, 6)));
        ScatterChartRenderer renderer = new ScatterChartRenderer(new Data<>(Arrays.asList(shorter, longer)));
        renderer.prepare();
        renderer.prepareMatrix(new RectF(0, 0, 400, 200));
        renderer.onDraw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
    }

    /** Date x labels shorter than five characters are drawn. */
    @Test
    public void shortDateXLabelsDraw() {
        LineChartRenderer renderer = new LineChartRenderer(Arrays.asList(new Entry(0, 1), new Entry(1, 2), new Entry(2, 3)));
        // The labels are two characters long, below the five that the test name sets as its case.
        renderer.addLabelRenderer(new DateXLabelRenderer(Arrays.asList("Q1", "Q2", "Q3")));
        renderer.prepare();
        renderer.prepareMatrix(new RectF(0, 0, 400, 200));
        // Only the label pass is drawn, after prepare and prepareMatrix have placed the three
        // points.
        renderer.onDrawLabels(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
    }

    /** Two orders changed in the same minute both show in that minute's order details on the stock chart. */
    @Test
    public void twoOrdersInTheSameMinuteBothShowInThatMinutesDetails() {
        long minute = 1_699_999_980_000L; // a whole minute
        // The second order is modified 30 000 ms later, still inside the same minute as the first.
        String json = "[{\"orderId\":1,\"lastModifiedTime\":" + minute + "},{\"orderId\":2,\"lastModifiedTime\":" + (minute + 30_000) + "}]";
        TradeRecordHistoryModel model = new TradeRecordHistoryModel();
        // Feeds the JSON as a successful TRADE_RECORD_DETAIL intent carrying the date string, the
        // form a loaded detail is handed to the model in.
        model.onLoadTradeDetailComplete(IntentUtil.makeIntent(Event.TRADE_RECORD_DETAIL, true, json, "2023/11/14"));
        // The lookup uses the first order's hour and minute at the hourMinute period; both orders
        // must come back, in their JSON order.
        List<Order> details = model.getTradeDetailsByDate(TimeUtil.toHourMinute(minute), ChartPeriod.hourMinute);
        assertEquals(2, details.size());
        assertEquals(1L, details.get(0).getOrderId());
        assertEquals(2L, details.get(1).getOrderId());
    }

    /** A P&L stock listed alone (as after a search) and then with its option keeps its own P&L, under one group title with the option. */
    @Test
    public void pnlStockListedAloneThenWithItsOptionKeepsItsOwnPnl() {
        // An adapter for US securities, built with its own RecyclerView.
        PnlHistoryAdapterSec adapter = new PnlHistoryAdapterSec(new RecyclerView(RuntimeEnvironment.getApplication()), SegType.SEC, Region.US);
        PnlBrief stock = new PnlBrief();
        stock.setSymbol("AAPL");
        stock.setMarket("US");
        stock.setCurrency("USD");
        stock.setSecType(SecType.STK.getValue());
        stock.setRealizedPNL(10.0);
        stock.setTotalPnl(10.0);
        PnlBrief option = new PnlBrief();
        // The option names AAPL as its underlying, which links it to the stock row.
        option.setSymbol("AAPL 240119C00150000");
        option.setUnderlyingSymbol("AAPL");
        option.setMarket("US");
        option.setCurrency("USD");
        option.setSecType(SecType.OPT.getValue());
        option.setRealizedPNL(5.0);
        option.setTotalPnl(5.0);
        // The stock is listed alone first, as after a search, then in a fresh list with the same
        // stock object and the option.
        adapter.setPnlBriefs(new ArrayList<>(Collections.singletonList(stock)), null);
        adapter.setPnlBriefs(new ArrayList<>(Arrays.asList(stock, option)), null);
        // The same stock object must neither become the title row nor take on the option's 5: its
        // realized P&L stays 10, not 15.
        assertFalse(stock.isTitle());
        assertEquals(10.0, stock.getRealizedPNL(), 1e-9);
        assertTrue(adapter.getData().contains(option));
        // There is exactly one title row, for the AAPL group.
        assertEquals(1, adapter.getData().stream().filter(PnlBrief::isTitle).count());
    }

    /** With the order page's hint already shown, the ProOrderPageTips setting uploads false, and a stored false counts as unchanged. */
    @Test
    public void orderPageTipShownRoundTripsAsFalse() {
        TradePrefs.setToggleQuantityAmountHintShown(true); // what setValue(false) stores
        try {
            // Finds the ProOrderPageTips item among the configs; it is null if absent, which the
            // next check reports.
            BFFPersonalizeRuleItem item = BFFPersonConfig.INSTANCE.getConfigs().stream()
                    .filter(it -> "ProOrderPageTips".equals(it.getConfigItemDataKey())).findFirst().orElse(null);
            assertNotNull(item);
            // With the hint already shown, the uploaded value is the string false.
            assertEquals("false", item.getData());
            BFFPersonConfig.INSTANCE.setPersonalizeRuleConfig(Collections.singletonMap("ProOrderPageTips", false));
            // Setting false, the value already derived, must not count as a change.
            assertFalse(BFFPersonConfig.isPersonalizeRuleConfigChanged());
        } finally {
            // Resets the config map even if an assertion failed, so later tests start from an
            // empty one.
            BFFPersonConfig.INSTANCE.setPersonalizeRuleConfig(Collections.emptyMap());
        }
    }

    /** A separator label row for a series of one point asks only for that point's label, then draws. */
    @Test
    public void separatorLabelsForOnePointAskOnlyForIndexZero() {
        Context context = RuntimeEnvironment.getApplication();
        TextView axis = new TextView(context);
        List<Integer> asked = new ArrayList<>();
        List<String> times = Collections.singletonList("09:30");
        // A single point is given; the callback records each index asked for and would throw
        // IndexOutOfBoundsException for any index but 0, since the list holds one time.
        LabelDrawableKt.addXSeparatorLabels(axis, new Chart(context), 0xFF888888, 1, i -> {
            asked.add(i);
            return times.get(i);
        });
        // There are four lookups, all of index 0.
        assertEquals(Arrays.asList(0, 0, 0, 0), asked);
        assertTrue(axis.getBackground() instanceof DoubleSeparatorDrawable);
        // A Drawable has empty bounds until they are set, so they are given before drawing.
        axis.getBackground().setBounds(0, 0, 400, 40);
        axis.getBackground().draw(new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888)));
    }

    /** A scrollable row built without a scroll container returns its columns by index, the last one included. */
    @Test
    public void rowWithoutScrollContainerReturnsItsLastColumn() {
        Context context = RuntimeEnvironment.getApplication();
        // The row is built in code, with no scroll container set up, and then given two plain
        // columns.
        HorizontalScrollableLayout row = new HorizontalScrollableLayout(context);
        TextView name = new TextView(context);
        TextView price = new TextView(context);
        row.addView(name);
        row.addView(price);
        // Both columns are counted and returned by index, including the last one, index 1.
        assertEquals(2, row.getAllChildCount());
        assertSame(name, row.getChildView(0));
        assertSame(price, row.getChildView(1));
    }

    /** Date x labels with an empty or missing one keep it blank and still shorten the later dates of the same year. */
    @Test
    public void dateXLabelsKeepAnEmptyLabelBlank() {
        // An empty label and a null one sit between two dates of 2024.
        List<String> labels = new ArrayList<>(Arrays.asList("2024/01/02", "", null, "2024/01/03"));
        XLabelUtils.handleDateXLabel(labels);
        // The first date stays whole, the empty and null labels both become empty strings, and the
        // later 2024 date drops its year to 01/03.
        assertEquals(Arrays.asList("2024/01/02", "", "", "01/03"), labels);
    }

    /** A list with its rows shown is told of each header added or removed (so it shows or drops that row), and takes no adapter. */
    @Test
    public void headersAddedOrRemovedAfterTheAdapterAreAnnounced() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerListView list = new RecyclerListView(context);
        // The wrapped adapter always reports three items of plain views, and binding does nothing.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SimpleViewHolder(new View(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        List<String> events = new ArrayList<>();
        // The observer goes on the adapter that the list returns, which counts headers too: three
        // items plus one header make four after the first add. Events are written as + or -, then
        // the start, x and the count.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("+" + positionStart + "x" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("-" + positionStart + "x" + itemCount);
            }
        });
        View first = new View(context);
        View second = new View(context);
        // One header is inserted at position 0.
        list.addHeaderView(first);
        assertEquals(Collections.singletonList("+0x1"), events);
        assertEquals(4, list.getAdapter().getItemCount());
        // Removing it reports position 0, and the count returns to three.
        list.removeHeaderView(first);
        assertEquals(Arrays.asList("+0x1", "-0x1"), events);
        assertEquals(3, list.getAdapter().getItemCount());
        events.clear();
        // The second header lands at position 1; clearing then removes both headers, each reported
        // at position 0 as the rest move up.
        list.addHeaderView(first);
        list.addHeaderView(second);
        list.clearHeaderView();
        assertEquals(Arrays.asList("+0x1", "+1x1", "-0x1", "-0x1"), events);
        assertEquals(0, list.getHeaderCount());
        assertEquals(3, list.getAdapter().getItemCount());
        // Setting null leaves the list with no adapter at all, not a header wrapper around
        // nothing.
        list.setAdapter(null);
        assertNull(list.getAdapter());
    }

    /** Chart switches (image and text radio groups) given a shorter list than their selected index take a tap on the first item. */
    @Test
    public void radioGroupsTakeATapAfterTheirListGotShorter() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> changes = new ArrayList<>();
        int icon = android.R.drawable.ic_menu_add;
        ImageRadioGroup images = new ImageRadioGroup(context);
        // Five items with the last selected are then shrunk to three, so the selected index 4 no
        // longer exists.
        images.setData(new int[]{icon, icon, icon, icon, icon});
        images.setSelectedPos(4);
        images.setData(new int[]{icon, icon, icon});
        // The listener is set after shrinking, so the tap is the only change it records.
        images.setOnChoiceChangedListener(pos -> changes.add(pos));
        // Tapping the first item must select it and report 0 once.
        images.getChildAt(0).performClick();
        assertEquals(0, images.getSelectedPos());
        assertTrue(images.getChildAt(0).isSelected());
        assertEquals(Collections.singletonList(0), changes);

        changes.clear();
        // The text group repeats the same case with five period names cut to three.
        SimpleRadioGroup texts = new SimpleRadioGroup(context);
        texts.setData(Arrays.asList("1D", "5D", "1M", "3M", "1Y"));
        texts.setSelectedPos(4);
        texts.setData(Arrays.asList("1D", "5D", "1M"));
        texts.setOnChoiceChangedListener(pos -> changes.add(pos));
        texts.getChildAt(0).performClick();
        assertEquals(0, texts.getSelectedPos());
        assertTrue(texts.getChildAt(0).isSelected());
        assertEquals(Collections.singletonList(0), changes);
    }

    /** A held point of a US indicator's chart shows the average of its releases, a negative one counted as negative: -1 and 3 average 1. */
    @Test
    public void globalIndexAverageCountsNegativeReleasesAsNegative() {
        Context context = RuntimeEnvironment.getApplication();
        View item = LayoutInflater.from(context).inflate(com.quaroza.quote.R.layout.list_item_usstock_global_index, null);
        GlobalIndexChartLayout layout = item.findViewById(com.quaroza.quote.R.id.global_chart);
        // Twenty-four releases alternate -1 (even i) and 3 (odd i), twelve of each, so the average
        // is (12 * -1 + 12 * 3) / 24 = 1; reading -1 as 1 would give 2.
        MarketUSIndex.Item[] items = new MarketUSIndex.Item[24];
        for (int i = 0; i < items.length; i++) {
            items[i] = new MarketUSIndex.Item();
            items[i].setDate("2024-01-01");
            items[i].setActual(i % 2 == 0 ? "-1" : "3");
            items[i].setForecast("1");
        }
        MarketUSIndex index = new MarketUSIndex();
        index.setItems(items);
        layout.setData(index);
        // Measures the item 400 wide with free height and lays it out, so the chart has a size to
        // touch.
        item.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        item.layout(0, 0, 400, item.getMeasuredHeight());
        View chart = layout.findViewById(com.quaroza.quote.R.id.line_chart);
        long now = SystemClock.uptimeMillis();
        // Presses the middle of the chart, at x 200 of its 400 and half its height.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, chart.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the long press holds the point
        // The expected text is built through the same resource and number formatting, from 1.0
        // with the arguments 2 and 2.
        assertEquals(ResourceUtil.getString(com.quaroza.quote.R.string.common_actual_avg_s, NumberUtil.doubleBigToStringWithUnit(1.0, 2, 2)),
                ((TextView) layout.findViewById(com.quaroza.quote.R.id.banner_actual_mean_tv)).getText().toString());
    }
}
