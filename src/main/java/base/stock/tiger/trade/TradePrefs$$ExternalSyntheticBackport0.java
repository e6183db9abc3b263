/*
 * Declares an empty final class with no fields or methods.
 */
package base.stock.tiger.trade;

public final class TradePrefs$$ExternalSyntheticBackport0 {
}
