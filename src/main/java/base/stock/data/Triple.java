/*
 * Holds three final references; equals and hashCode both use the same three fields, null-tolerant
 * through Objects, so equal triples hash alike.
 */
package base.stock.data;

import java.util.Objects;

/** Three values held together, read through the public fields. */
public class Triple<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Type arguments are erased, so any Triple with equal fields matches, whatever its
        // declared types.
        if (!(o instanceof Triple)) return false;
        Triple<?, ?, ?> t = (Triple<?, ?, ?>) o;
        return Objects.equals(first, t.first) && Objects.equals(second, t.second) && Objects.equals(third, t.third);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }

    @Override
    public String toString() {
        // Nulls print as null.
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
