/*
 * Adjusts a dialog's window just before it appears so that it matches the hosting activity. show
 * finds that activity through the dialog's context. It then copies the parent window's flags and
 * system UI visibility and adds touch passthrough, dimming, a transparent background and immersive
 * navigation hiding. The window is made non-focusable while the base show adds it, and
 * focusability is restored right after. With no window or no resolvable activity, the base show
 * runs without any of this styling.
 */
package app.ui.dialog

import app.util.device.DeviceUtils
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import com.navercorp.nng.android.sdk.R

open class StyledDialog(context: Context) : Dialog(context) {
    override fun show() {
        val win: Window? = this.window
        if (win != null) {
            var activity: Activity? = null
            // The caller's context: Dialog wraps it in a ContextThemeWrapper of its own.
            val context = (this.context as ContextWrapper).baseContext

            // Resolve the hosting activity from a wrapper's base context, else from the context itself
            if (context is ContextThemeWrapper && context.baseContext is Activity) {
                activity = context.baseContext as Activity
            } else if (context is ContextWrapper && context.baseContext is Activity) {
                activity = context.baseContext as Activity
            } else {
                // An activity passed in directly fails both checks above, because its own base
                // context is not an activity, so it is taken here. Any other context yields null
                // and skips the styling.
                activity = context as? Activity
            }

            activity?.let {
                val parentWin = it.window
                val attr = win.attributes
                // The dialog's own flags are replaced by the parent's, so a fullscreen activity
                // keeps fullscreen in the dialog. NOT_TOUCH_MODAL lets outside touches reach the
                // windows behind, and WATCH_OUTSIDE_TOUCH still reports them to the dialog.
                attr.flags = parentWin.attributes.flags or LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or LayoutParams.FLAG_DIM_BEHIND
                attr.windowAnimations = R.style.CustomDialog_Animation
                win.attributes = attr
                val softKeyExist: Boolean = DeviceUtils.hasNavigationBar()
                if (softKeyExist) {
                    win.navigationBarColor = Color.TRANSPARENT
                }

                // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard
                // opens.
                win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

                win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Starts from the activity's current visibility so its choices carry over, then
                // adds a hidden navigation bar with sticky immersive mode.
                val flags: Int = parentWin.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Not focusable while showing so the system bars stay hidden
                win.setFlags(LayoutParams.FLAG_NOT_FOCUSABLE, LayoutParams.FLAG_NOT_FOCUSABLE)
                win.decorView.systemUiVisibility = flags
            }
        }

        super.show()
        // Clearing the flag lets the shown dialog take focus and key events such as back.
        this.window?.clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
