/*
 * Bar-wise minimum of two operands, each a series or a constant.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

public class MINNode extends ExprNode {
    ExprNode t2;
    ExprNode t1;
    public MINNode(ExprNode t2, ExprNode t1) {
        this.t2 = t2;
        this.t1 = t1;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        Entry entry1 = t1.visit(data);
        Entry entry2 = t2.visit(data);
        Entry entry = buildEntry(data);
        float[] res = (float[]) entry.$();

        for (int i = 0; i < res.length; i++) {
            // A NaN on either side gives NaN, since Math.min propagates it.
            res[i] = Math.min(getValueByIndex(entry1, i), getValueByIndex(entry2, i));
        }

        return entry;
    }
}
