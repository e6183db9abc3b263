/*
 * Tracks a three-state column sort (desc, asc, default) for one TextView and keeps its drawable in
 * step. Every constructor and every state change ends by calling updateIcon.
 */
package com.quaroza.stock.utils;

import android.widget.TextView;

import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;

public class SortStateHelper {

    public static final String ASC = "asc";// 升序

    public static final String DESC = "desc";// 降序

    public static final String DEFAULT = "default";// 默认

    public String currentSort = DEFAULT; //当前类型

    public String key = "";//保留字段

    public boolean containDefaultSort = true;//是否包含默认排序状态

    private final TextView textView;

    public SortStateHelper(TextView tvItem) {
        textView = tvItem;
        updateIcon();
    }

    /**
     * sort should be one of ASC, DESC or DEFAULT. Any other value leaves the icon untouched.
     */
    public SortStateHelper(TextView tvItem, String sort) {
        textView = tvItem;
        currentSort = sort;
        updateIcon();
    }

    public SortStateHelper(TextView tvItem, String sort, String key) {
        textView = tvItem;
        currentSort = sort;
        this.key = key;
        updateIcon();
    }

    /**
     * Turning the default state off forces DESC, even when the current sort is ASC.
     */
    public void setContainDefaultSort(boolean containDefaultSort) {
        this.containDefaultSort = containDefaultSort;
        if (!containDefaultSort) {
            currentSort = DESC;
        }
        updateIcon();
    }


    public void resetSortIcon() {
        currentSort = DEFAULT;
        updateIcon();
    }

    public void setSortIcon(String sort) {
        currentSort = sort;
        updateIcon();
    }

    /**
     * The cycle is DESC → ASC → DEFAULT → DESC. Without the default state, it is DESC ↔ ASC. An
     * unrecognized value is left as it is.
     */
    public void turnSortType() {
        switch (currentSort) {
            case DESC:// 降序
                currentSort = ASC;
                break;

            case ASC:// 升序
                if (containDefaultSort) {
                    currentSort = DEFAULT;
                } else {
                    currentSort = DESC;
                }
                break;

            case DEFAULT: // 默认
                currentSort = DESC;
                break;
        }
        updateIcon();
    }

    /**
     * True for any state other than DEFAULT, including unrecognized values.
     */
    public boolean isChecked() {
        return !currentSort.equals(DEFAULT);
    }

    /**
     * Chooses the down, up or up-down icon by attribute, so the drawable follows the current
     * theme.
     */
    private void updateIcon() {
        switch (currentSort) {
            case DESC:

                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortDownIcon, 2);
                break;
            case ASC:

                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortUpIcon, 2);
                break;
            case DEFAULT:
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortUpDownIcon, 2);
                break;
        }
    }
}
