/*
 * Abstract base that stores a source Location given at construction and returns it from
 * location().
 */
package parser;

public abstract class Stmt {
    protected Location   location;
    
    public Stmt(Location loc) {
        location = loc;
    }
    public Location location() {
        return location;
    }
}
