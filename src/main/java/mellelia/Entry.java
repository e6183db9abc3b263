/*
 * Holds a float array as an entry's value, with its decorations and the set of names it has been
 * marked as a result for.
 */
package mellelia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import parser.Decoration;

public class Entry {

    float[] object;
    List<Decoration> decorations;
    Map<String, Boolean> isResult = new HashMap<>();

    public Entry(float[] object) {
        this.object = object;
    }

    /**
     * Unchecked cast of the stored array to the type the caller expects; a mismatch throws
     * ClassCastException where the result is used.
     */
    public <E> E $() {
        return (E) object;
    }

    public boolean isConstant() {
        return false;
    }

    public boolean isVarName() {
        return false;
    }

    /**
     * True once setResult has been called with this name; only key presence counts, the stored
     * values are never read.
     */
    public boolean isResult(String name) {
        if (isResult.containsKey(name)) {
            return true;
        } else {
            return false;
        }
    }

    public List<Decoration> getDecorations() {
        return decorations;
    }

    public void setDecorations(List<Decoration> decorations) {
        this.decorations = decorations;
    }

    public void setResult(String name) {
        isResult.put(name, true);
    }

}
