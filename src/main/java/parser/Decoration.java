/*
 * Names the display decorations a statement can carry, each holding its own spelling.
 */
package parser;

public enum Decoration {
	COLORSTICK("COLORSTICK"), CIRCLEDOT("CIRCLEDOT"),BROKENLINE("BROKENLINE");
	private String name;
	
	private Decoration(String name) {
		this.name= name;
	}
	
	/**
	 * Matches only COLORSTICK and CIRCLEDOT. Any other name, BROKENLINE included, gives null.
	 */
	public static Decoration getDecoration(String name) {
		switch(name) {
		case "COLORSTICK":
			return COLORSTICK;
		case "CIRCLEDOT":
			return CIRCLEDOT;
		default:
			return null;
		}
	}
	
	public String getName() { return this.name; }
}
