/*
 * Runs a block of statements once for each bar where the condition equals 1, passing that bar
 * index so assignments write only that slot. The returned entry is a fresh array that is never
 * written.
 */
package AST;

import mellelia.Entry;

import java.util.ArrayList;
import java.util.Map;

public class IFSTMTNode extends ExprNode{
    ExprNode expr;
    ArrayList<StmtNode> stmt;

    public IFSTMTNode(ExprNode expr, ArrayList<StmtNode> stmt) {
        this.expr = expr;
        this.stmt = stmt;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] exprs = (float[]) expr.visit(data).$();
        Entry entry = buildEntry(data);
        start = locateBadPointIndex(exprs);
        float[] res = (float[]) entry.$();

        for (int i = start; i < res.length; i++) {
            if (exprs[i] == 1) {
                for (StmtNode stmtNode : stmt) {
                    // The statements run in list order within a bar, so a later statement sees the
                    // slot that an earlier one just wrote.
                    stmtNode.evalE(data,i);
                }
            }
        }
        return entry;
    }
}
