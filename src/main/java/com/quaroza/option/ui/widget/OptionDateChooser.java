/*
 * Shows a horizontal strip of option expiry dates with left and right scroll buttons. setDates
 * loads the list and the chosen date, scrolls the chosen row to the middle, and records the start
 * of the current year. Each bind then parses the row's date in the zone set by setCurrentLocation,
 * shows the days left and a short or long date, and marks weekly entries. Tapping a row styles it
 * as selected, centres it, stores it as the current date and reports it to the listener. An entry
 * is either one yyyyMMdd date or two joined by a dash, each possibly tagged with W.
 */
package com.quaroza.option.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.data.Region;
import base.stock.tools.LanguageUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.TextViewUtil;
import base.stock.tools.view.ViewFinder;
import base.stock.tools.view.ViewUtil;

import com.quaroza.quote.QuotePrefs;
import com.quaroza.stockdetail.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Set;
import java.util.TimeZone;

public class OptionDateChooser extends FrameLayout implements View.OnClickListener {
    /**
     * In dp; it is converted to pixels once in the constructor and used as the distance each arrow
     * tap scrolls.
     */
    private static final int DEF_SCROLL_DISTANCE = 100;
    View actionRight;
    View actionLeft;
    RecyclerView recyclerView;
    private String currentDate;
    /**
     * Keeps the iteration order of the set passed to setDates; adapter positions index straight
     * into it.
     */
    private LinkedList<String> dates = new LinkedList<>();
    private onDateChooseListener listener;
    private int scrollDistance;
    private DateAdapter adapter;
    private LinearLayoutManager lm;
    /**
     * Time-zone id used to parse and format every date; it stays null until setCurrentLocation
     * runs.
     */
    private String location;
    /**
     * Measured in the device's default zone rather than in location, and used only to decide
     * whether a date shows its year.
     */
    private long currentYuanDan; // 今年元旦日期 ms
    /**
     * When true, week markers also need the user's show-week-mark preference to be on.
     */
    private boolean isOptionChainPage;

    public OptionDateChooser(Context context) {
        this(context, null);
    }

    public OptionDateChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollDistance = DensityUtil.dp2px(context, DEF_SCROLL_DISTANCE);
        final View rootView = LayoutInflater.from(context).inflate(R.layout.widget_option_chain_chooser, this);

        actionRight = rootView.findViewById(R.id.image_btn_option_chain_right);
        recyclerView = rootView.findViewById(R.id.recycler_view_option_chain_date);
        actionLeft = rootView.findViewById(R.id.image_btn_option_chain_left);
        actionLeft.setOnClickListener(this);
        actionRight.setOnClickListener(this);
        lm = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        adapter = new DateAdapter(context);
        adapter.setOnItemClickListener((v, position) -> {
            // Item bounds are relative to the list, so this is half the gap between the screen
            // width and the sum of the item's edges. For example, a 1080 px screen and an item
            // spanning 900 to 1100 gives (1080 − 2000) / 2 = −460, and scrolling by 460 moves the
            // item's centre from 1000 to 540, the middle.
            final int scrollX = (AndroidUtil.getScreenWidth() - v.getLeft() - v.getRight()) / 2;
            recyclerView.smoothScrollBy(-scrollX, 0);

            // The position comes from the holder, which ignores clicks while its position is
            // unknown during a layout change.
            currentDate = dates.get(position);
            if (listener != null) {
                listener.onChooseDate(currentDate);
            }
        });

        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the right arrow is toggled here; it stays enabled while content remains to
                // the right.
                boolean scrollRight = recyclerView.canScrollHorizontally(1);
                ViewUtil.setEnabled(actionRight, scrollRight);
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.image_btn_option_chain_left) {
            scrollLeft();
        } else
            if (id == R.id.image_btn_option_chain_right) {
            scrollRight();
        }
    }

    private void scrollLeft() {
        recyclerView.smoothScrollBy(-scrollDistance, 0);
    }

    private void scrollRight() {
        recyclerView.smoothScrollBy(scrollDistance, 0);
    }

    /**
     * Replaces the list wholesale. If the current date is not in the set, no row is selected and
     * no scroll happens.
     */
    public void setDates(Set<String> dates, String currentDate) {
        this.currentDate = currentDate;
        this.dates = new LinkedList<>(dates);
        adapter.notifyDataSetChanged();

        int selectPosition = this.dates.indexOf(currentDate);
        if (selectPosition >= 0) {
            // Posted so the jump happens after the new data is laid out; the jump only brings the
            // row onto the screen.
            post(() -> recyclerView.scrollToPosition(selectPosition));

            if (getHandler() != null) {
                // After 200 ms the row should be laid out, and it is then centred with the same
                // formula used for a tap. With no handler, as when the view is detached, this step
                // is skipped.
                getHandler().postDelayed(() -> {
                    View v = lm.findViewByPosition(selectPosition);
                    if (v != null) {
                        final int scrollX = (AndroidUtil.getScreenWidth() - v.getLeft() - v.getRight()) / 2;
                        recyclerView.smoothScrollBy(-scrollX, 0);
                    }
                }, 200);
            }
        }

        // Computes midnight on January 1 of the current year, recomputed on every call.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        currentYuanDan = calendar.getTimeInMillis();
    }

    /**
     * Throws if position lies outside the list.
     */
    public String getDate(int position) {
        return dates.get(position);
    }

    public boolean isEmpty() {
        return dates.isEmpty();
    }

    public void setOnChooseListener(onDateChooseListener listener) {
        this.listener = listener;
    }

    public void setIsOptionChainPage(boolean isOptionChainPage) {
        this.isOptionChainPage = isOptionChainPage;
    }

    /**
     * Picks the US or HK zone. The list rebinds only when the zone changes, and the first call
     * always rebinds because location starts null.
     */
    public void setCurrentLocation(boolean isUS) {
        String l;
        if (isUS) {
            l = TimeUtil.getTimeZoneByRegion(Region.US);
        } else {
            l = TimeUtil.getTimeZoneByRegion(Region.HK);
        }
        if (!l.equals(this.location)) {
            this.location = l;
            refresh();
        }
    }

    /**
     * Rebinds every row so dates reformat with the current zone, preferences and selection.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface onDateChooseListener {
        void onChooseDate(String date);
    }

    private interface OnItemClickListener {
        void OnClick(View v, int position);
    }

    private class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {

        private final Context context;
        private OnItemClickListener onItemClickListener;
        private Holder currentSelected;

        public DateAdapter(Context context) {
            this.context = context;

        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final ViewFinder viewFinder = new ViewFinder(LayoutInflater.from(context).inflate(R.layout.list_item_option_date_v2, recyclerView, false));
            return new Holder(viewFinder);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final String date = getDate(position);
            TextView textDate1 = holder.textDate;
            TextView textDate2 = holder.textDate2;
            // Selection is decided by comparing strings with currentDate, so a recycled holder
            // gets the right style on every bind.
            if (!TextUtils.isEmpty(date) && date.equals(currentDate)) {
                setSelectedStyle(holder);
            } else {
                setUnselectedStyle(holder);
            }
            // 86,400,000 ms, small enough for int arithmetic.
            long day = 86400 * 1000;
            // A dash marks a two-date range. The first part feeds the days-left count and the
            // first label; the second part feeds the second label.
            if(date.contains("-")) {
                ViewUtil.setVisibleOrGone(textDate2, true);
                ViewUtil.setVisibleOrGone(holder.textBetween, true);
                String date1 = date.substring(0, date.indexOf('-'));



                if (isOptionChainPage) {
                    // The first marker follows a W in the first date, while the second marker
                    // further down follows a trailing W on the whole entry.
                    ViewUtil.setVisibleOrGone(holder.textWeekMarker, date1.contains("W") && QuotePrefs.isShowOptionWeekMark());
                } else {
                    ViewUtil.setVisibleOrGone(holder.textWeekMarker, date1.contains("W"));
                }

                date1 = date1.replace("W", "");
                long dateTime = TimeUtil.fromString(date1, "yyyyMMdd", location);



                // Days are counted from now, plus one, then truncated. An expiry 36 hours away
                // gives 1.5 + 1 = 2.5, shown as 2; one 12 hours past gives 0.5, shown as 0. Only
                // dates more than a day past show as expired.
                double leftDays = (double) (dateTime - System.currentTimeMillis()) / (86400 * 1000) + 1;
                String leftDayStr;
                if (leftDays < 0) {
                    leftDayStr = ResourceUtil.getString(R.string.mobile_comm_common_expired);
                } else {
                    leftDayStr = String.format(ResourceUtil.getString(R.string.mobile_comm_common_options_day), (int) leftDays);
                }
                holder.textLeftDays.setText("(" + leftDayStr + ")");

                if (LanguageUtil.isNonChinese()) {
                    // Integer division counts whole days since January 1, and more than 365 adds
                    // the year: 400 days on shows it, 300 does not. Month names are used for
                    // non-Chinese languages, numbers otherwise.
                    if ((dateTime - currentYuanDan) / day > 365) {
                        date1 = TimeUtil.toString(dateTime, "MMM dd, yyyy", location);
                    } else {
                        date1 = TimeUtil.toString(dateTime, "MMM dd", location);
                    }
                } else {
                    if ((dateTime - currentYuanDan) / day > 365) {
                        date1 = TimeUtil.toString(dateTime, "yy/MM/dd", location);
                    } else {
                        date1 = TimeUtil.toString(dateTime, "MM/dd", location);
                    }
                }

                textDate1.setText(date1);


                // Takes everything after the first dash; its W is stripped here, while the marker
                // below reads the full entry.
                String date2 = date.substring(date.indexOf('-') + 1, date.length());
                date2 = date2.replace("W", "");
                dateTime = TimeUtil.fromString(date2, "yyyyMMdd", location);
                if (LanguageUtil.isNonChinese()) {
                    if ((dateTime - currentYuanDan) / day > 365) {
                        date2 = TimeUtil.toString(dateTime, "MMM dd, yyyy", location);
                    } else {
                        date2 = TimeUtil.toString(dateTime, "MMM dd", location);
                    }
                } else {
                    if ((dateTime - currentYuanDan) / day > 365) {
                        date2 = TimeUtil.toString(dateTime, "yy/MM/dd", location);
                    } else {
                        date2 = TimeUtil.toString(dateTime, "MM/dd", location);
                    }
                }

                textDate2.setText(date2);
                if (isOptionChainPage) {
                    ViewUtil.setVisibleOrGone(holder.textWeekMarker2, getDate(position).endsWith("W") && QuotePrefs.isShowOptionWeekMark());
                } else {
                    ViewUtil.setVisibleOrGone(holder.textWeekMarker2, getDate(position).endsWith("W"));
                }
            } else {
                // Single-date rows hide the range-only views, which a recycled holder may still
                // show from an earlier range row.
                ViewUtil.setVisibleOrGone(textDate2, false);
                ViewUtil.setVisibleOrGone(holder.textBetween, false);
                ViewUtil.setVisibleOrGone(holder.textWeekMarker2, false);
                String date1 = date.replace("W", "");
                long dateTime = TimeUtil.fromString(date1, "yyyyMMdd", location);
                double leftDays = (double) (dateTime - System.currentTimeMillis()) / (86400 * 1000) + 1;
                String leftDayStr;
                if (leftDays < 0) {
                    leftDayStr = ResourceUtil.getString(R.string.mobile_comm_common_expired);
                } else {
                    leftDayStr = String.format(ResourceUtil.getString(R.string.mobile_comm_common_options_day), (int) leftDays);
                }
                holder.textLeftDays.setText("(" + leftDayStr + ")");

                if (LanguageUtil.isNonChinese()) {
                    if ((dateTime - currentYuanDan) / day > 365) {
                        date1 = TimeUtil.toString(dateTime, "MMM dd, yyyy", location);
                    } else {
                        date1 = TimeUtil.toString(dateTime, "MMM dd", location);
                    }
                } else {
                    if ((dateTime - currentYuanDan) / day > 365) {
                        date1 = TimeUtil.toString(dateTime, "yy/MM/dd", location);
                    } else {
                        date1 = TimeUtil.toString(dateTime, "MM/dd", location);
                    }
                }


                textDate1.setText(date1);

                if (isOptionChainPage) {
                    ViewUtil.setVisibleOrGone(holder.textWeekMarker, getDate(position).contains("W") && QuotePrefs.isShowOptionWeekMark());
                } else {
                    ViewUtil.setVisibleOrGone(holder.textWeekMarker, getDate(position).contains("W"));
                }
            }
            // Days-left visibility follows a preference that is read on every bind.
            ViewUtil.setVisibleOrGone(holder.textLeftDays, QuotePrefs.isLeftDaysOptionChainShow());
        }

        /**
         * The adapter remembers one selected holder. Styling a new holder unstyles the previous
         * one, and restyling the same holder stops early.
         */
        private void setSelectedStyle(Holder holder) {
            holder.textDate.setSelected(true);
            holder.textWeekMarker.setSelected(true);
            holder.textLeftDays.setSelected(true);
            holder.textBetween.setSelected(true);
            holder.textDate2.setSelected(true);
            holder.textWeekMarker2.setSelected(true);
            holder.indicator.setVisibility(VISIBLE);
            holder.indicator.setSelected(true);
            TextViewUtil.setTextMedium(holder.textDate, true);
            TextViewUtil.setTextMedium(holder.textWeekMarker, true);
            TextViewUtil.setTextMedium(holder.textLeftDays, true);
            TextViewUtil.setTextMedium(holder.textBetween, true);
            TextViewUtil.setTextMedium(holder.textDate2, true);
            TextViewUtil.setTextMedium(holder.textWeekMarker2, true);
            if (currentSelected == holder) return;
            if (currentSelected != null) {
                setUnselectedStyle(currentSelected);
            }
            currentSelected = holder;
        }

        /**
         * Also clears the data container's background.
         */
        private void setUnselectedStyle(Holder holder) {
            holder.indicator.setVisibility(INVISIBLE);
            holder.indicator.setSelected(false);
            holder.textDate.setSelected(false);
            holder.textLeftDays.setSelected(false);
            holder.textBetween.setSelected(false);
            holder.textDate2.setSelected(false);
            holder.textWeekMarker2.setSelected(false);
            holder.textWeekMarker.setSelected(false);
            holder.textDataContainer.setBackground(null);
            TextViewUtil.setTextMedium(holder.textDate, false);
            TextViewUtil.setTextMedium(holder.textWeekMarker, false);
            TextViewUtil.setTextMedium(holder.textLeftDays, false);
            TextViewUtil.setTextMedium(holder.textBetween, false);
            TextViewUtil.setTextMedium(holder.textDate2, false);
            TextViewUtil.setTextMedium(holder.textWeekMarker2, false);
        }

        @Override
        public int getItemCount() {
            return dates.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        /**
         * Listens for taps on its whole row.
         */
        public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView textDate;
            private final TextView textDate2;
            private final TextView textWeekMarker;
            private final TextView textWeekMarker2;
            private final TextView textLeftDays;
            private final  TextView textBetween;
            private final View indicator;
            private final LinearLayout textDataContainer;

            public Holder(ViewFinder viewFinder) {
                super(viewFinder.rootview);
                indicator = viewFinder.$(R.id.selected_indicator);
                textDate = (TextView) viewFinder.$(R.id.text_option_chain_date);
                textWeekMarker = (TextView) viewFinder.$(R.id.text_option_week);
                textDataContainer = (LinearLayout) viewFinder.$(R.id.ll_option_data_container);
                textLeftDays = (TextView) viewFinder.$(R.id.text_option_chain_left_days);
                textDate2 = (TextView) viewFinder.$(R.id.text_option_chain_date2);
                textWeekMarker2 = (TextView) viewFinder.$(R.id.text_option_week2);
                textBetween = (TextView) viewFinder.$(R.id.text_option_chain_between);
                viewFinder.rootview.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {
                final int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Styles itself at once, before the listener updates currentDate, so the tap shows
                // without waiting for a rebind.
                setSelectedStyle(this);
                if (onItemClickListener != null) {
                    onItemClickListener.OnClick(v, position);
                }
            }
        }
    }

}
