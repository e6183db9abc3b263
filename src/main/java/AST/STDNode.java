/*
 * Recomputes each window's mean and squared deviations from scratch at every bar, so each bar
 * costs O(N), and divides by N−1.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

/**
 * STD(X,N): the sample standard deviation of X over the last N bars.
 */
public class STDNode extends ExprNode {
    ExprNode t1;
    ExprNode t2;

    public STDNode(ExprNode t1, ExprNode t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] eval = (float[]) t1.visit(data).$();
        Entry t2Entry = t2.visit(data);
        int start = locateBadPointIndex(eval);
        // N is read once, at the first valid bar; with no valid bar it is 0.
        int N = start < eval.length ? (int) getValueByIndex(t2Entry, start) : 0;
        float[] res = new float[eval.length];
        for (int i = 0; i < eval.length; i++) {
            // N below 2 leaves a divisor of zero or less, so every bar is BAD_POINT; with start 2
            // and N 3, bar 4 is the first value.
            if (N < 2 || i < start + N - 1) {
                res[i] = BAD_POINT;
                continue;
            }
            double mean = 0;
            for (int k = i - N + 1; k <= i; k++) {
                mean += eval[k];
            }
            mean /= N;
            double squares = 0;
            for (int k = i - N + 1; k <= i; k++) {
                squares += (eval[k] - mean) * (eval[k] - mean);
            }
            res[i] = (float) Math.sqrt(squares / (N - 1));
        }
        return new Entry(res);
    }
}
