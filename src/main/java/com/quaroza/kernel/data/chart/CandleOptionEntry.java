/*
 * Options candle that adds openInt to the base candle; float prices are widened to double and the
 * session type is set to during market.
 */
package com.quaroza.kernel.data.chart;

public class CandleOptionEntry extends CandleEntry {
    protected final float openInt;  //截止到当前交易日开盘后所有已平仓合约和未平仓合约的双边数量（多方合约+空方合约）总和

    public CandleOptionEntry(int xIndex,
                             long time,
                             float open, float close, float high, float low, long volume, float openInt) {
        super(xIndex, time, open, close, high, low, volume, 0);
        this.openInt = openInt;
    }

    public float getOpenInt() {
        return openInt;
    }

    @Override
    public String toString() {
        return "ChartEntry, xIndex:" + super.getXIndex() + " val:" + super.getVal() +
                " open:" + open + " close:" + close +
                " high:" + high + " low:" + low + " vol:" + volume + " openInt:" + openInt;
    }


}
