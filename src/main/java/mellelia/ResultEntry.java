package mellelia;

import java.util.Collections;
import java.util.List;

import parser.Decoration;

/**
 * One output line of an indicator formula: its name, one value per bar (NaN where there is none)
 * and the decorations that tell how it is drawn.
 */
public class ResultEntry {

    private final String name;
    private final float[] values;
    private final List<Decoration> decorations;

    public ResultEntry(String name, float[] values, List<Decoration> decorations) {
        this.name = name;
        this.values = values;
        this.decorations = decorations == null ? Collections.<Decoration>emptyList() : decorations;
    }

    public String getName() {
        return name;
    }

    public float[] getValues() {
        return values;
    }

    public float[] values() {
        return values;
    }

    public float[] getPoints() {
        return values;
    }

    public float[] $() {
        return values;
    }

    public List<Decoration> getDecorations() {
        return decorations;
    }

    @Override
    public String toString() {
        return name + java.util.Arrays.toString(values);
    }
}
