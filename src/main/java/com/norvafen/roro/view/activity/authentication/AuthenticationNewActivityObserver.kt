/*
 * Bridges a Kotlin lambda to a LiveData Observer, passing each changed value straight to it.
 */
package com.norvafen.roro.view.activity.authentication

import androidx.lifecycle.Observer

internal class AuthenticationNewActivityObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
