/*
 * Holds an ordered list of double arrays, plus a length and start index that callers set
 * separately.
 */
package base.stock.chart.data;

import java.util.ArrayList;
import java.util.List;

public class IndexData {
    private List<double[]> data = new ArrayList<>();
    private int len;
    private int startIndex;
    /**
     * Arrays are added in argument order and kept by reference, not copied.
     */
    public IndexData(double[]... data){
        for (double[] chartDatum : data) {
            this.data.add(chartDatum);
        }

    }

    public int getDataNum(){
        return data.size();
    }

    public double[] getData(int i){
        return data.get(i);
    }

    public void addData(double[] barDatum) {
        data.add(barDatum);
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Only the arrays are removed; len and startIndex keep their values.
     */
    public void clear() {
        data.clear();
    }
}
