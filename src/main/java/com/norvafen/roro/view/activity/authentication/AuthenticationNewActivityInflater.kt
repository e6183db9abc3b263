/*
 * Adapts the generated binding's inflate call into a function value, for callers that take a
 * (LayoutInflater) -> binding lambda.
 */
package com.norvafen.roro.view.activity.authentication

import android.view.LayoutInflater
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding

internal object AuthenticationNewActivityInflater : (LayoutInflater) -> ActivityAuthenticationNewBinding {
    override fun invoke(p1: LayoutInflater): ActivityAuthenticationNewBinding {
        return ActivityAuthenticationNewBinding.inflate(p1)
    }
}
