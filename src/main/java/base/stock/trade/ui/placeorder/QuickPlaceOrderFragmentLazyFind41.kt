/*
 * Makes a new ImageView through reflection each time it is invoked, passing the Context read from
 * the shared Ref, and fails with IllegalStateException unless Volatiles.isOnlineVersion() holds.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.defaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentLazyFind41(private val ctx : Ref.ObjectRef<Any?>) : Lambda<ImageView>(0), Function0<ImageView> {
                override operator fun invoke() : ImageView {
                    // The element is read on every call, so this picks up whatever context was
                    // last stored in the Ref.
                    val context: android.content.Context = ctx.element as Context
                    if (!Volatiles.isOnlineVersion()) { 
                            throw IllegalStateException("当前状态不应该调用lazyFind")
                        }
                    return ImageView::class.java.constructors.first().newInstance(*ImageView::class.java.constructors.first().parameterTypes.map {
                            // isAssignableFrom lets a declared Context parameter accept subclasses
                            // such as an Activity.
                            if (it.isAssignableFrom(context.javaClass)) {
                                context
                            } else {
                                it.defaultValueByClass
                            }
                        }.toTypedArray()) as ImageView
                }
            }
