/*
 * Shows a dimmed dialog whose content is an inflated layout with one image view that takes clicks.
 * initContent inflates the layout against the window's decor root without attaching it, then sets
 * it as the dialog content. After that it looks up the view and gives it an OnWriteClickListener
 * bound to this dialog.
 */
package app.ui.dialog.screenshot

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.dialog.BaseDialog
import com.navercorp.nng.android.sdk.R

class ScreenshotDetectDialog(
    context: Activity
) : BaseDialog<ScreenshotDetectViewModel, ScreenshotDetectViewModel.ScreenshotDetectPresenter>(context) {
    lateinit var rootView: View
    lateinit var writeImageView: View

    override fun initContent(savedInstanceState: Bundle?) {
        rootView = LayoutInflater.from(context).inflate(
            R.layout.dlg_popup_screenshot_detect,
            window!!.decorView.rootView as ViewGroup,
            false
        )
        setContentView(rootView)
        // This must follow setContentView's setup of rootView, since the lookup searches rootView;
        // the listener on the next line needs writeImageView assigned first.
        initWriteImageView()
        writeImageView.setOnClickListener(OnWriteClickListener(this))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    override fun getDimAmount(): Float = 0.7f

    fun initWriteImageView() {
        writeImageView = rootView.findViewById(R.id.dlg_popup_screenshot_detect_write_iv)
    }
}
