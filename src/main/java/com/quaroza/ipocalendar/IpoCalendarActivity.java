/*
 * Shows an IPO calendar screen: a calendar widget with coloured day markers, a row of market tabs
 * and a list of IPO stocks for the selected date, or for that date and every later one. On
 * creation it requests IPO data from the first day of the previous month to two months ahead. The
 * reply arrives through a registered broadcast, is trimmed to US and HK entries when onlyUsHk is
 * set, and is stored in one date-keyed sorted map from which both the calendar markers and the
 * list are built. Date changes, tab clicks and load completion all rebuild the list through
 * updateStockList. Scroll callbacks share isConsumed and consumedSize across a gesture to switch
 * the calendar between month and week mode.
 */
package com.quaroza.ipocalendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.discovery.data.IpoStocksData;
import base.stock.discovery.model.DiscoveryModel;
import base.stock.tools.FontScaleType;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.quaroza.ipocalendar.widget.CalendarView;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.ui.MessageDialogs;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.dialogs.EconomyProgressDialog;
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration;
import com.quaroza.stock.ui.widget.EmptyWrapperAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IpoCalendarActivity extends BaseStockActivity
        implements View.OnClickListener,
        CalendarView.OnCalendarChangeListener,
        OnMonthChangedListener,
        IpoCalendarScrollView.CalendarExtendListener, IpoCalendarAdapter.OnIssueListener {
    /**
     * Tab codes passed through putExtra; any other value falls through to the all tab in the
     * switch in onCreate.
     */
    public final static int TAB_ALL = 1;
    public final static int TAB_US = 2;
    public final static int TAB_HK = 3;
    public final static int TAB_ASHARE = 4;
    /**
     * When true, the A-share tab is hidden and every market key other than "US" and "HK" is
     * stripped from loaded data; set in getExtras from isTradeUp.
     */
    private boolean onlyUsHk;

    private static final String EXTRA_TAB = "extra_tab";
    public static void putExtra(Intent intent, int defualtTab) {
        intent.putExtra(EXTRA_TAB, defualtTab);
    }

    @SuppressWarnings("ConstantConditions")
    private void getExtras() {
        // The fallback 1 equals TAB_ALL.
        defaultTab = getIntent().getIntExtra(EXTRA_TAB, 1);
        onlyUsHk = KernelService.getAndroidService().isTradeUp();
    }

    private IpoCalendarAdapter adapter;
    private CalendarView calendarView;
    private TextView monthTitleView;
    private IpoCalendarScrollView ipoCalendarScrollView;

    /**
     * Each holds the currently selected view of its group, as returned by updateTabSelect;
     * selectedStockTab is first set by the tab performClick at the end of onCreate.
     */
    private View selectedDateTab, selectedStockTab;

    private int defaultTab;

    /**
     * Keys are yyyyMMdd strings in Hong Kong time, so the TreeMap's string order is also date
     * order; each value is an object keyed by market code. A later load for the same day replaces
     * that day's entry, and entries are never removed.
     */
    private final Map<String, JsonElement> ipoStockMap = new TreeMap<>();

    /**
     * consumedSize sums the dy taken over during one captured gesture; isConsumed marks that a
     * gesture is captured. Both are reset in onCancelScroll.
     */
    private int consumedSize = 0;
    private boolean isConsumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tracks only on first creation, not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            TrackUtils.onAppBehavior("日历Tab", "新股日历");
        }

        useA1Mode();

        setTitle(R.string.common_ipo_calendar);
        setBackEnabled(true);
        setContentView(R.layout.activity_ipo_calendar);

        getExtras();

        calendarView = findViewById(R.id.calendar_view);
        calendarView.setOnSelectedChangedListener(this);
        calendarView.setFocusable(false);

        monthTitleView = findViewById(R.id.date);
        monthTitleView.setText(TimeUtil.toMonthCN(TimeUtil.fromString(calendarView.getToday(), "yyyyMMdd"), null));

        findViewById(R.id.today).setOnClickListener(this);
        // Clicking after_today runs setToday(true) in onClick, so the screen starts in the
        // from-today-onward mode.
        View defaltDate = findViewById(R.id.after_today);
        defaltDate.setOnClickListener(this);
        defaltDate.performClick();

        ipoCalendarScrollView = findViewById(R.id.scroll_view);
        ipoCalendarScrollView.setCalendarExtendListener(this);

        findViewById(R.id.tab_all).setOnClickListener(this);
        findViewById(R.id.tab_us).setOnClickListener(this);
        findViewById(R.id.tab_hk).setOnClickListener(this);
        View tabAshare = findViewById(R.id.tab_ashare);
        tabAshare.setOnClickListener(this);
        tabAshare.setVisibility(this.onlyUsHk ? View.GONE : View.VISIBLE);

        RecyclerView recyclerView = findViewById(R.id.list);
        // Vertical scrolling is turned off on the list itself, so the enclosing scroll view
        // handles it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        HorizontalDividerDecoration decoration  = new HorizontalDividerDecoration.Builder(getContext())
                .color(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.listDivider))
                .margin(ResourceUtil.getDimenPixelSize(R.dimen.dp_10))
                .size(ResourceUtil.getDimenPixelSize(R.dimen.divider_height))
                .build();
        recyclerView.addItemDecoration(decoration);
        adapter = new IpoCalendarAdapter();

        EmptyWrapperAdapter wrapperAdapter = new EmptyWrapperAdapter(adapter, (context, viewGroup) ->
                ViewUtil.newInstance(viewGroup, R.layout.item_ipo_calendar_empty));
        recyclerView.setAdapter(wrapperAdapter);

        adapter.setOnIssueListener(this);

        // default sits above TAB_ALL, so an unknown tab code also selects the all tab; each click
        // sets selectedStockTab and rebuilds the list.
        switch (defaultTab) {
            default:
            case TAB_ALL:
                findViewById(R.id.tab_all).performClick();
                break;
            case TAB_US:
                findViewById(R.id.tab_us).performClick();
                break;
            case TAB_HK:
                findViewById(R.id.tab_hk).performClick();
                break;
            case TAB_ASHARE:
                findViewById(R.id.tab_ashare).performClick();
                break;
        }
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();

        // The start is day 1 of the previous month. The end is the same day of the month two
        // months ahead; Calendar.add clamps an overflowing day, so the 31st becomes the last day
        // of a shorter month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DATE, 1);
        String startDate = TimeUtil.toDateWithDash(calendar.getTimeInMillis());
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 2);
        String endDate = TimeUtil.toDateWithDash(calendar.getTimeInMillis());

        DiscoveryModel.loadIpoCalendarStocks(Event.DISCOVERY_IPO_CALENDAR_STOCKS, startDate, endDate);
        EconomyProgressDialog.showLoading(this);
    }

    @Override
    protected void loadDataOnResume() {
        refreshLatestPrice();
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.DISCOVERY_IPO_CALENDAR_STOCKS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadIpoStocksCompleted(intent);
            }
        });
    }

    private void onLoadIpoStocksCompleted(Intent intent) {
        // Hidden before the success check, so a failed load still closes the dialog.
        EconomyProgressDialog.hideLoading();

        if (!IntentUtil.isSuccess(intent)) {
            return;
        }

        final JsonObject json = GsonHelper.getAsJsonObject(IntentUtil.extractMsg(intent));
        final TreeMap<Long, JsonElement> map = IpoStocksData.fromJson(json);
        if (CollectionUtil.isEmpty(map)) {
            return;
        }
        
        for (Map.Entry<Long, JsonElement> entry: map.entrySet()) {
            final JsonElement jsonElement = entry.getValue();
            final JsonObject jsonObject = jsonElement.getAsJsonObject();

            if (onlyUsHk) {
                // Keys are collected first and removed afterwards, because removing from the
                // object while iterating its entrySet would break the iteration.
                final List<String> needRemoveKeyList = new ArrayList<>();
                for (Map.Entry<String, JsonElement> e: jsonObject.entrySet()) {
                    if (!e.getKey().equals("US") && !e.getKey().equals("HK")) {
                        needRemoveKeyList.add(e.getKey());
                    }
                }
                for (String key: needRemoveKeyList) {
                    jsonObject.remove(key);
                }
            }
            
            // jsonElement and jsonObject are the same object, so the filtered content is what is
            // stored; a day left with no markets gets no entry and no calendar marker.
            if (!jsonObject.entrySet().isEmpty()) {
                ipoStockMap.put(TimeUtil.toString(entry.getKey(), "yyyyMMdd", "Asia/Hong_Kong"), jsonElement);
            }
        }

        // Colours are rebuilt from the whole map on every load, including single-day refreshes.
        final TreeMap<String, IpoStocksData.CalendarEvent> eventMap = IpoStocksData.getCalendarEvents(ipoStockMap);
        calendarView.addCalendarEvents(IpoStocksData.getCalendarEventColors(eventMap));

        updateStockList(calendarView.getCurrentSelectedDate(), calendarView.isTodayAfter());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tab_us || id == R.id.tab_hk || id == R.id.tab_all || id == R.id.tab_ashare) {
            selectedStockTab = updateTabSelect(v, selectedStockTab);
            updateStockList(calendarView.getCurrentSelectedDate(), calendarView.isTodayAfter());
        } else if (id == R.id.today) {
            // today passes false (that date only) and after_today passes true (that date and
            // later).
            calendarView.setToday(false);
        } else if (id == R.id.after_today) {
            calendarView.setToday(true);
        }
    }

    private void updateDateTab(View v) {
        selectedDateTab = updateTabSelect(v, selectedDateTab);
    }

    /**
     * Returns the view that is now selected. Passing the already selected view changes nothing. A
     * null current clears the old selection and leaves none, which onSelectedDateChange uses for a
     * single date that is not today.
     */
    private static View updateTabSelect(View curerent, View privious) {
        if (privious == curerent) {
            return privious;
        }
        if (curerent != null) {
            curerent.setSelected(true);
        }
        if (privious != null) {
            privious.setSelected(false);
        }
        return curerent;
    }

    void updateStockList(String currentDate, boolean isAfter) {
        // While the map is empty this returns before getIpoStocks, which reads selectedStockTab.
        if (CollectionUtil.isEmpty(ipoStockMap)) {
            return;
        }

        ArrayList<IpoStocksData.IPOStock> list = new ArrayList<>();
        // In after mode, stocks from every stored day on or after currentDate are concatenated in
        // ascending date order, following the TreeMap; days are compared as parsed milliseconds.
        if (isAfter) {
            for (Map.Entry<String, JsonElement> entry: ipoStockMap.entrySet()) {

                long entryDateMs = TimeUtil.fromString(entry.getKey(), "yyyyMMdd");
                long currentDateMs = TimeUtil.fromString(currentDate, "yyyyMMdd");

                if (entryDateMs >= currentDateMs) {
                    ArrayList<IpoStocksData.IPOStock> arrayList = getIpoStocks(entry.getValue().getAsJsonObject());
                    if (!CollectionUtil.isEmpty(arrayList)) list.addAll(arrayList);
                }
            }
        } else {
            JsonElement element = ipoStockMap.get(currentDate);
            if (element != null) {
                // Otherwise only the exact date is used; a date with no entry leaves the list
                // empty.
                list = getIpoStocks(element.getAsJsonObject());
            }
        }
        adapter.setArray(list);
    }

    private ArrayList<IpoStocksData.IPOStock> getIpoStocks(JsonObject parentMap) {
        // Assumes a stock tab has been selected; tab_all and any other id fall through to
        // fromJson, which covers every market.
        int id = selectedStockTab.getId();
        if (id == R.id.tab_us) {
            return IpoStocksData.IPOStock.fromJsonUS(parentMap);
        } else if (id == R.id.tab_hk) {
            return IpoStocksData.IPOStock.fromJsonHK(parentMap);
        } else if (id == R.id.tab_ashare) {
            return IpoStocksData.IPOStock.fromJsonCN(parentMap);
        }
        return IpoStocksData.IPOStock.fromJson(parentMap);
    }

    @Override
    public void onSelectedDateChange(String date, boolean isAfter) {
        monthTitleView.setText(TimeUtil.toMonthCN(TimeUtil.fromString(date, "yyyyMMdd"), null));

        // after_today is highlighted in after mode, today only when the single date is today, and
        // neither otherwise.
        if (isAfter) {
            updateDateTab(findViewById(R.id.after_today));
        } else {
            if (date.equals(calendarView.getToday())) {
                updateDateTab(findViewById(R.id.today));
            } else {
                updateDateTab(null);
            }
        }

        updateStockList(date, isAfter);
        // Reloads only past dates that already have data; see refreshLatestPrice.
        refreshLatestPrice();
    }

    @Override protected FontScaleType getMaxFontScaleType() {
        return FontScaleType.Normal;
    }

    @Override
    public void onIssue() {
        // A virtual account is checked first, then an account without a deposit; only an account
        // that passes both opens the IPO home.
        if (KernelService.getTradeService().isUsingVirtual()) {
            MessageDialogs.showMessage(this, 0, R.string.common_sorry_demo_account_does_not, 0, null);
        } else if (!KernelService.getTradeService().isDeposit()) {
            MessageDialogs.showMessage(this, 0, R.string.common_sorry_you_need_to_open, 0, null);
        } else {
            Navigations.startIpoHome(getContext(), Region.OTHER);
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {
        monthTitleView.setText(TimeUtil.toMonthCN(calendarDay.getDate().getTime(), null));
    }

    @Override
    public void onExpandChange(boolean expand) {
        // Expanded shows the full month, collapsed shows one week.
        if (expand) {
            calendarView.setCalendarMode(CalendarMode.MONTHS);
        } else {
            calendarView.setCalendarMode(CalendarMode.WEEKS);
        }
    }

    @Override
    public boolean onConsumeScrollPos(int dx, int dy, int[] consumed) {
        // Take over the vertical scroll when collapsing the month view or expanding the week view from the top
        if (!isConsumed) {
            // In month mode a positive dy captures the gesture; in week mode a negative dy
            // captures it only when the scroll view is at its top. Once captured, every later dy
            // in the gesture is fully consumed and added to consumedSize.
            if (calendarView.getCalendarMode() == CalendarMode.MONTHS) {
                if (dy > 0) {
                    isConsumed = true;
                }
            } else {
                if (dy < 0 && ipoCalendarScrollView.getScrollY() <= 0){
                    isConsumed = true;
                }
            }
        }

        if (isConsumed) {
            consumed[1] = dy;
            consumedSize += dy;
            return true;
        }
        return false;
    }

    @Override
    public boolean onCancelScroll() {
        if (isConsumed) {
            isConsumed = false;

            final ViewConfiguration configuration = ViewConfiguration.get(this);
            // The net drag picks the mode, for example with a slop of 20: a total of 50 gives
            // WEEKS, -30 gives MONTHS, 10 also gives MONTHS, and exactly 20 leaves the mode
            // unchanged.
            if (consumedSize > configuration.getScaledPagingTouchSlop()) {
                calendarView.setCalendarMode(CalendarMode.WEEKS);
            } else if (consumedSize < configuration.getScaledPagingTouchSlop()) {
                calendarView.setCalendarMode(CalendarMode.MONTHS);
            }

            // Cleared so the next gesture starts counting from zero.
            consumedSize = 0;
            return true;
        }
        
        return false;
    }

    private void refreshLatestPrice() {
        final String date = calendarView.getCurrentSelectedDate();
        final long dateMs = TimeUtil.fromString(date, "yyyyMMdd");
        final long todayMs = TimeUtil.fromString(calendarView.getToday(), "yyyyMMdd");

        // Only a past date that already has stored data is reloaded, for that single day. The
        // reply goes through onLoadIpoStocksCompleted and replaces that day's entry; today and
        // later dates are not reloaded here.
        if (dateMs < todayMs && ipoStockMap.containsKey(date)) {
            final String strDate = TimeUtil.toDateWithDash(dateMs);
            DiscoveryModel.loadIpoCalendarStocks(Event.DISCOVERY_IPO_CALENDAR_STOCKS, strDate, strDate);

            EconomyProgressDialog.showLoading(this);
        }
    }
}
