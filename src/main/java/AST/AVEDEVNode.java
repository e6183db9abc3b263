/*
 * Computes a rolling mean absolute deviation: for each window of N bars, the average distance of
 * the values from that window's mean. The series comes from the first child and N from the second.
 * Bars before the first full window are NaN.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

public class AVEDEVNode extends ExprNode {

    ExprNode t1;
    ExprNode t2;

    public AVEDEVNode(ExprNode t1, ExprNode t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] eval = (float[]) t1.visit(data).$();
        Entry t2Entry = t2.visit(data);
        int start = locateBadPointIndex(eval);
        // The period is read once, at the first valid bar, so a series-valued period is sampled at
        // that single bar.
        int N = (int) getValueByIndex(t2Entry, start);
        float[] res = new float[eval.length];
        MAD(eval, N, res);
        return new Entry(res);
    }

    private static void MAD(float [] data, int n, float[] result) {
        int start = locateBadPointIndex(data);
        int firstPoint = start + n - 1;
        float sum = 0.0f;
        // Preloads the first n-1 valid values into sum. Example: start 0 and n 3 give firstPoint
        // 2, sum = data[0]+data[1], and bars 0-1 are NaN.
        for (int i = 0; i < data.length && i < firstPoint; i++) {
            result[i] = BAD_POINT;
            if (i >= firstPoint - n + 1) {
                sum += data[i];
            }
        }
        for (int i = firstPoint; i < data.length && i < result.length; i++) {
            sum += data[i];
            result[i] = sum / n;

            // 计算差值的平均值
            float tmpSum = 0.0f;
            for (int j = 0; j < n; j++) {
                tmpSum += Math.abs(data[i - j] - result[i]);
            }
            // result[i] first held the window mean; it is replaced by the mean of the absolute
            // deviations from that mean.
            result[i] = tmpSum / n;
            sum -= data[i - n + 1];
        }
    }
}
