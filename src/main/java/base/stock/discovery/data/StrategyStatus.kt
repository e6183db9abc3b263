/*
 * Wraps a nullable status that isSubscribe reads as a yes-or-no subscription flag.
 */
package base.stock.discovery.data

data class StrategyStatus(
    val status:Int?
){
    /**
     * Only a status of 1 gives true; a null status or any other value gives false.
     */
    fun isSubscribe():Boolean{
        return status?.let {
            it == 1
        }?:false
    }
}
