/*
 * Produces a new AppCompatTextView by reflection each time it is invoked, filling constructor
 * arguments from the context in the shared Ref, and only when Volatiles.isOnlineVersion() returns
 * true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.Volatiles
import base.stock.tools.defaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentLazyFind47(private val ctx : Ref.ObjectRef<Any?>) : Lambda<AppCompatTextView>(0), Function0<AppCompatTextView> {
                override operator fun invoke() : AppCompatTextView {
                    val context: android.content.Context = ctx.element as Context
                    if (!Volatiles.isOnlineVersion()) { 
                            throw IllegalStateException("当前状态不应该调用lazyFind")
                        }
                    // newInstance wraps any exception from the constructor in
                    // InvocationTargetException, and the argument array must match the chosen
                    // constructor's parameter count and types.
                    return AppCompatTextView::class.java.constructors.first().newInstance(*AppCompatTextView::class.java.constructors.first().parameterTypes.map {
                            if (it.isAssignableFrom(context.javaClass)) {
                                context
                            } else {
                                it.defaultValueByClass
                            }
                        }.toTypedArray()) as AppCompatTextView
                }
            }
