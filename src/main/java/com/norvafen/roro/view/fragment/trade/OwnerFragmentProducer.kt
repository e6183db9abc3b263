/*
 * Returns the captured fragment unchanged on every invocation, for code that expects a
 * zero-argument producer of a Fragment.
 */
package com.norvafen.roro.view.fragment.trade

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class OwnerFragmentProducer(val fragment: Fragment): Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
