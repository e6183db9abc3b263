/*
 * Marker type over ViewPager.PageTransformer that adds no methods of its own.
 */
package com.norvafen.roro.tab.transformer;

import androidx.viewpager.widget.ViewPager;

public interface IViewPagerTransformer extends ViewPager.PageTransformer {

}
