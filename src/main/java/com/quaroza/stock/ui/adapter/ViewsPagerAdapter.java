/*
 * Shows a fixed set of page views in a ViewPager, copied from the given list and extended by
 * addItem. instantiateItem puts a page's view into the container and returns the view itself as
 * the page key, and destroyItem takes it out again. After notifyDataSetChanged, getItemPosition
 * gives each page's current index, so the pager keeps pages still in the list.
 */
package com.quaroza.stock.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager that are ready-made views. instantiateItem also works without a container
 * (it then only gives the page's view).
 */
public class ViewsPagerAdapter extends PagerAdapter {

    private final List<View> views = new ArrayList<>();

    public ViewsPagerAdapter(List<? extends View> views) {
        if (views != null) {
            this.views.addAll(views);
        }
    }

    public void addItem(View view) {
        views.add(view);
        notifyDataSetChanged();
    }

    public View getItem(int position) {
        return views.get(position);
    }

    /** The number of pages (as getCount). */
    public int count() {
        return views.size();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so it leaves its old parent first; a view already in
        // this container is not added again.
        if (container != null && view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = views.indexOf(object);
        // A page whose view is not in the list gets POSITION_NONE, and the pager then destroys it.
        return index >= 0 ? index : POSITION_NONE;
    }
}
