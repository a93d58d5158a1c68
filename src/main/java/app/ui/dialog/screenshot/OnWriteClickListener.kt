package app.ui.dialog.screenshot

import android.view.View

/**
 * Hands the dialog's view model to its presenter, then closes the dialog.
 */
class OnWriteClickListener(private val dialog: ScreenshotDetectDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.presenter.onWriteClicked(dialog.viewModel)
        dialog.dismiss()
    }
}
