// Stand-in for flowlayout-lib (com.zhy.view.flowlayout, not served by any registry): the items of
// a TagFlowLayout and the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** the view of the item at position */
    public abstract View getView(FlowLayout parent, int position, T t);
}
