/*
 * Creates an AdjustNumEditText by reflection on each invoke, using the Context stored in the
 * shared Ref, and throws IllegalStateException unless Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.defaultValueByClass
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentLazyFind38(private val ctx : Ref.ObjectRef<Any?>) : Lambda<AdjustNumEditText>(0), Function0<AdjustNumEditText> {
                override operator fun invoke() : AdjustNumEditText {
                    val context: android.content.Context = ctx.element as Context
                    if (!Volatiles.isOnlineVersion()) { 
                            throw IllegalStateException("当前状态不应该调用lazyFind")
                        }
                    // Only the first entry of the public constructor array is used; with a
                    // (Context, AttributeSet, int) constructor, the context fills the first slot
                    // and the other two come from defaultValueByClass for AttributeSet and Int.
                    return AdjustNumEditText::class.java.constructors.first().newInstance(*AdjustNumEditText::class.java.constructors.first().parameterTypes.map {
                            if (it.isAssignableFrom(context.javaClass)) {
                                context
                            } else {
                                it.defaultValueByClass
                            }
                        }.toTypedArray()) as AdjustNumEditText
                }
            }
