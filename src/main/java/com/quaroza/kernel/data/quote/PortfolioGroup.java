/*
 * Holds one watchlist group as exchanged in JSON, where the id travels under the key "group", plus
 * display state such as selection and hiding. Its category comes from PortfolioGroupType by
 * matching the id. The system, custom and CC checks all go through that cached category, while
 * isGroupAll compares the id directly. getGroupName shortens long names for display.
 */
package com.quaroza.kernel.data.quote;

import base.stock.tools.GsonHelper;
import base.stock.tools.StringUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PortfolioGroup implements Serializable {

    @SerializedName("group")
    String id;
    String name;
    int rank;
    boolean hidden;
    int type;
    int count;
    boolean selected;

    /**
     * Cached from id on the first getGroupType call. setId clears it, so a later id change
     * recomputes the type.
     */
    private PortfolioGroupType groupType = null;

    PortfolioGroup() {}

    public PortfolioGroup(String groupId, String groupName) {
        this.id = groupId;
        this.name = groupName;
        this.rank = 0;
        this.count = 0;
    }

    public PortfolioGroup(String groupId, String groupName, int stockNum) {
        this.id = groupId;
        this.name = groupName;
        this.count = stockNum;
    }

    /**
     * Leaves id null, so isValid returns false for groups built this way.
     */
    public PortfolioGroup(String groupName, int stockNum) {
        this.rank = 0;
        this.name = groupName;
        this.count = stockNum;
    }

    public PortfolioGroupType getGroupType() {
        // The lookup runs once per id; a null result is never stored, because
        // getGroupTypeFromGroupId falls back to CUSTOM.
        if (groupType == null) {
            groupType = PortfolioGroupType.getGroupTypeFromGroupId(id);
        }
        return groupType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
        this.groupType = null;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Rejects the id "0", which is ALL's group id, so the default ALL group counts as not valid.
     */
    public boolean isValid() {
        return id != null && !id.equals("0");
    }

    public int getCount() {
        // Negative stored counts read as 0.
        return Math.max(count, 0);
    }

    /**
     * 是否为系统默认的分组
     * @return true:系统默认分组, false:用户自建分组.
     */
    public boolean isSystemGroup()
    {
        return getGroupType() != PortfolioGroupType.CUSTOM;
    }

    /**
     * 是否为用户自建分组
     * @return false:系统默认分组, true:用户自建分组.
     */
    public boolean isCustomGroup()
    {
        return getGroupType() == PortfolioGroupType.CUSTOM;
    }

    public boolean isCCGroup()
    {
        return getGroupType() == PortfolioGroupType.CC;
    }

    public boolean isGroupAll() {
        return PortfolioGroupType.ALL.getGroupId().equals(id);
    }

    public String getGroupName() {
        // Names whose StringUtil.getLengthUtf16 measure is over 20 are cut from the end one char
        // at a time until the measure is at most 20, then ".." is appended. If the measure counted
        // one per char, a 25-char name would become its first 20 chars plus "..", 22 in total.
        if (StringUtil.getLengthUtf16(getName()) > 20) {
            String name = getName().substring(0, getName().length() - 1);
            while (StringUtil.getLengthUtf16(name) > 20) {
                name = name.substring(0, name.length() - 1);
            }
            return name + "..";
        } else {
            return getName();
        }
    }

    public static PortfolioGroup fromJson(String json) {
        return GsonHelper.fromJson(json, PortfolioGroup.class);
    }

    public static String toString(final PortfolioGroup item) {
        return GsonHelper.toJson(item);
    }

    public static String toString(final ArrayList<PortfolioGroup> list) {
        return GsonHelper.toJson(list);
    }

    /**
     * Builds the ALL group with id "0" and its localized name; rank and count are 0.
     */
    public static PortfolioGroup getDefaultGroupItemALL()
    {
        return new PortfolioGroup(PortfolioGroupType.ALL.getGroupId(), PortfolioGroupType.ALL.getName());
    }
}
