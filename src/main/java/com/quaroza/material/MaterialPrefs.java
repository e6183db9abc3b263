/*
 * Persists marketing material in preferences as JSON. One start-up material entry sits under a
 * tools__-generated key, and popup data is kept per user and group under keys that join the group
 * key, a constant and the account uuid. Popup material lists are read, filtered and rewritten as
 * whole lists, and each group keeps a record of its show count and last mark time. Reads fall back
 * to an empty list or zero when nothing is stored or parsing returns null.
 */
package com.quaroza.material;

import android.text.TextUtils;

import base.stock.tools.GsonHelper;
import base.stock.tools.io.PrefUtil;

import com.quaroza.kernel.data.StreamPopupGroupRecord;
import com.quaroza.kernel.data.StreamPopupLocalGroupKey;
import com.quaroza.kernel.data.StreamPopupMaterialRecord;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.material.model.AdModelData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialPrefs {
    private static final String PREF_KEY_START_UP_MATERIAL = "start_up_material";
    //精准弹窗相关
    private static final String PREF_KEY_POPUP_MATERIAL = "popup_material";
    private static final String PREF_KEY_POPUP_GROUP_TIMES = "popup_group_times";

    public static void setStartUpMaterialCache(AdModelData data) {
        if (data == null) {
            // A null argument stores an empty string rather than removing the entry.
            PrefUtil.putString(PrefUtil.genKey("tools__", PREF_KEY_START_UP_MATERIAL), "");
        } else {
            PrefUtil.putString(PrefUtil.genKey("tools__", PREF_KEY_START_UP_MATERIAL), GsonHelper.toJson(data));
        }
    }

    public static AdModelData getStartUpMaterialCache() {
        String start_up_material = PrefUtil.getString(PrefUtil.genKey("tools__", PREF_KEY_START_UP_MATERIAL), "");
        return GsonHelper.fromJson(start_up_material, AdModelData.class);
    }

    public static void setPopupMaterialList(StreamPopupLocalGroupKey id, List<StreamPopupMaterialRecord> list) {
        String uuid = AccountKernelModel.getUuid();
        // Key example: group key "g1" and uuid "u9" give "g1popup_materialu9", so switching
        // accounts reads and writes a different list.
        String key = id.getKey() + PREF_KEY_POPUP_MATERIAL + uuid;
        PrefUtil.putString(key, GsonHelper.toJson(list));
    }


    public static List<StreamPopupMaterialRecord> getPopupMaterialList(StreamPopupLocalGroupKey id) {
        String uuid = AccountKernelModel.getUuid();
        String string = PrefUtil.getString(id.getKey() + PREF_KEY_POPUP_MATERIAL + uuid, null);
        if (TextUtils.isEmpty(string)) {
            return Collections.emptyList();
        }
        List<StreamPopupMaterialRecord> samples = GsonHelper.listFromJson(string, StreamPopupMaterialRecord.class);
        if (samples == null) {
            return Collections.emptyList();
        }
        return samples;
    }

    /**
     * Reads, filters and writes back the whole list: every record whose material id equals
     * materialId is dropped and the rest keep their order; if none match, the same list is written
     * back.
     */
    public static void deletePopupMaterial(StreamPopupLocalGroupKey groupId, String materialId) {
        List<StreamPopupMaterialRecord> samples = getPopupMaterialList(groupId);
        List<StreamPopupMaterialRecord> result = new ArrayList<>(samples.size());
        for (StreamPopupMaterialRecord sample : samples) {
            if (!sample.getMaterialId().equals(materialId)) {
                result.add(sample);
            }
        }
        setPopupMaterialList(groupId, result);
    }


    /**
     * 记录弹窗已经弹出过
     *
     * @param id 组号
     * @return 组本日已经弹出的弹窗数
     */
    public static int markPopupGroup(StreamPopupLocalGroupKey id) {
        // oldTimes is the stored record's getTodayShowTimes value; for example a stored 2 becomes
        // 3, and it is saved together with the current time.
        int oldTimes = getPopupGroupTimes(id);
        int times = oldTimes + 1;
        StreamPopupGroupRecord sample = new StreamPopupGroupRecord(id.getKey(), times, System.currentTimeMillis());
        String uuid = AccountKernelModel.getUuid();
        String key = id.getKey() + PREF_KEY_POPUP_GROUP_TIMES + uuid;
        PrefUtil.putString(key, GsonHelper.toJson(sample));
        return times;
    }


    /**
     * 获取组的本日弹出次数
     *
     * @param id 组ID
     * @return 组本日弹出次数
     */
    public static int getPopupGroupTimes(StreamPopupLocalGroupKey id) {
        // Returns 0 when no record is stored for this group and user, or when it fails to parse.
        String uuid = AccountKernelModel.getUuid();
        String string = PrefUtil.getString(id.getKey() + PREF_KEY_POPUP_GROUP_TIMES + uuid, null);
        if (TextUtils.isEmpty(string)) {
            return 0;
        }
        StreamPopupGroupRecord sample = GsonHelper.fromJson(string, StreamPopupGroupRecord.class);
        if (sample == null) {
            return 0;
        }
        return sample.getTodayShowTimes();
    }
}
