/*
 * Holds button text and clickable and visible flags parsed from JSON with GsonHelper, and writes
 * them back as JSON in toString.
 */
package com.quaroza.kernel.data.account;

import base.stock.tools.GsonHelper;

import com.google.gson.annotations.SerializedName;

public class OmnibusUpgradeStatus {

    /**
     * Read from and written to the JSON key btn_text; the two flags use their field names.
     */
    @SerializedName("btn_text")
    public String btnText;

    /**
     * Boxed so a key missing from the JSON stays null; getClickable and getVisible turn null into
     * false.
     */
    public Boolean clickable;
    public Boolean visible;

    public void setClickable(Boolean clickable) {
        this.clickable = clickable;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public static OmnibusUpgradeStatus fromJson(String json) {
        return GsonHelper.fromJson(json, OmnibusUpgradeStatus.class);
    }

    public boolean getClickable() {
        return clickable == null ? false : clickable.booleanValue();
    }

    public boolean getVisible() {
        return visible == null ? false : visible.booleanValue();
    }

    @Override
    public String toString() {
        return GsonHelper.toJson(this);
    }
}
