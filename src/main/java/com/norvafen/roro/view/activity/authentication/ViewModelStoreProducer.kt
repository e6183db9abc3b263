/*
 * Supplies the activity's own ViewModelStore, so created ViewModels are scoped to that activity.
 */
package com.norvafen.roro.view.activity.authentication

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
