/*
 * Holds one dated pnl and pnlRatio point, exposed both as public fields and through getters and
 * setters. Also parses JSON arrays of these points with GsonHelper.
 */
package com.quaroza.kernel.data;

import base.stock.tools.GsonHelper;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PnlRatio {

  public double pnl;
  public double pnlRatio;
  public long date;
  /**
   * Built once so both listFromJson overloads share the ArrayList<PnlRatio> type, which Gson needs
   * to know the element class.
   */
  private static final Type TYPE_LIST = new TypeToken<ArrayList<PnlRatio>>(){}.getType();

  public double getPnl() {
    return pnl;
  }

  public void setPnl(double pnl) {
    this.pnl = pnl;
  }

  public double getPnlRatio() {
    return pnlRatio;
  }

  public void setPnlRatio(double pnlRatio) {
    this.pnlRatio = pnlRatio;
  }

  public long getDate() {
    return date;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public PnlRatio() {
  }

  /**
   * Leaves pnl at 0 and sets only the ratio and date.
   */
  public PnlRatio(double pnlRatio, long date) {
    this(0d,pnlRatio,date);
  }
  public PnlRatio(double pnl, double pnlRatio, long date) {
    this.pnl = pnl;
    this.pnlRatio = pnlRatio;
    this.date = date;
  }

  public static List<PnlRatio> listFromJson(JsonElement e){
    return GsonHelper.fromJson(e,TYPE_LIST);
  }

  public static List<PnlRatio> listFromJson(String e){
    return GsonHelper.fromJson(e,TYPE_LIST);
  }
}
