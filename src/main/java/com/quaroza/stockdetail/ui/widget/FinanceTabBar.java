/*
 * Horizontal strip of text tabs for choosing a financial-report period, built either from the
 * market of an IBContract or from a list passed to update. Every change of the tab array clears
 * all child views and recreates one TextView per entry, tagged with its index. Clicks read that
 * tag back, mark the view selected and report contract, tab type and index to the listener. The
 * selected index survives rebuilds when it still fits the new tab count.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.stockdetail.R;

import java.util.List;

public class FinanceTabBar extends LinearLayout implements View.OnClickListener {

    /**
     * Parallel to tabViews: tabViews[i] shows tabTypes[i].
     */
    private TabType[] tabTypes;
    private IBContract contract;
    private OnTabSelectedListener tabSelectedListener;
    private int selectedTabPos = 0;
    private boolean isEtf;
    private TextView[] tabViews;

    public FinanceTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds only when the flag actually flips, reusing the current tabTypes.
     */
    public void setEtf(boolean etf) {
        boolean tmp = isEtf;
        isEtf = etf;
        if ((tmp && !etf) || (!tmp && etf)) {
            removeAllViews();
            initTabs();
        }
    }

    /**
     * A null contract or a market other than US, HK or CN gives null tabs, which hides the bar.
     */
    public void setContract(IBContract contract) {
        this.contract = contract;
        tabTypes = getTabItems(contract);
        removeAllViews();
        initTabs();
    }

    private void initTabs() {
        // Zero or one tab type hides the bar, so a visible bar has at least two tabs.
        if (tabTypes == null || tabTypes.length <= 1) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        tabViews = new TextView[tabTypes.length];
        if (tabTypes.length == 1) {
            TextView tabView = new TextView(getContext());
            LinearLayout.LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabView.setLayoutParams(lp);
            int paddingHorizontal = ResourceUtil.getDimensionPixelSize(R.dimen.padding_global_horizontal);
            tabView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
            tabView.setGravity(Gravity.CENTER);
            tabView.setBackgroundResource(R.drawable.bg_transparent);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.text_embedded_tab));
            tabView.setTextColor(ResourceUtil.getColorStateListFromAttr(getContext(), R.attr.tabBarTextColor));
            tabView.setText(tabTypes[0].getText());
            tabView.setHeight(ResourceUtil.getDimensionPixelSize(R.dimen.tab_height));
            tabView.setTag(0);
            tabView.setOnClickListener(FinanceTabBar.this);
            addView(tabView);
            tabViews[0] = tabView;
        } else {
            for (int i = 0; i < tabTypes.length; i++) {
                TextView tabView = new TextView(getContext());
                // Zero width with weight 1 splits the bar's width equally among the tabs.
                LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                lp.weight = 1f;
                tabView.setLayoutParams(lp);
                tabView.setGravity(Gravity.CENTER);
                tabView.setBackgroundResource(ResourceUtil.getDrawableResId(getContext(), R.attr.tabBarColor));
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.text_embedded_tab));
                tabView.setTextColor(ResourceUtil.getColorStateListFromAttr(getContext(), R.attr.tabBarTextColor));
                tabView.setText(tabTypes[i].getText());
                tabView.setHeight(ResourceUtil.getDimensionPixelSize(R.dimen.tab_height));
                // onClick casts this tag back to an int to find the tab.
                tabView.setTag(i);
                tabView.setOnClickListener(FinanceTabBar.this);
                addView(tabView);
                tabViews[i] = tabView;
            }
        }
        // Carries the previous selection index over to the new views when it still fits.
        if (selectedTabPos >= tabViews.length) {
            selectedTabPos = 0;
        }
        setCurrentTab(selectedTabPos);
    }

    public int getCount() {
        // Zero until a rebuild has produced views; getTabWidth uses this as its bound.
        return tabViews == null ? 0 : tabViews.length;
    }

    public int getSelectedTabPos() {
        return selectedTabPos;
    }

    public TabType getSelectedTab() {
        // Needs a built tab set; with null tabTypes this throws.
        return tabTypes[selectedTabPos];
    }

    public void update(List<TabType> tabTypes) {
        // Null or empty lists are ignored, keeping the current tabs and selection.
        if (CollectionUtil.isEmpty(tabTypes)) {
            return;
        }

        this.tabTypes = new TabType[tabTypes.size()];
        this.tabTypes = tabTypes.toArray(this.tabTypes);

        removeAllViews();
        initTabs();
    }

    /**
     * Matches by enum identity and, unlike setCurrentTab, also notifies the listener; a null or
     * absent type does nothing.
     */
    public void selectTab(TabType tabType) {
        if (tabType != null) {
            for (int i = 0; i < tabTypes.length; i++) {
                if (tabTypes[i] == tabType) {
                    int pos = i;
                    setCurrentTab(pos);
                    if (tabSelectedListener != null) {
                        tabSelectedListener.onSelect(contract, tabTypes[pos], pos);
                    }
                    return;
                }
            }
        }
    }

    /**
     * In range it returns the measured label width of that tab; an index at or beyond getCount()
     * gets the fixed value 120.
     */
    public int getTabWidth(int pos) {
        if (pos < getCount()) {
            if (tabTypes.length == 1) return 0;
            return (int) ViewUtil.getTextWidth(tabViews[pos]);
        }
        return 120;
    }

    private TabType[] getTabItems(IBContract contract) {
        if (contract == null) {
            return null;
        }
        TabType[] tabItems = null;
        if (contract.isUs()) { // US
            tabItems = new TabType[]{TabType.ALL, TabType.ANNUAL, TabType.QUARTER};
        } else if (contract.isHk()) { // HK
            // HK and CN both get five tabs, differing only in SEMIANNUAL versus HALF_YEAR.
            tabItems = new TabType[]{TabType.ALL, TabType.FIRST_QUARTER, TabType.SEMIANNUAL, TabType.THIRD_QUARTER, TabType.ANNUAL};
        } else if (contract.isCn()) { // A
            tabItems = new TabType[]{TabType.ALL, TabType.FIRST_QUARTER, TabType.HALF_YEAR, TabType.THIRD_QUARTER, TabType.ANNUAL};
        }
        return tabItems;
    }

    /**
     * Position must index tabViews; the old view is deselected first and no listener is called.
     */
    public void setCurrentTab(int position) {
        tabViews[selectedTabPos].setSelected(false);
        tabViews[position].setSelected(true);
        selectedTabPos = position;
    }

    public void setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    @Override
    public void onClick(View v) {
        int tabPos = (int) v.getTag();
        setCurrentTab(tabPos);
        if (tabSelectedListener != null) {
            tabSelectedListener.onSelect(contract, tabTypes[tabPos], tabPos);
        }
    }

    public enum TabType {
        ALL(R.string.mobile_comm_common_all),
        ANNUAL(R.string.common_annual_report),
        SEMIANNUAL(R.string.common_interim_statements),
        HALF_YEAR(R.string.common_midyear_financial_report),
        FIRST_QUARTER(R.string.mobile_comm_common_period_q1),
        THIRD_QUARTER(R.string.common_q_1),
        QUARTER(R.string.mobile_comm_common_quarterly_report);

        private int textResId;

        TabType(int textResId) {
            this.textResId = textResId;
        }

        public String getText() {
            return ResourceUtil.getString(textResId);
        }

        public int getTextId() {
            return textResId;
        }

        /**
         * Matches on resolved label text; unmatched text, including null, returns ALL rather than
         * null.
         */
        public static TabType fromString(String text) {
            for (TabType tab : values()) {
                if (tab.getText().equals(text)) {
                    return tab;
                }
            }
            return ALL;
        }

        /**
         * Same ALL fallback for an id matching no entry.
         */
        public static TabType fromTextId(int tabId) {
            for (TabType tab : values()) {
                if (tab.textResId == tabId) {
                    return tab;
                }
            }
            return ALL;
        }
    }

    /**
     * Called from onClick and selectTab with the current contract, which stays null if tabs only
     * came from update.
     */
    public interface OnTabSelectedListener {
        void onSelect(IBContract contract, TabType tabType, int tabPos);
    }
}
