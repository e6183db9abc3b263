/*
 * Names the price adjustment mode, each with a short alias used as its string form, and converts
 * it to and from the words exchanged with other code.
 */
package base.stock.data;

public enum Right {
    DEFAULT("br"),
    AFTER_RIGHT("ar"),
    /**
     * DEFAULT shares this alias, so both print as "br". getSyncOption still returns an empty
     * string for DEFAULT.
     */
    BEFORE_RIGHT("br"),
    NO_RIGHT("nr");

    private final String alias;

    Right(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        return this.alias;
    }

    public String getSyncOption(){
        switch (this){
            case AFTER_RIGHT:
                return "AFTER";
            case BEFORE_RIGHT:
                return "BEFORE";
            case NO_RIGHT:
                return "NO";
            default:
                return "";
        }
    }

    /**
     * Accepts the full word or the alias, ignoring case. "br" therefore yields BEFORE_RIGHT, never
     * DEFAULT, and null or any other text yields DEFAULT.
     */
    public static Right fromString(String right) {
        if ("BEFORE".equalsIgnoreCase(right) || BEFORE_RIGHT.alias.equalsIgnoreCase(right)) {
            return Right.BEFORE_RIGHT;
        } else if ("AFTER".equalsIgnoreCase(right) || AFTER_RIGHT.alias.equalsIgnoreCase(right)) {
            return Right.AFTER_RIGHT;
        } else if ("NO".equalsIgnoreCase(right) || NO_RIGHT.alias.equalsIgnoreCase(right)) {
            return Right.NO_RIGHT;
        } else {
            return Right.DEFAULT;
        }
    }
}
