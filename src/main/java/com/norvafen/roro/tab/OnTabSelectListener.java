/*
 * Callbacks for the tab at a position being selected, or selected again.
 */
package com.norvafen.roro.tab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
