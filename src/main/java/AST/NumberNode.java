/*
 * A numeric literal parsed once from text and returned as a constant entry. Unparsable text leaves
 * the value at 0.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

public class NumberNode extends ExprNode{

    float val;

    public NumberNode(String name) {
        try {
            val = Float.parseFloat(name);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Entry visit(Map<String,Entry> data) {
        return buildConstantEntry(val);
    }
}
