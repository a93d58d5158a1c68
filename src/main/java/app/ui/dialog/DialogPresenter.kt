package app.ui.dialog

import android.app.Dialog

/**
 * Handed in by the library's caller; told when its dialog closes.
 */
interface DialogPresenter {
    fun onDismissed(dialog: Dialog)
}
