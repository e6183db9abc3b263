/*
 * Lets activities and fragments get view models from one process-wide ViewModelStore, so every
 * caller that asks for the same class gets the same instance, and that instance outlives any
 * single screen.
 */
package base.stock.tools.component

import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Created on first access and never cleared here, so the view models it stores live as long as the
 * process.
 */
val appViewModelStore: ViewModelStore by lazy { ViewModelStore() }

@MainThread
inline fun <reified VM : ViewModel> Fragment.applicationViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createViewModelLazy(
    VM::class,
    { appViewModelStore },
    factoryProducer = factoryProducer
        ?: { ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application) }
)

@MainThread
inline fun <reified VM : ViewModel> ComponentActivity.applicationViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = ViewModelLazy(
    VM::class,
    { appViewModelStore },
    factoryProducer ?: { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
)
