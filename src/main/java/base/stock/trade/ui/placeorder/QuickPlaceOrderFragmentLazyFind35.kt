/*
 * Builds a FrameLayout by reflection from the context held in a shared reference and returns it as
 * a ViewGroup, but only when Volatiles.isOnlineVersion() returns true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import base.stock.tools.Volatiles
import base.stock.tools.defaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentLazyFind35(private val ctx : Ref.ObjectRef<Any?>) : Lambda<ViewGroup>(0), Function0<ViewGroup> {
                override operator fun invoke() : ViewGroup {
                    // The cast runs before the version check, so a null or non-Context element
                    // throws first.
                    val context: android.content.Context = ctx.element as Context
                    if (!Volatiles.isOnlineVersion()) { 
                            throw IllegalStateException("当前状态不应该调用lazyFind")
                        }
                    return FrameLayout::class.java.constructors.first().newInstance(*FrameLayout::class.java.constructors.first().parameterTypes.map {
                            // A parameter of type Context, or of any supertype of the context's
                            // runtime class, receives the context; every other parameter gets its
                            // type's defaultValueByClass.
                            if (it.isAssignableFrom(context.javaClass)) {
                                context
                            } else {
                                it.defaultValueByClass
                            }
                        }.toTypedArray()) as ViewGroup
                }
            }
