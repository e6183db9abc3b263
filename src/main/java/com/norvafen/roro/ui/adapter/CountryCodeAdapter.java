/*
 * Lists country groups for the authentication flow. Each row is a first-letter header above a
 * nested CountryAdapter that shows the group's countries and handles picks. The request type given
 * at construction is passed to each inner adapter and chooses which activity callback a click
 * fires. Each nested list is sized to fit all its items, so it never scrolls inside the row.
 */
package com.norvafen.roro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.norvafen.roro.R;
import com.torteren.lib_api.entity.bean.login.CountryGroup;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地區列表适配器
 */
public class CountryCodeAdapter extends BaseAdapter {

    private ArrayList<CountryGroup> mBeans;
    private Context mContext;
    private int selectedPosition;
    private int RequestType;

    public CountryCodeAdapter(Context context, ArrayList<CountryGroup> bean, int currentRequestType) {
        mContext = context;
        mBeans = bean;
        RequestType = currentRequestType;
    }


    /**
     * Copies into the list the adapter already holds instead of replacing it, so the list given to
     * the constructor changes too. If bean is that same list, clear empties it first and no groups
     * remain.
     */
    public void updateListView(ArrayList<CountryGroup> bean) {
        mBeans.clear();
        mBeans.addAll(bean);
        notifyDataSetChanged();
    }

    /**
     * The value reaches each inner adapter, which treats it as a country id to highlight. The
     * refresh makes every row bind again with it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public ArrayList<CountryGroup> getList() {
        return mBeans;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A recycled row is reused through the holder in its tag, and only a new row is inflated.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.country_iteml_ist, parent, false);
            mHolder.txtTag = convertView.findViewById(R.id.txt_tag);
            mHolder.country_rec = convertView.findViewById(R.id.country_rec);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        convertView.setId(position);

        String indexChar = String.valueOf(mBeans.get(position).getFirstLetter());

        mHolder.txtTag.setText(indexChar);

        mHolder.country_rec.setNestedScrollingEnabled(false);
        List<GetAllCountryBean> countryBean = mBeans.get(position).getCountries();
        mHolder.country_rec.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Inner items are built from the code_list layout, while the request type decides what a
        // click does.
        CountryAdapter countryAdapter = new CountryAdapter(mContext, R.layout.code_list, countryBean, RequestType);
        countryAdapter.setSelectedPosition(selectedPosition);
        mHolder.country_rec.setAdapter(countryAdapter);

        // For example, a measured height of 50 px and 4 countries set the nested list to 200 px.
        int totalHeight = countryAdapter.getItemHeight() * countryBean.size();
        ViewGroup.LayoutParams layoutParams = mHolder.country_rec.getLayoutParams();
        layoutParams.height = totalHeight;//要注意，这里很容易忽略使用之前的params
        mHolder.country_rec.setLayoutParams(layoutParams);
        mHolder.country_rec.requestLayout();
        return convertView;
    }


    private class ViewHolder {
        private TextView txtTag;
        private ShapeRecyclerView country_rec;

    }


}
