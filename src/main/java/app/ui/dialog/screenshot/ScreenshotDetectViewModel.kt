package app.ui.dialog.screenshot

import android.net.Uri
import app.ui.dialog.DialogPresenter

/**
 * What the popup is about: the screenshot that was detected.
 */
class ScreenshotDetectViewModel(val screenshotUri: Uri) {
    interface ScreenshotDetectPresenter : DialogPresenter {
        /** The write button was tapped for this screenshot. */
        fun onWriteClicked(viewModel: ScreenshotDetectViewModel?)
    }
}
