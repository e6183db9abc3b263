/*
 * Assigns a value to a name: visit stores the right-hand side under the string the left side
 * evaluates to.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

public class NewAssignNode extends ExprNode{
    ExprNode lhs;
    ExprNode rhs;

    public NewAssignNode(ExprNode name, ExprNode rhs) {
        this.lhs = name;
        this.rhs = rhs;
    }

    @Override
    public Entry visit(Map<String,Entry> data) {
        Entry value = rhs.visit(data);
        data.put((String)lhs.visit(data).$(),value);
        return value;
    }

    /**
     * Per-bar form: the left side must evaluate to a series, and its slot i is overwritten in
     * place with the right side's value at bar i.
     */
    public Entry evalE(Map<String, Entry> data,int i) {
        float[] valL = (float[])lhs.visit(data).$();
        Entry entry = rhs.visit(data);
        valL[i] = getValueByIndex(entry, i);
        return entry;
    }
}
