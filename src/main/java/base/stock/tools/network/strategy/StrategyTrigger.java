package base.stock.tools.network.strategy;

/** Told when a strategy's condition is met (e.g. too many failures in a row). */
public interface StrategyTrigger {
    void onTrigger();
}
