/*
 * Constructs an OddLotKeyboard by reflection from the context in the shared Ref on every invoke,
 * and throws IllegalStateException unless Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.defaultValueByClass
import base.stock.trade.ui.keyboard.OddLotKeyboard
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * The Ref is kept rather than its value, so the context may be set or replaced after this object
 * is created and before it is invoked.
 */
class QuickPlaceOrderFragmentLazyFind5(private val ctx : Ref.ObjectRef<Any?>) : Lambda<OddLotKeyboard>(0), Function0<OddLotKeyboard> {
                override operator fun invoke() : OddLotKeyboard {
                    val context: android.content.Context = ctx.element as Context
                    if (!Volatiles.isOnlineVersion()) { 
                            throw IllegalStateException("当前状态不应该调用lazyFind")
                        }
                    return OddLotKeyboard::class.java.constructors.first().newInstance(*OddLotKeyboard::class.java.constructors.first().parameterTypes.map {
                            // Every parameter able to hold the context gets it, even if several
                            // are Context-typed.
                            if (it.isAssignableFrom(context.javaClass)) {
                                context
                            } else {
                                it.defaultValueByClass
                            }
                        }.toTypedArray()) as OddLotKeyboard
                }
            }
