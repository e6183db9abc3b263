/*
 * Shows an IPO calendar panel that wraps a MaterialCalendarView and keeps the selected day as a
 * "yyyyMMdd" string. init inflates the layout, styles the calendar and adds one selection
 * decorator for every day. Callers pick days with selectDate or setToday and add event dots with
 * addCalendarEvents. The thumb view switches between week and month display. Date taps, mode
 * switches and month changes all reach one optional OnCalendarChangeListener. The isTodayAfter
 * flag, shared with the inner decorators and drawable, controls whether days after the selection
 * get a band.
 */
package com.quaroza.ipocalendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.style.LineBackgroundSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.hardware.DensityUtil;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.quaroza.market.R;

import java.util.Date;
import java.util.Map;

/**
 * All state lives on the view; inner classes read currentSelectedDate and isTodayAfter at decorate
 * or draw time, so those fields must be set before the calendar redraws.
 */
public class CalendarView extends LinearLayout implements View.OnClickListener, OnDateSelectedListener, OnMonthChangedListener {
    MaterialCalendarView calendarView;
    String today;
    String currentSelectedDate;
    View ipoCalendarThumb;
    /**
     * One instance is reused so that selectDate and onDateSelected can remove exactly the
     * decorator they added.
     */
    TodayAfterDecore todayAfterDecore = new TodayAfterDecore();
    boolean isTodayAfter;
    OnCalendarChangeListener onCalendarChangedListener;
    /**
     * Starts as null, so the first setCalendarMode call or thumb click always takes effect.
     */
    CalendarMode calendarMode;

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must be inflated before findViewById runs, and today is computed first so
     * currentSelectedDate starts on the current day.
     */
    void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_calendar_view_panel, this);
        today= TimeUtil.toString(new Date().getTime(), "yyyyMMdd");
        currentSelectedDate = today;
        calendarView = findViewById(R.id.calendar);
        calendarView.setOnDateChangedListener(this);
        calendarView.setTopbarVisible(false);
        calendarView.setTileHeightDp(50);
        calendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getTextArray(R.array.ipo_calenda_weekdays)));
        calendarView.addDecorator(new SelectorDecorator(getContext()));
        calendarView.setDateTextAppearance(R.style.TextAppearance_ipoCalendarText1);
        calendarView.setWeekDayTextAppearance(R.style.TextAppearance_ipoCalendarText1);
        calendarView.setHeaderTextAppearance(R.style.TextAppearance_ipoCalendarText);
        calendarView.setOnMonthChangedListener(this);

        ipoCalendarThumb = findViewById(R.id.ipo_calendar_thumb);
        ipoCalendarThumb.setVisibility(View.VISIBLE);
        ipoCalendarThumb.setOnClickListener(this);
    }

    public String getToday() {
        return today;
    }

    public String getCurrentSelectedDate() {
        return currentSelectedDate;
    }

    public void setOnSelectedChangedListener(OnCalendarChangeListener onCalendarChangedListener) {
        this.onCalendarChangedListener = onCalendarChangedListener;
    }

    public boolean isTodayAfter() {
        return isTodayAfter;
    }

    public CalendarMode getCalendarMode() {
        return calendarMode;
    }

    /**
     * Returning early on an unchanged mode skips a redundant state commit and a duplicate listener
     * callback.
     */
    public void setCalendarMode(CalendarMode calendarMode) {
        if (this.calendarMode==calendarMode) {
            return ;
        }
        this.calendarMode = calendarMode;
        calendarView.state().edit().setCalendarDisplayMode(calendarMode).commit();
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarModeChange(calendarMode);
        }
    }

    /**
     * Selects the stored today string, so the day stays the one captured in init even if the view
     * lives past midnight.
     */
    public void setToday(boolean mark) {
        Date today = new Date(TimeUtil.fromString(this.today, "yyyyMMdd"));
        selectDate(this.today, mark);
    }

    public void selectDate(String dateTime) {
        selectDate(dateTime, false);
    }

    /**
     * The order matters: the selection is cleared before the new date is shown and selected, so
     * only one day is ever selected. The listener is called before isTodayAfter is updated, so
     * isTodayAfter() read inside the callback still returns the previous flag. With mark true,
     * days after this date get the band from TodayAfterDecore.
     */
    public void selectDate(String dateTime, boolean mark) {
        Date date = new Date(TimeUtil.fromString(dateTime, "yyyyMMdd"));
        currentSelectedDate = dateTime;
        calendarView.clearSelection();
        calendarView.setCurrentDate(date);
        calendarView.setDateSelected(date, true);
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onSelectedDateChange(currentSelectedDate, mark);
        }
        isTodayAfter = mark;
        if (mark) {
            calendarView.addDecorator(todayAfterDecore);
        } else {
            calendarView.removeDecorator(todayAfterDecore);
        }
    }

    public void addCalendarEvents(Map<String, Integer[]> dateMap) {
        // The calendar gives each decorator one look for all the days it picks, so the days
        // without events share one decorator and each date with dots gets its own.
        calendarView.addDecorator(new EventDecorator(dateMap, null));
        for (String date : dateMap.keySet()) {
            calendarView.addDecorator(new EventDecorator(dateMap, date));
        }
    }

    @Override
    public void onClick(View v) {
        // With calendarMode still null on the first click, the test is true and the view switches
        // to weeks.
        if (v.getId()==R.id.ipo_calendar_thumb) {
            if (calendarMode!=CalendarMode.WEEKS) {
                setCalendarMode(CalendarMode.WEEKS);
            } else {
                setCalendarMode(CalendarMode.MONTHS);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On the first touch the parent is asked not to intercept, so an enclosing scroll
        // container does not take the calendar's swipes; the event itself still goes through
        // normal handling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Deselection events are ignored; only a newly tapped day updates the state.
        if (!selected) return ;
        // A tap always ends the after-selection band, because the listener is told false and
        // isTodayAfter is cleared.
        calendarView.removeDecorator(todayAfterDecore);
        currentSelectedDate = TimeUtil.toString(date.getDate().getTime(), "yyyyMMdd");
        isTodayAfter = false;
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onSelectedDateChange(currentSelectedDate, false);
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onMonthChanged(materialCalendarView, calendarDay);
        }
    }

    /**
     * Paints a band behind a day's text in a theme color, centered vertically within the line.
     */
    static class TodayAfterSpan implements LineBackgroundSpan {
        int color;

        public TodayAfterSpan(Context context) {
            color = ResourceUtil.getColorFromTheme(context, R.attr.ipoCalendarAfterToday1);
        }

        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lineNum) {
            int saveColor = paint.getColor();
            paint.setColor(color);

            float height = ResourceUtil.getDimensionPixelSize(R.dimen.ipo_calendar_today_height);
            // l and r are the top and bottom of the band; for top 0, bottom 50 and a height of 20
            // px they come to 15 and 35.
            float l = top + (bottom - top - height) / 2;
            float r = bottom - (bottom - top - height) / 2;
            canvas.drawRect(left, l, right, r, paint);

            // The paint is shared with text drawing, so its color is restored after the band.
            paint.setColor(saveColor);
        }
    }

    /**
     * Selection background that reads isTodayAfter from the enclosing view on each draw, so it
     * only paints while an after-selection range is marked.
     */
    private class TodayAfterDrawable extends Drawable {
        Paint paint = new Paint();

        TodayAfterDrawable(Context context) {
            int color = ResourceUtil.getColorFromTheme(context, R.attr.ipoCalendarAfterToday1);
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            if (isTodayAfter()) {
                Rect rect = getBounds();
                float height = ResourceUtil.getDimensionPixelSize(R.dimen.ipo_calendar_today_height);
                // The band runs from the horizontal center to the right, so it joins the bands on
                // later days drawn by TodayAfterSpan.
                canvas.drawRect(rect.centerX(), rect.centerY() - height/2, rect.width(), rect.centerY() + height/2, paint);
            }
        }

        @Override
        public void setAlpha(int i) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public ConstantState getConstantState() {
            // Copies are built with the view's current context, so a copy picks up the same theme
            // color.
            return new ConstantState() {
                @Override
                public Drawable newDrawable() {
                    return new TodayAfterDrawable(getContext());
                }

                @Override
                public int getChangingConfigurations() {
                    return 0;
                }
            };
        }
    }

    private class TodayAfterDecore implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay calendarDay) {
            long dayTime = calendarDay.getDate().getTime();
            long currentSelected = TimeUtil.fromString(currentSelectedDate, "yyyyMMdd");
            // Both conditions must hold: the day is strictly later than the selected date, and
            // marking is switched on.
            return dayTime > currentSelected && isTodayAfter;
        }

        @Override
        public void decorate(DayViewFacade dayViewFacade) {
            dayViewFacade.addSpan(new TodayAfterSpan(getContext()));
        }
    }

    /**
     * Gives every day the same layered selection drawable, with the resource selector on top of
     * the after-selection band.
     */
    private class SelectorDecorator implements DayViewDecorator {

        private final Drawable selectionDrawable;

        public SelectorDecorator(Context context) {
            this.selectionDrawable =  wrapDrawable(context, ResourceUtil.getDrawable(R.drawable.selector_ipo_calendar_day));
        }

        @Override
        public boolean shouldDecorate(CalendarDay calendarDay) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(selectionDrawable);
        }

        private Drawable wrapDrawable(Context context, Drawable drawable) {
            StateListDrawable selector = new StateListDrawable();
            Drawable pressed = new TodayAfterDrawable(context);
            // The same TodayAfterDrawable instance serves both the selected and checked states.
            selector.addState(new int[] {android.R.attr.state_selected}, pressed);
            selector.addState(new int[] {android.R.attr.state_checked}, pressed);
            return new LayerDrawable(new Drawable[]{selector, drawable});
        }


    }

    private class EventDecorator implements DayViewDecorator {
        private Map<String, Integer[]> dateMap;
        /** The one date whose dots this decorator draws; null: it disables the days without events. */
        private final String date;

        public EventDecorator(Map<String, Integer[]> dateMap, String date) {
            this.dateMap = dateMap;
            this.date = date;
        }

        @Override
        public boolean shouldDecorate(CalendarDay calendarDay) {
            String calendarDate = TimeUtil.toString(calendarDay.getDate().getTime(), "yyyyMMdd");
            // With a null date, the days missing from dateMap match. Otherwise only the one date
            // string matches.
            return date == null ? dateMap.get(calendarDate) == null : date.equals(calendarDate);
        }

        @Override
        public void decorate(DayViewFacade dayViewFacade) {
            // Days this decorator matches are disabled when they have no colors and enabled when
            // they have dots, so only event days can be tapped.
            Integer[] colors = date == null ? null : dateMap.get(date);
            if (colors != null) {
                // The dots have a 2 dp radius.
                float size = DensityUtil.dp2px(2);
                dayViewFacade.addSpan(new DotSpans(size, colors));
            }
            dayViewFacade.setDaysDisabled(colors == null);
        }
    }

    private static class DotSpans implements LineBackgroundSpan {
        final float interval, radius;
        Integer[] colors;

        public DotSpans(float radius, Integer[] colors) {
            // Dot centers are four radii apart, which leaves a gap of one dot's width between
            // neighbors.
            this.interval = radius*4;
            this.radius = radius;
            this.colors = colors;
        }

        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lineNum) {
            if (colors == null) {
                return ;
            }
            int saveColor = paint.getColor();
            for (int j=0; j<colors.length; j++) {
                paint.setColor(colors[j]);
                // The row of dots is centered under the text, 10 dp below the line bottom. For
                // three colors the offsets (j*2-n+1)*interval/2 come to -interval, 0 and
                // +interval.
                canvas.drawCircle((left + right + (j*2-colors.length+1)*interval) / 2, DensityUtil.dp2px(10) + bottom, radius, paint);
            }
            paint.setColor(saveColor);
        }
    }

    /**
     * Every method has an empty default, so a listener overrides only the events it needs.
     */
    public interface OnCalendarChangeListener {
        default void onSelectedDateChange(String selectedDate, boolean todayAfter) {}
        default void onCalendarModeChange(CalendarMode calendarMode) {}
        default void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {}
    }
}
