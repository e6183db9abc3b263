/*
 * Returns a newly built ImageView on each call, constructed by reflection from the context in the
 * shared Ref, after requiring Volatiles.isOnlineVersion() to be true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.defaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentLazyFind44(private val ctx : Ref.ObjectRef<Any?>) : Lambda<ImageView>(0), Function0<ImageView> {
                override operator fun invoke() : ImageView {
                    val context: android.content.Context = ctx.element as Context
                    // This throws before any view is built, so no constructor runs when the check
                    // fails.
                    if (!Volatiles.isOnlineVersion()) { 
                            throw IllegalStateException("当前状态不应该调用lazyFind")
                        }
                    return ImageView::class.java.constructors.first().newInstance(*ImageView::class.java.constructors.first().parameterTypes.map {
                            if (it.isAssignableFrom(context.javaClass)) {
                                context
                            } else {
                                // Parameters the context cannot fill, such as an AttributeSet or a
                                // style int, receive defaultValueByClass of their type.
                                it.defaultValueByClass
                            }
                        }.toTypedArray()) as ImageView
                }
            }
