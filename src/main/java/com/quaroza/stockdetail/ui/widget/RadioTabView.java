/*
 * Lays out a row of equal-width tabs whose views come from a RadioTabAdapter, and tracks which tab
 * is selected. Touch handling finds the child under an ACTION_UP, marks it selected and notifies
 * the OnItemClickListener. Each selection change rebuilds the row through notifyDataChanged, which
 * hands each position's earlier view back to the adapter as convertView. The selected flag set
 * just before the rebuild therefore survives it, and the adapter can read it. DefaultRadioAdapter
 * supplies text tabs with rounded outer corners, and GradientDrawableFactory makes their outlined
 * backgrounds.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stockdetail.R;

import java.util.ArrayList;
import java.util.List;

public class RadioTabView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface RadioTabAdapter {
        int getCount();

        /**
         * convertView is the view this position returned on the previous build, or null on the
         * first one.
         */
        View getView(final View convertView, int position);
    }

    /**
     * Keeps the last view built for each position so rebuilds reuse it and keep its selected
     * state.
     */
    private SparseArray<View> mTransientStateViews = new SparseArray<>();
    private int currentTab = 0;
    OnItemClickListener onItemClickListener;
    RadioTabAdapter radioTabAdapter;


    public RadioTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public RadioTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public static class DefaultRadioAdapter<T> implements RadioTabAdapter {
        private Context context;
        private List<T> objects = new ArrayList<>();
        private StateListDrawable tabLeftDrawable;//左侧背景
        private StateListDrawable tabMidDrawable;//中间背景
        private StateListDrawable tabRightDrawable;//右侧背景

        private GradientDrawable aloneSelected;

        public DefaultRadioAdapter(Context context) {
            this.context = context;
            tabLeftDrawable = new StateListDrawable();

            // Radii are in dp, ordered top-left, top-right, bottom-right, bottom-left, so {3, 0,
            // 0, 3} rounds only the left side; selected and unselected differ only in whether the
            // transparent fill comes from a color resource or the constant.
            GradientDrawable yesDrawable = GradientDrawableFactory.createDrawable(getContext(), new float[]{3, 0, 0, 3}, R.color.transparent);
            GradientDrawable noDrawable = GradientDrawableFactory.createDrawable(getContext(), Color.TRANSPARENT, new float[]{3, 0, 0, 3});

            // The selected entry goes first because a StateListDrawable uses the first matching
            // entry, and the empty state set matches every view.
            tabLeftDrawable.addState(new int[]{android.R.attr.state_selected}, yesDrawable);
            tabLeftDrawable.addState(new int[0], noDrawable);


            GradientDrawable yesDrawable_mid = GradientDrawableFactory.createDrawable(getContext(), new float[]{0, 0, 0, 0}, R.color.transparent);
            GradientDrawable noDrawable_mid = GradientDrawableFactory.createDrawable(getContext(), Color.TRANSPARENT, new float[]{0, 0, 0, 0});


            tabMidDrawable = new StateListDrawable();
            tabMidDrawable.addState(new int[]{android.R.attr.state_selected}, yesDrawable_mid);
            tabMidDrawable.addState(new int[0], noDrawable_mid);

            GradientDrawable yesDrawable_right = GradientDrawableFactory.createDrawable(getContext(), new float[]{0, 3, 3, 0}, R.color.transparent);
            GradientDrawable noDrawable_right = GradientDrawableFactory.createDrawable(getContext(), Color.TRANSPARENT, new float[]{0, 3, 3, 0});

            tabRightDrawable = new StateListDrawable();
            tabRightDrawable.addState(new int[]{android.R.attr.state_selected}, yesDrawable_right);
            tabRightDrawable.addState(new int[0], noDrawable_right);


            // Used when there is only one tab; as a plain GradientDrawable it has no selected
            // state.
            aloneSelected = GradientDrawableFactory.createDrawable(getContext(), new float[]{3, 3, 3, 3}, R.color.transparent);
        }

        public Context getContext() {
            return context;
        }

        public void add(T object) {
            objects.add(object);
        }

        public void addAll(List<T> object) {
            objects.addAll(object);
        }

        public T getItem(int position) {
            return objects.get(position);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public View getView(final View convertView, int position) {
            // A supplied convertView is reused and must then be a TextView.
            final TextView textView = (TextView) (convertView == null ? LayoutInflater.from(context).inflate(R.layout.text_tab_item, null) : convertView);
            // A single tab gets all four corners rounded; with two or more, the first and last
            // take the left and right shapes and any tabs between get square corners.
            if (getCount() == 1) {
                ViewUtil.setBackground(textView, aloneSelected);
            } else if (getCount() == 2) {
                if (position == 0) {
                    ViewUtil.setBackground(textView, tabLeftDrawable);
                } else {
                    ViewUtil.setBackground(textView, tabRightDrawable);
                }
            } else {
                if (position == 0) {
                    ViewUtil.setBackground(textView, tabLeftDrawable);
                } else if (position == getCount() - 1) {
                    ViewUtil.setBackground(textView, tabRightDrawable);
                } else {
                    ViewUtil.setBackground(textView, tabMidDrawable);
                }
            }
            // Reads the flag RadioTabView set on this same view before the rebuild, so the text
            // color follows the selection.
            if (textView.isSelected()) {
                textView.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary));
            } else {
                textView.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary));
            }
            // Each label is the item's toString().
            textView.setText(objects.get(position).toString());
            return textView;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The last child containing the point wins; the strict comparisons exclude edges, so a
        // touch exactly on a border selects nothing.
        int index = -1;
        float touchX = ev.getX();
        float touchY = ev.getY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (touchY < child.getBottom() && touchY > child.getTop() && touchX > child.getLeft()
                    && touchX < child.getRight()) {
                index = i;
            }
        }
        // Only ACTION_UP over a tab selects it; the superclass result is still returned, so
        // children keep receiving the event.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && index != -1) {
            currentTab = index;
            updateUI();
            performClick(currentTab);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no child takes the gesture, ViewGroup stops calling onInterceptTouchEvent, so
        // ACTION_UP is forwarded from here; returning true keeps the rest of the gesture coming to
        // this view.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            onInterceptTouchEvent(ev);
        }
        return true;
    }

    private void updateUI() {
        for (int i = 0; i < getChildCount(); i++) {
            if (i == currentTab) {
                View child = getChildAt(i);
                child.setSelected(true);
                // The cached view is flagged too, as notifyDataChanged passes it back to the
                // adapter as convertView.
                if (mTransientStateViews.get(i) != null)
                    mTransientStateViews.get(i).setSelected(true);
            } else {
                View child = getChildAt(i);
                child.setSelected(false);
            }
        }
        // Must follow the flag changes, because the adapter picks text colors from them during the
        // rebuild.
        notifyDataChanged();
    }

    private void performClick(int i) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(i);
        }
    }

    public void setSelected(int position) {
        // Unlike a touch, this notifies the listener before the row is updated; the position is
        // not range-checked, and an out-of-range value leaves every tab unselected.
        this.currentTab = position;
        performClick(currentTab);
        updateUI();
    }

    public int getCurrentTab() {
        return currentTab;
    }


    public void notifyDataChanged() {
        // Dereferences the adapter, so setRadioTabAdapter must have been called first.
        removeAllViews();
        for (int i = 0; i < radioTabAdapter.getCount(); i++) {
            //处理条目；
            View v = radioTabAdapter.getView(mTransientStateViews.get(i), i);
            mTransientStateViews.put(i, v);
            // Zero width with weight 1 splits the row width evenly among the tabs.
            LayoutParams buttonLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            buttonLayoutParams.weight = 1;//设置均分
            addView(v, buttonLayoutParams);
        }
    }


    public RadioTabAdapter getRadioTabAdapter() {
        return radioTabAdapter;
    }

    public void setRadioTabAdapter(RadioTabAdapter radioTabAdapter) {
        this.radioTabAdapter = radioTabAdapter;
        notifyDataChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class GradientDrawableFactory {
        public static GradientDrawable createDrawable(Context context, float[] radius, int color) {
            // Same shape as the other overload, but the color is a resource id resolved through
            // ResourceUtil.getColor.
            return createDrawable(context, ResourceUtil.getColor(color), radius);
        }


        public static GradientDrawable createDrawable(Context context, int color, float[] radius) {
            GradientDrawable noDrawable = new GradientDrawable();
            // radius holds four corner values in dp; each becomes pixels written twice, as x and y
            // radius, so {3, 0, 0, 3} becomes [p, p, 0, 0, 0, 0, p, p] with p = dp2px(3); zero
            // skips conversion.
            float[] dpRadius = new float[8];
            for (int i = 0; i < dpRadius.length; i += 2) {
                dpRadius[i] = radius[i / 2] == 0 ? 0 : DensityUtil.dp2px(radius[i / 2]);
                dpRadius[i + 1] = dpRadius[i];
            }

            noDrawable.setCornerRadii(dpRadius);
            noDrawable.setColor(color);
            // Every shape gets a 0.25 dp border in the theme's RadioTabBtnBorderColor.
            noDrawable.setStroke(DensityUtil.dp2px(0.25f), ResourceUtil.getColorFromTheme(context, R.attr.RadioTabBtnBorderColor));
            return noDrawable;
        }
    }
}
