package com.norvafen.roro.tab.listener;

/**
 * Same methods as com.norvafen.roro.tab.OnTabSelectListener, but a distinct, non-interchangeable
 * type.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
