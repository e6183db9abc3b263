/*
 * Keeps one running double sum: each bar from the first valid one is added, and the bar leaving
 * the N-bar window is subtracted.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

/**
 * SUM(X,N): the sum of X over the last N bars; N 0 sums from the first valid bar.
 */
public class SUMNode extends ExprNode {
    ExprNode t1;
    ExprNode t2;

    public SUMNode(ExprNode t1, ExprNode t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] eval = (float[]) t1.visit(data).$();
        Entry t2Entry = t2.visit(data);
        int start = locateBadPointIndex(eval);
        int N = start < eval.length ? (int) getValueByIndex(t2Entry, start) : 0;
        float[] res = new float[eval.length];
        double sum = 0.0;
        for (int i = 0; i < eval.length; i++) {
            if (i < start) {
                res[i] = BAD_POINT;
                continue;
            }
            sum += eval[i];
            // N of 0 or below never subtracts, so the sum is cumulative; with start 0 and N 3, bar
            // 3 drops bar 0.
            if (N > 0 && i - N >= start) {
                sum -= eval[i - N];
            }
            // Partial windows before bar start+N-1 read BAD_POINT.
            res[i] = N > 0 && i < start + N - 1 ? BAD_POINT : (float) sum;
        }
        return new Entry(res);
    }
}
