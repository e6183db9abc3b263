/*
 * Holds the community detail for an item, read from and written to JSON through GsonHelper, and
 * turns its optional nested Baike record into simple answers for display code. A missing Baike
 * object is treated as having no Baike, and its description is replaced by a localized fallback
 * string.
 */
package com.quaroza.kernel.data.community;

import android.text.TextUtils;

import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;

import com.quaroza.tigerkernel.R;

public class CommunityDetail {

    /**
     * Plain JSON-mapped record; its fields are package-private so Gson can fill them directly by
     * name.
     */
    public class Baike {
        long id;
        String desc;
        boolean hasBaike;
        int type;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isHasBaike() {
            return hasBaike;
        }

        public void setHasBaike(boolean hasBaike) {
            this.hasBaike = hasBaike;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    Baike baike;

    public static CommunityDetail fromString(String json) {
        return GsonHelper.fromJson(json, CommunityDetail.class);
    }

    public static String toString(CommunityDetail communityDetail) {
        return GsonHelper.toJson(communityDetail);
    }

    /**
     * False both when the JSON had no Baike object and when it had one with the flag unset.
     */
    public boolean hasBaike() {
        return baike != null && baike.isHasBaike();
    }

    /**
     * A non-empty description gets "..." appended, so "abc" becomes "abc..."; a null Baike, or a
     * null or empty description, yields the resource string instead.
     */
    public String getBaikeDesc() {
        return baike != null && !TextUtils.isEmpty(baike.getDesc()) ?
                baike.getDesc() + "..." : ResourceUtil.getString(R.string.common_22);
    }

    public Baike getBaike() {
        return baike;
    }

    public void setBaike(Baike baike) {
        this.baike = baike;
    }
}
