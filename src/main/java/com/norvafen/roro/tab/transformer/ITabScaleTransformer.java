/*
 * Contract that records each tab's normal width, with a flag for the last tab, and receives page
 * scroll progress.
 */
package com.norvafen.roro.tab.transformer;

public interface ITabScaleTransformer {
    void setNormalWidth(int index, int width, boolean isLast);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
