package app.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A dialog that owns the lifecycle it is given: created in onCreate, resumed while showing and
 * back to created once dismissed. Each showing is pushed on the NavigationStack.
 */
abstract class LifecycleDialog(
    context: Context,
    private val registry: LifecycleRegistry,
    themeResId: Int
) : Dialog(context, themeResId), LifecycleOwner {
    private val record = NavigationStack.StackRecord(this)

    override fun getLifecycle(): Lifecycle = registry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.currentState = Lifecycle.State.CREATED
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setDimAmount(getDimAmount())
        window?.decorView?.addOnLayoutChangeListener { _, l, t, r, b, oldL, oldT, oldR, oldB ->
            onLayout(l != oldL || t != oldT || r != oldR || b != oldB, l, t, r, b)
        }
    }

    override fun onStart() {
        super.onStart()
        registry.currentState = Lifecycle.State.RESUMED
        onRecordPushed(record, NavigationStack.push(record))
    }

    override fun onStop() {
        onRecordPopped(record, NavigationStack.pop(record))
        registry.currentState = Lifecycle.State.CREATED
        super.onStop()
    }

    abstract fun onRecordPushed(stackRecord: NavigationStack.StackRecord, stackDepth: Int)

    abstract fun onRecordPopped(stackRecord: NavigationStack.StackRecord, stackDepth: Int)

    /** Called when the dialog's content lays out. */
    abstract fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int)

    /** The dim applied behind the window. */
    abstract fun getDimAmount(): Float
}
