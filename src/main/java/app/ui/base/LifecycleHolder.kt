package app.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Holds a fresh lifecycle for a dialog, which moves it as it is created, shown and dismissed.
 */
class LifecycleHolder : LifecycleOwner {
    private val registry = LifecycleRegistry(this)

    override fun getLifecycle(): LifecycleRegistry = registry
}
