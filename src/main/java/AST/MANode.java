/*
 * Simple moving average of the first child over N bars, with N taken from the second child at the
 * first valid bar. MA works directly on raw arrays.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

public class MANode extends ExprNode {
    ExprNode t1;
    ExprNode t2;

    public MANode(ExprNode t1, ExprNode t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] eval = (float[]) t1.visit(data).$();
        Entry t2Entry = t2.visit(data);
        int start = locateBadPointIndex(eval);
        int N = (int) getValueByIndex(t2Entry, start);
        float[] res = new float[eval.length];
        MA(eval, N, res);
        return new Entry(res);
    }


    public static void MA(float [] data, int n, float[] result) {
        int start = locateBadPointIndex(data);
        int firstPoint = start + n - 1;
        double sum = 0.0;
        // Preloads the first n-1 valid values. Example: start 2 and n 3 give firstPoint 4 and sum
        // = data[2]+data[3], and bars 0-3 are NaN.
        for (int i = 0; i < data.length && i < firstPoint; i++) {
            result[i] = BAD_POINT;
            if (i >= firstPoint - n + 1) {
                sum += data[i];
            }
        }
        // Sliding window: add the new value, divide, then drop the oldest, so sum always holds the
        // next window's first n-1 values.
        for (int i = firstPoint; i < data.length && i < result.length; i++) {
            sum += data[i];
            result[i] = (float) (sum / n);
            sum -= data[i - n + 1];
        }
    }
}
