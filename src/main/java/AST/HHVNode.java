/*
 * Rolling highest value: each bar gets the maximum of the last N values, including its own. N is
 * read from the second child at the first non-NaN bar.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

public class HHVNode extends ExprNode {
    ExprNode exprNode;
    ExprNode N;

    public HHVNode(ExprNode lhs, ExprNode node4) {
        exprNode = lhs;
        N = node4;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] exprs = (float[]) exprNode.visit(data).$();
        start = locateBadPointIndex(exprs);
        Entry entry = buildEntry(data);
        Entry NEntry = N.visit(data);
        int N = (int) getValueByIndex(NEntry, start);
        float[] res = (float[]) entry.$();
        for (int i = 0; i < res.length; i++) {
            // Bars near the start use only the values that exist, so bar 0 is exprs[0]. With N <=
            // 0 every bar is -Float.MAX_VALUE.
            float tmp = -Float.MAX_VALUE;
            for (int k = 0; k < N; k++) {
                if (i - k >= 0) {
                    tmp = Math.max(exprs[i - k], tmp);
                }
            }
            res[i] = tmp;
        }
        return entry;
    }
}
