/*
 * Holds a Gson-decoded country record: each private field takes the JSON key named in its
 * annotation, and the camel-case getters and setters read and write those fields unchanged. It is
 * Serializable, so a record can go through Java serialization with its selection flag included.
 * ComparatorPY orders records by English name without regard to case.
 */
package com.torteren.lib_api.entity.bean.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class GetAllCountryBean implements Serializable {

    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "name_zh")
    private String name_Zh;
    @SerializedName(value = "name_en")
    private String name_En;
    @SerializedName(value = "name_en_full")
    private String name_En_Full;
    @SerializedName(value = "two_code")
    private String two_Code;
    @SerializedName(value = "three_code")
    private String three_Code;
    @SerializedName(value = "money_code")
    private String money_Code;
    @SerializedName(value = "remark")
    private String remark;
    @SerializedName(value = "zone")
    private String zone;
    @SerializedName(value = "name_zh_full")
    private String name_Zh_Full;
    @SerializedName(value = "phone_code")
    private String phone_Code;
    /**
     * Public and used as a bare field, since it has no getter or setter.
     */
    @SerializedName(value = "nationality_en")
    public String nationality_en;
    /**
     * Not annotated; it starts false on each new record and has no accessor.
     */
    public boolean isSelected = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameZh() {
        return name_Zh;
    }

    public void setNameZh(String nameZh) {
        this.name_Zh = nameZh;
    }

    public String getNameEn() {
        return name_En;
    }

    public void setNameEn(String nameEn) {
        this.name_En = nameEn;
    }

    public String getNameEnFull() {
        return name_En_Full;
    }

    public void setNameEnFull(String nameEnFull) {
        this.name_En_Full = nameEnFull;
    }

    public String getTwoCode() {
        return two_Code;
    }

    public void setTwoCode(String twoCode) {
        this.two_Code = twoCode;
    }

    public String getThreeCode() {
        return three_Code;
    }

    public void setThreeCode(String threeCode) {
        this.three_Code = threeCode;
    }

    public String getMoneyCode() {
        return money_Code;
    }

    public void setMoneyCode(String moneyCode) {
        this.money_Code = moneyCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getNameZhFull() {
        return name_Zh_Full;
    }

    public void setNameZhFull(String nameZhFull) {
        this.name_Zh_Full = nameZhFull;
    }


    public String getPhoneCode() {
        return phone_Code;
    }

    public void setPhoneCode(String phoneCode) {
        this.phone_Code = phoneCode;
    }

    /**
     * Orders only by getNameEn using String.compareToIgnoreCase, so case alone never separates two
     * names, and equal English names compare as 0.
     */
    public static class ComparatorPY implements Comparator<GetAllCountryBean> {


        @Override
        public int compare(GetAllCountryBean lhs, GetAllCountryBean o2) {
            String lhsName = lhs.getNameEn();
            String o2Name = o2.getNameEn();
            // Example: for "China" against "chad", c and h match, then i (105) minus a (97) gives
            // 8, so China sorts after Chad. Both names must be non-null, because a null on either
            // side throws NullPointerException.
            return lhsName.compareToIgnoreCase(o2Name);
        }
    }
}
