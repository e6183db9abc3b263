/*
 * Computes an exponential moving average of the first child. The period N comes from the second
 * child at the first non-NaN bar, and that bar seeds the average with its own value.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

public class EMANode extends ExprNode {
    ExprNode t1;
    ExprNode t2;

    public EMANode(ExprNode t1, ExprNode t2) {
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
        EMA(eval, N, res, start);
        return new Entry(res);
    }

    private void EMA(float[] eval, int timePeriod, float[] res, int start) {
        // Indices before start are set to NaN.
        for (int i = 0; i < start; i++) {
            res[i] = Float.NaN;
        }
        for (int i = start; i < eval.length; i++) {
            if (i == start) {
                res[i] = eval[i];
            } else {
                // The smoothing factor is 2/(N+1). With N=3 this is (2*x + 2*prev)/4, the mean of
                // the new value and the previous average.
                res[i] = (eval[i]*2 + res[i - 1] * (timePeriod - 1)) / (timePeriod + 1);
            }
        }
    }
}
