package AST;

import mellelia.Entry;

import java.util.Map;

public class DMANODE extends ExprNode {
    ExprNode t1;
    ExprNode t2;

    public DMANODE(ExprNode t1, ExprNode t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] eval = (float[]) t1.visit(data).$();
        Entry t2Entry = t2.visit(data);
        // Starts once both the input and the weight have values.
        int start = Math.max(locateBadPointIndex(eval), locateBadPointIndex(t2Entry));
        float[] res = new float[eval.length];
        DMA(eval, t2Entry, res, start);
        return new Entry(res);
    }

    // Y = A*X + (1-A)*Y', with the weight A read at each bar.
    private void DMA(float[] eval, Entry weight, float[] res, int start) {
        for (int i = 0; i < eval.length; i++) {
            if (i < start) {
                res[i] = BAD_POINT;
            } else if (i == start) {
                // The first valid bar seeds the output with the input value.
                res[i] = eval[i];
            } else {
                float a = getValueByIndex(weight, i);
                res[i] = eval[i] * a + (1 - a) * res[i - 1];
            }
        }
    }
}
