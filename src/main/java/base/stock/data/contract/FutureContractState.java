package base.stock.data.contract;

/** Where a futures contract stands against its last trading and expiry dates. */
public enum FutureContractState {
    /** Trades normally. */
    NORMAL,
    /** Close to its last trading day. */
    WILL_SOLDOUT,
    /** Close to its expiry. */
    WILL_EXPIRE,
    /** Past expiry but before the last trading day. */
    BETWEEN_EXPIRE_SOLDOUT,
    /** No longer trades. */
    HAD_SOLDOUT
}
