/*
 * Multiplies the operand by −1 or 1; a constant stays constant, and a series is copied with the
 * sign applied into the array of the entry from buildEntry.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

/**
 * A sign before an operand: "-" negates it, "+" keeps it.
 */
public class UnaryOpNode extends ExprNode {

    String op;
    ExprNode exprNode;

    public UnaryOpNode(String op, ExprNode exprNode) {
        this.op = op;
        this.exprNode = exprNode;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        Entry value = exprNode.visit(data);
        // Any op other than "-", null included, keeps the sign.
        float sign = "-".equals(op) ? -1 : 1;
        if (value.isConstant()) {
            return buildConstantEntry(sign * getValueByIndex(value, 0));
        }
        float[] exprs = (float[]) value.$();
        Entry entry = buildEntry(data);
        float[] res = (float[]) entry.$();
        for (int i = 0; i < res.length; i++) {
            res[i] = sign * exprs[i];
        }
        return entry;
    }
}
