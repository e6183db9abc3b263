package com.quaroza.stock.ui.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager from a fixed list of fragments, with optional titles. The page count starts
 * at the number of fragments and can be set lower (e.g. 0 to empty the pager); getItem gives null
 * past the end of the list. Added to its ViewPager as page listener, it also knows the current page.
 */
public class PagesAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /** Told the position of each page that becomes the current one. */
    public interface OnPageSelectListener {
        void onPageSelected(int position);
    }

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();
    private int count;
    private int currentPosition;
    private OnPageSelectListener onPageSelectListener;

    public PagesAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        this(fragmentManager, fragments, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** [behavior] is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT (0) or BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT (1). */
    public PagesAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments, int behavior) {
        super(fragmentManager, behavior);
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        count = this.fragments.size();
    }

    public PagesAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments, List<? extends CharSequence> titles) {
        this(fragmentManager, fragments);
        if (titles != null) {
            this.titles.addAll(titles);
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position >= 0 && position < titles.size() ? titles.get(position) : null;
    }

    /** The fragment of the current page (the first until a page is selected), or null. */
    public Fragment getCurrentItem() {
        return getItem(currentPosition);
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.onPageSelectListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        if (onPageSelectListener != null) {
            onPageSelectListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
