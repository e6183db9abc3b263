/*
 * Represents one realized trade row in a list table, with Gson helpers for reading and writing
 * lists of rows. The four display columns show the end-time date, the action's display string, the
 * formatted quantity and the formatted average price. compareTo sorts rows by endTime, newest
 * first. Commission, realized PnL and start time are stored but appear in no column.
 */
package base.stock.tiger.trade.data;

import base.stock.data.ListTableItem;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.TimeUtil;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.data.trade.OrderOrientation;

import java.lang.reflect.Type;
import java.util.List;

public class OldPnlDetail implements ListTableItem {
    /**
     * Captures the generic List<OldPnlDetail> type for the two list parsers.
     */
    private final static Type TYPE_LIST = new TypeToken<List<OldPnlDetail>>(){}.getType();
    private OrderOrientation action;
    private int quantity;
    private double avgPrice;
    private double commission;
    private double realizedPnL;
    private long startTime;
    private long endTime;

    public static List<OldPnlDetail> listFromJson(JsonElement element){
        return GsonHelper.fromJson(element, TYPE_LIST);
    }

    public static List<OldPnlDetail> listFromJson(String json){
        return GsonHelper.fromJson(json, TYPE_LIST);
    }

    /**
     * Behaves the same as listToJson, as both pass the list straight to GsonHelper.toJson.
     */
    public static String toJson(List<OldPnlDetail> list){
        return GsonHelper.toJson(list);
    }

    public String getQuantityString(){
        return NumberUtil.formatInteger(quantity, true);
    }

    public String getAvgPriceString() {
        return NumberUtil.formatPrice(avgPrice);
    }

    public static String listToJson(List<OldPnlDetail> pnlDetailList) {
        return GsonHelper.toJson(pnlDetailList);
    }

    @Override
    public CharSequence getColumn1() {
        return TimeUtil.toDate(getEndTime());
    }

    @Override
    public CharSequence getColumn2() {
        // A row with no action shows a null second column.
        return getAction() != null ? getAction().getDisplayString() : null;
    }

    @Override
    public CharSequence getColumn3() {
        return getQuantityString();
    }

    @Override
    public CharSequence getColumn4() {
        return getAvgPriceString();
    }

    /**
     * The operands are swapped to sort newest first, e.g. an endTime of 200 sorts before 100; any
     * other ListTableItem compares as equal.
     */
    @Override
    public int compareTo(ListTableItem o) {
        if (o instanceof OldPnlDetail) {
            return Long.compare(((OldPnlDetail) o).endTime, this.endTime);
        }
        return 0;
    }

    public OrderOrientation getAction() {
        return action;
    }

    public void setAction(OrderOrientation action) {
        this.action = action;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getRealizedPnL() {
        return realizedPnL;
    }

    public void setRealizedPnL(double realizedPnL) {
        this.realizedPnL = realizedPnL;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
