/*
 * Extends Contract with a leg size and a BUY or SELL direction, compares legs by option identity,
 * and formats a leg as a compact space-separated symbol.
 */
package base.stock.data.contract;

import base.stock.data.Region;

public class ContractLeg extends Contract {
    /**
     * Defaults to one unit; toComplexSymbol2 divides it by a caller-given count.
     */
    int size = 1;
    String direction;


    public ContractLeg() {
    }

    public ContractLeg(Contract baseContract) {
        super(baseContract);
    }

    public ContractLeg(String ticker, String name, Region region, SecType secType, String expiry, String strike, OptRight optRight) {
        super(ticker, name, region, secType, expiry, strike, optRight);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Any value other than a case-insensitive BUY becomes BUY, so even an unrecognised string
     * flips to "BUY". Direction must be set before calling, because equalsIgnoreCase is invoked on
     * it.
     */
    public void switchDirection() {
        direction = direction.equalsIgnoreCase("BUY") ? "SELL" : "BUY";
    }

    public String getDirection() {
        // Upper-cases for callers while the stored value keeps whatever case was set.
        return direction != null ? direction.toUpperCase() : null;
    }

    /**
     * Direction and size are not compared, so a buy and a sell leg on the same option count as the
     * same. Symbol, expiry, strike and right must be non-null on this leg.
     */
    public boolean isSame(ContractLeg another) {
        if (this == another) {
            return true;
        }
        return symbol.equals(another.symbol)
                && expiry.equals(another.expiry)
                && strike.equals(another.strike)
                && right.equals(another.right);
    }

    public String toFactorString() {
        return "ContractLeg{" +
                "symbol='" + symbol + '\'' +
                ", expiry='" + expiry + '\'' +
                ", strike='" + strike + '\'' +
                ", right=" + right +
                ", direction='" + direction + '\'' +
                '}';
    }

    public String toComplexSymbol() {
        String temp;
        if (direction.equalsIgnoreCase("buy")) {
            temp = "B";
        } else {
            temp = "S";
        }
        // Any direction other than buy yields S, so a sell leg of size 2 ends in "S 2"; the right
        // is rendered through toSimpleString.
        return symbol + " " + getExpiry() + " " + strike + " " + right.toSimpleString() + " " + temp + " " + size;
    }

    public String toComplexSymbol2(int num) {
        String temp;
        if (direction.equalsIgnoreCase("buy")) {
            temp = "B";
        } else {
            temp = "S";
        }
        // Integer division: size 6 with num 2 gives 3, while size 3 with num 2 gives 1. num must
        // be nonzero or Java throws ArithmeticException.
        return symbol + " " + getExpiry() + " " + strike + " " + right.toSimpleString() + " " + temp + " " + size / num;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setLastPrice(Double latestPrice) {
        this.latestPrice = latestPrice;
    }
}
