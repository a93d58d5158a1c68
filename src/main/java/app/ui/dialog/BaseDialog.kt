/*
 * Provides a generic dialog base that pairs a view model slot and a presenter with a
 * lifecycle-aware dialog using a translucent theme. Subclasses build their views in initContent,
 * which runs right after the framework's onCreate. Every dismissal is reported to the presenter
 * first, including a touch release that no view handled.
 */
package app.ui.dialog

import app.ui.base.LifecycleDialog
import app.ui.base.LifecycleHolder
import app.ui.base.NavigationStack
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import com.navercorp.nng.android.sdk.R

abstract class BaseDialog<VM, P : DialogPresenter>(context: Context) :
    LifecycleDialog(context, LifecycleHolder().getLifecycle(), R.style.Theme_NNG_Android_Translucent) {

    var viewModel: VM? = null
    /**
     * Must be assigned before dismiss runs, because dismiss reads it.
     */
    lateinit var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent(savedInstanceState)
    }

    override fun dismiss() {
        presenter.onDismissed(this)
        super.dismiss()
    }

    override fun onRecordPopped(stackRecord: NavigationStack.StackRecord, stackDepth: Int) {}

    abstract fun initContent(savedInstanceState: Bundle?)

    override fun onRecordPushed(stackRecord: NavigationStack.StackRecord, stackDepth: Int) {}

    override fun show() {
        super.show()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            dismiss()
            return false
        }
        return false
    }
}
