/*
 * Pager adapter that wraps each given fragment in a LazyViewPagerFragment and serves those
 * wrappers as pages, with optional titles. The page count is a separate field, set from the
 * initial list size or by setCount, so it can differ from the wrapper list; positions past the
 * list yield null. Saved state is never restored, and every page is reported as changed, so a data
 * refresh rebuilds all pages. It also acts as a page change listener and records the selected
 * position.
 */
package com.quaroza.stock.ui.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quaroza.stock.ui.LazyViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class PagesChildFragmentAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
    private ArrayList<LazyViewPagerFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<String>();
    /**
     * This is the value getCount returns; saveItem does not keep it in step with fragments.
     */
    private int count;
    private int currentItem;

    public PagesChildFragmentAdapter(FragmentManager fragmentManager) {
        // Only the current fragment reaches RESUMED; the other pages are capped at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public PagesChildFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fs) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        for (Fragment fragment : fs) {
            fragments.add(new LazyViewPagerFragment(fragment));
        }
        count = fs.size();
    }

    public List<LazyViewPagerFragment> getFragments() {
        return fragments;
    }

    public PagesChildFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fs, List<String> alTitle) {
        this(fragmentManager, fs);
        titles = alTitle;
    }

    @Override
    public LazyViewPagerFragment getItem(int position) {
        if (fragments == null)
            return null;
        if (position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //do nothing
    }

    public LazyViewPagerFragment getCurrentItem() {
        if (fragments != null && fragments.size() > currentItem) {
            return fragments.get(currentItem);
        }
        return null;
    }

    /**
     * Replaces the wrapper if the position exists; otherwise it appends at the end, so position 5
     * on a list of 2 lands at index 2.
     */
    public void saveItem(LazyViewPagerFragment tabChildFragment, int position) {
        if (null == fragments) fragments = new ArrayList<>();
        if (fragments.size() > position) {
            fragments.set(position, tabChildFragment);
        } else {
            fragments.add(tabChildFragment);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
    }

    @Override
    public void onPageSelected(int position) {
        // Set only by this callback, so it stays 0 until a selection is reported to this listener.
        currentItem = position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrentIndex() {
        return currentItem;
    }
}
