/*
 * Picks, bar by bar, between two operands: the first where the condition equals 1, otherwise the
 * second. Either operand may be a constant.
 */
package AST;

import mellelia.Entry;

import java.util.Arrays;
import java.util.Map;

public class IFNode extends ExprNode{
    ExprNode expr,v1,v2;

    public IFNode(ExprNode expr, ExprNode v1, ExprNode v2) {
        this.expr = expr;
        this.v1 = v1;
        this.v2 = v2;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] exprs = (float[]) expr.visit(data).$();
        Entry entry = buildEntry(data);
        float[] res = (float[]) entry.$();
        Entry v1Entry = v1.visit(data);
        float[] v1s;

        // A constant first branch is spread into a full-length array so it can be indexed and
        // scanned for NaNs.
        if (v1Entry.isConstant()) {
            float val = (float)v1Entry.$();
            v1s = new float[exprs.length];
            Arrays.fill(v1s, val);
        } else {
            v1s = (float[]) v1Entry.$();
        }

        Entry t2Entry = v2.visit(data);
        // start ignores NaNs in the condition; bars before start are set to NaN.
        start = Math.max(locateBadPointIndex(v1s), locateBadPointIndex(t2Entry));
        Arrays.fill(res, 0, Math.min(start, res.length), Float.NaN);
        for (int i = start; i < res.length; i++) {
            // Only exactly 1 counts as true; 0 or NaN selects the second branch.
            if(exprs[i] == 1) res[i] = v1s[i];
            else res[i] = getValueByIndex(t2Entry, i);
        }

        return entry;
    }


}
