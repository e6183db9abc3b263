/*
 * Supplies the activity's default ViewModel factory on demand, for use as the factory producer
 * when creating a ViewModel.
 */
package com.norvafen.roro.view.activity.authentication

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
