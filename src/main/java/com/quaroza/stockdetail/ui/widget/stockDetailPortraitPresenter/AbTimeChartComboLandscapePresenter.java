/*
 * Connects a row of period buttons, and an optional "more" drop-down list, to a
 * TimeCandleChartCombo so a tap on either switches the chart period. Subclasses fill a
 * button-id-to-period map in initPeriodMap and fill morePeriods. updatePeriods then attaches one
 * shared listener to every mapped button and, for TYPE_STOCK and TYPE_ASTOCK, builds the popup
 * from morePeriods. The chart combo holds the current button, and both paths deselect it, select
 * the new view and call switchPeriod. Call initPeriodMap before updatePeriods, and updatePeriods
 * before restoreMinuteK, because updatePeriods creates btnMore, listMorePeriods and the adapter.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.stock.data.ChartPeriod;
import base.stock.data.OneOneMap;
import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.quotechart.R;
import com.quaroza.quotechart.TimeCandleChartCombo;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.ui.widget.ViewHolder;
import com.quaroza.stock.utils.UIUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbTimeChartComboLandscapePresenter {
    protected TimeCandleChartCombo chartCombo;
    protected TextView btnMore;
    protected ListView listMorePeriods;
    protected ViewGroup btnsView;
    /**
     * The item click handler reads this list by position, so it must keep the same order as the
     * adapter rows built from it.
     */
    protected final List<ChartPeriod> morePeriods = new ArrayList<>();
    /**
     * getPresenterType returns one of these. Only TYPE_STOCK and TYPE_ASTOCK get the more-button
     * popup.
     */
    public  static final int TYPE_STOCK=0;
    public  static final int TYPE_ASTOCK=1;
    public  static final int TYPE_FUTURE=2;

    public abstract void initPeriodMap(OneOneMap<Integer, ChartPeriod> switchBtnPeriodMap, boolean isIndex);

    public abstract int getPresenterType();



    /**
     * Set only in updatePeriods for the popup types and null otherwise, which is why the shared
     * listener checks the type before using it.
     */
    private MinutesAdapter morePeriodsAdapter;

    public AbTimeChartComboLandscapePresenter(TimeCandleChartCombo chartCombo,ViewGroup btnsView) {
        this.chartCombo = chartCombo;
        this.btnsView = btnsView;
    }

    public abstract int getBtnMoreId();

    public void updatePeriods(final OneOneMap<Integer, ChartPeriod> switchBtnPeriodMap) {
        final View.OnClickListener switchPeriodClickListener = v -> {
            final TextView currentPeriodBtn = chartCombo.getCurrentPeriodBtn();
            // A tap on the button that is already selected is ignored, so the chart is not
            // switched to the same period again.
            if (currentPeriodBtn != null && v.getId() == currentPeriodBtn.getId()) {
                return;
            }
            // A fixed button now takes over, so the more button goes back to its default label.
            if (getPresenterType()==TYPE_STOCK||getPresenterType()==TYPE_ASTOCK) {
                btnMore.setText(R.string.common_more);
                morePeriodsAdapter.notifyDataSetChanged();
            }

            if (currentPeriodBtn != null) {
                UIUtils.setTextViewSelected(currentPeriodBtn, false);
            }
            chartCombo.setCurrentPeriodBtn((TextView) v);
            UIUtils.setTextViewSelected(chartCombo.getCurrentPeriodBtn(), true);
            // The period is looked up by the clicked view's id, which is one of the keys the
            // listener was registered for.
            final ChartPeriod period = switchBtnPeriodMap.getVal(v.getId());
            chartCombo.switchPeriod(period);
            setSelectedPeriod(period);
        };
        // Every key must be a view id inside btnsView; otherwise findViewById gives null and this
        // loop throws.
        final Iterator<Integer> keysIterator = switchBtnPeriodMap.getKeysIterator();
        while (keysIterator.hasNext()) {
            btnsView.findViewById(keysIterator.next()).setOnClickListener(switchPeriodClickListener);
        }
        if (getPresenterType()==TYPE_STOCK||getPresenterType()==TYPE_ASTOCK) {
            final Context ctx = chartCombo.getContext();
            btnMore = btnsView.<TextView>findViewById(getBtnMoreId());
            ViewUtil.setTextViewDrawable(btnMore, ResourceUtil.getDrawableResId(ctx, R.attr.triangleDownIcon), 2);
            btnMore.setText(R.string.common_more);
            morePeriodsAdapter = new MinutesAdapter(ctx);
            // The adapter is filled once here, so morePeriods must already hold its final content,
            // as initPeriodMap arranges.
            morePeriodsAdapter.addAll(morePeriods);
            final int width = ResourceUtil.getDimensionPixelSize(R.dimen.minutes_k_line_popup_width);
            final int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            listMorePeriods = (ListView) ViewUtil.newInstance(ctx, R.layout.layout_minutes_k_list_popup);
            final PopupWindow allPeriodPopup = new PopupWindow(listMorePeriods, width, height);
            allPeriodPopup.setAnimationStyle(R.style.dropdown_menu_anim_style);
            listMorePeriods.setAdapter(morePeriodsAdapter);
            // Centres the popup under the button. For example, a 100px button and a 200px popup
            // give 50 - 100 = -50. If the button is not measured yet, its width reads 0 and the
            // offset is just -width/2.
            final int xOff2 = btnMore.getMeasuredWidth() / 2 - width / 2;
            // This replaces the shared period listener if the more button's id is also a key in
            // the map, so that button opens the popup instead.
            btnMore.setOnClickListener(v -> {
                // Showing a popup on a finishing activity's window can fail. The cast requires the
                // chart's context to be an Activity.
                if (!((Activity) chartCombo.getContext()).isFinishing()) {
                    allPeriodPopup.showAsDropDown(btnMore, xOff2, -30);
                }
            });
            // Marks btnMore as the current button, labels it with the chosen item and switches the
            // chart to morePeriods at the same position. restoreMinuteK triggers this through
            // performItemClick.
            listMorePeriods.setOnItemClickListener((parent, view, position, id) -> {
                final TextView currentPeriodBtn1 = chartCombo.getCurrentPeriodBtn();
                if (currentPeriodBtn1 != null) {
                    UIUtils.setTextViewSelected(currentPeriodBtn1, false);
                }
                chartCombo.setCurrentPeriodBtn(btnMore);
                UIUtils.setTextViewSelected(chartCombo.getCurrentPeriodBtn(), true);
                allPeriodPopup.dismiss();
                btnMore.setText(morePeriodsAdapter.getItem(position).getText());
                final ChartPeriod minKPeriod = morePeriods.get(position);
                chartCombo.switchPeriod(minKPeriod);
                morePeriodsAdapter.notifyDataSetChanged();
            });
            ViewUtil.setPopupClickOutsideDismiss(allPeriodPopup);
        }
    }


    private void setSelectedPeriod(final ChartPeriod period) {

    }



    /**
     * Re-applies a saved period after the views are built. Subclasses return whether that period
     * is ChartPeriod.ALL.
     */
    public abstract boolean restoreMinuteK(final Context ctx, final ChartPeriod currentPeriod);

    private static class MinutesAdapter extends MyArrayAdapter<ChartPeriod> {
        private final LayoutInflater inflater;

        public MinutesAdapter(final Context context) {
            super(context, 0);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A recycled row is reused; a new one is inflated only when none is given.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.list_item_spinner_index_single_line, parent, false);
            }
            final TextView period = (TextView) ViewHolder.get(convertView, R.id.text_value);
            period.setText(this.getItem(position).getText());
            return convertView;
        }
    }
}
