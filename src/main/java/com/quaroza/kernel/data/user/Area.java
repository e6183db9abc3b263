/*
 * Holds one area in a hierarchy: its code, display name, pinyin spelling, parent code (pcode) and
 * child areas. Sorting compares codes as integers, and getPin gives the upper-case first letter of
 * the pinyin for grouping under an index letter.
 */
package com.quaroza.kernel.data.user;

import android.text.TextUtils;

import base.stock.tools.NumberUtil;

import java.util.List;

public class Area implements Comparable<Area> {
    String  code;
    String  name;
    String  pinyin;
    String  pcode;
    List<Area>  collection;

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Area> getCollection() {
        return collection;
    }

    public void setCollection(List<Area> collection) {
        this.collection = collection;
    }

    /**
     * Only code and name are set here; pinyin, pcode and collection stay null until their setters
     * run.
     */
    public Area(String code, String name) {
        this.setCode(code);
        this.setName(name);
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int compareTo(Area another) {
        // If either code has a non-digit character, the two areas count as equal, so a sort leaves
        // them where they are.
        if (!TextUtils.isDigitsOnly(this.code) || !TextUtils.isDigitsOnly(another.code)) {
            return 0;
        }
        // For example, code "110" against "120" gives 110 - 120 = -10, so the first sorts earlier.
        return NumberUtil.parseInt(this.code)-NumberUtil.parseInt(another.code);
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPin() {
        // For example, pinyin "beijing" gives "B"; a null or empty pinyin falls under "#".
        return TextUtils.isEmpty(pinyin) ? "#" : pinyin.toUpperCase().substring(0,1);
    }

    public boolean isSameName(String otherName) {
        return TextUtils.equals(this.name, otherName);
    }
}
