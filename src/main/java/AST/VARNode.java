package AST;

import mellelia.ConstantEntry;
import mellelia.Entry;

import java.util.Map;

/**
 * A name in a formula. Once the name is in data (a parameter, a price field or an earlier
 * assignment) it stands for that value; before, it stands for the name itself, so an assignment
 * can store its value under it.
 */
public class VARNode extends ExprNode {

    /** Value of a bar where nothing is drawn. */
    static final String DRAWNULL = "DRAWNULL";

    public String name;

    public VARNode(String name) {
        this.name = name;
    }

    public Entry getVarEntry() {
        final String varName = name;
        return new Entry(null) {
            @Override
            public <E> E $() {
                return (E) varName;
            }

            @Override
            public boolean isVarName() {
                return true;
            }
        };
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        Entry entry = data.get(name);
        if (entry != null) {
            return entry;
        }
        if (DRAWNULL.equals(name)) {
            return new ConstantEntry(BAD_POINT);
        }
        return getVarEntry();
    }
}
