/*
 * Wraps one fragment as a function that always returns that same instance.
 */
package com.norvafen.roro.view.fragment

import androidx.fragment.app.Fragment

internal class HomeNewFragmentFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
