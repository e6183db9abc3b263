/*
 * Adds a subscription check on a possibly null StrategyDetail, exposed to Java under the
 * StrategySubscribeResponseKt class name.
 */
@file:JvmName("StrategySubscribeResponseKt")

package base.stock.discovery.data

/**
 * A null receiver or null subStatus gives false; only a subStatus of 1 gives true.
 */
fun StrategyDetail?.isSubscribe():Boolean{
    return this?.subStatus?.let {
        it == 1
    }?:false
}
