/*
 * Expandable list adapter that keeps group keys in an ordered list and each group's children in a
 * hash map keyed by that group. A group position indexes the list, and the key found there looks
 * up the child list; a group with no map entry reports zero children. Each add method notifies the
 * view after changing the data, unless notification has been turned off with the flag.
 */
package com.quaroza.stock.ui.adapter;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class MapExpandableListAdapter<T, E> extends BaseExpandableListAdapter {
    private Context context;//上下文
    private HashMap<T, List<E>> dataSet;//子数据集
    private ArrayList<T> dataGroup;
    private boolean notifyIfDataSetChanged = true;

    public Context getContext() {
        return context;
    }

    public MapExpandableListAdapter(Context context) {
        this.context = context;
        dataSet = new HashMap<>();
        dataGroup = new ArrayList<>();
    }

    public void setNotifyIfDataSetChanged(boolean notifyIfDataSetChanged) {
        this.notifyIfDataSetChanged = notifyIfDataSetChanged;
    }

    /**
     * Removes only the children, so every group stays and then reports zero children; no
     * notification is sent here.
     */
    public void clearChilds(){
        dataSet.clear();
    }

    @Override
    public int getGroupCount() {
        return dataGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataSet.get(getGroup(groupPosition)) == null ? 0 : dataSet.get(getGroup(groupPosition)).size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return dataGroup.get(groupPosition);
    }

    @Override
    public E getChild(int groupPosition, int childPosition) {
        return dataSet.get(dataGroup.get(groupPosition)).get(childPosition);
    }


    /**
     * Every group and child id is 0, which is consistent with hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public boolean addGroup(T group) {
        boolean ret = dataGroup.add(group);
        if (notifyIfDataSetChanged)
            notifyDataSetChanged();
        return ret;
    }

    /**
     * Merges rather than duplicates: a group already present is not added again, and the new items
     * are appended to its existing child list.
     */
    public void addGroup(T group, List<E> groupItems) {
        if (!dataGroup.contains(group))
            dataGroup.add(group);
        List<E> items = dataSet.get(group);
        // The caller's list is stored as is, so a later merge into this group adds to that same
        // list object.
        if (items == null)
            dataSet.put(group, groupItems);
        else
            items.addAll(groupItems);
        if (notifyIfDataSetChanged)
            notifyDataSetChanged();
    }

    public boolean addGroups(Collection<T> groups) {
        boolean ret = dataGroup.addAll(groups);
        if (notifyIfDataSetChanged)
            notifyDataSetChanged();
        return ret;
    }

    public ArrayList<T> getDataGroup() {
        return dataGroup;
    }
}
