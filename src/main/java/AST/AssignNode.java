/*
 * Evaluates the right-hand side, tags the entry with the collected decorations and the variable's
 * name, then stores it in data under that name so later statements can read it.
 */
package AST;

import mellelia.Entry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import parser.Decoration;

public class AssignNode extends ExprNode{

    List<Decoration> decorate = new ArrayList<>();

    VARNode lhs;
    ExprNode rhs;

    public AssignNode(ExprNode expr, ExprNode expr1) {
        lhs = (VARNode) expr;
        rhs = expr1;
    }

    @Override
    public Entry visit(Map<String,Entry> data) {
        Entry value = rhs.visit(data);
        value.setDecorations(decorate);
        String name =(String)lhs.getVarEntry().$();
        value.setResult(name);// VAR
        data.put(name,value);
        return value;
    }
}
