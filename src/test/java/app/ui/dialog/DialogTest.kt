/*
 * Robolectric tests for the library's dialogs, run on a set-up Activity. Each test shows a dialog,
 * then checks its rows, buttons, window flags and animations through its views and window
 * attributes. It taps views with performClick or raw touch events, then checks that the dialog
 * closed and told its listener or presenter. Tracking is checked through the lines EventTracker
 * writes to the Android log, which ShadowLog captures.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import app.ui.dialog.ListDialogData.ListItem
import app.ui.dialog.ListDialogData.ListItem.ItemType
import app.ui.dialog.screenshot.ScreenshotDetectDialog
import app.ui.dialog.screenshot.ScreenshotDetectViewModel
import com.navercorp.nng.android.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DialogTest {
    /**
     * Built through create, start and resume, so dialogs opened on it have a live host window;
     * JUnit makes a fresh one for each test.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * EventTracker writes each call with Log.i under this tag, so messages such as "screen
     * BOARD_LIST" show what was tracked.
     */
    private fun trackerLogs() = ShadowLog.getLogsForTag("EventTracker").map { it.msg }

    /**
     * The layout is set before show and items are added only after it; the third argument, "B",
     * equals the text of the SELECTABLE_ITEM that later comes out selected and bold.
     */
    private fun listDialog(items: List<ListItem>, title: String?, onClick: (View) -> Unit = {}) =
        ListDialog(activity).apply {
            setContentView(R.layout.nng_dlg_list)
            show()
            setItems(items, title, "B", onClick)
        }

    /**
     * Four items give four rows. The heading in first place hides its text_divider, only "B" is
     * selected and bold, and a non-empty title shows. Tapping a row passes that same view to the
     * callback and closes the dialog.
     */
    @Test
    fun listDialogShowsRowsAndRunsTheTappedOne() {
        var tapped: View? = null
        val dialog = listDialog(
            listOf(
                ListItem(ItemType.BOLD_TEXT, "Head"), ListItem(ItemType.ITEM, "A"),
                ListItem(ItemType.SELECTABLE_ITEM, "B"), ListItem(ItemType.BOLD_TEXT)
            ), "Title"
        ) { tapped = it }
        val rows = dialog.itemContainer
        assertEquals(4, rows.childCount)
        assertEquals(View.GONE, rows.getChildAt(0).findViewById<View>(R.id.text_divider).visibility)
        val a = rows.getChildAt(1) as TextView
        val b = rows.getChildAt(2) as TextView
        assertEquals("A", a.text.toString())
        assertTrue(b.isSelected && b.typeface == Typeface.DEFAULT_BOLD)
        assertFalse(a.isSelected || a.typeface == Typeface.DEFAULT_BOLD)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.title_view).visibility)
        assertEquals(R.style.SelectorDialog_Animation, dialog.window!!.attributes.windowAnimations)
        assertTrue("screen BOARD_LIST" in trackerLogs())

        a.performClick()
        assertSame(a, tapped)
        assertFalse(dialog.isShowing)
    }

    /**
     * Three items give only two rows, because the leading textless BOLD_TEXT adds none. The
     * heading, now after a row, shows its text_divider, and an empty title hides the title view.
     */
    @Test
    fun listDialogHeadingsDividersTitleAndClosing() {
        val dialog = listDialog(
            listOf(ListItem(ItemType.BOLD_TEXT), ListItem(ItemType.ITEM, "A"), ListItem(ItemType.BOLD_TEXT, "Head")),
            ""
        )
        val rows = dialog.itemContainer
        assertEquals(2, rows.childCount)
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById<View>(R.id.text_divider).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.title_view).visibility)

        dialog.findViewById<View>(R.id.root_view).performClick()
        assertFalse(dialog.isShowing)
        // Shown again so the close button is tried on an open dialog.
        dialog.show()
        dialog.findViewById<View>(R.id.title_close).performClick()
        assertFalse(dialog.isShowing)
        // Both closes write to the same log, so this only proves that at least one of them tracked
        // BOARD_LIST_CLOSE.
        assertTrue("event BOARD_LIST_CLOSE" in trackerLogs())
    }

    /**
     * Of the five labels, null and empty ones leave their buttons hidden, while a lone space still
     * counts as text and labels the positive button. Its tap gives the listener this dialog and 0,
     * then closes it.
     */
    @Test
    fun messageDialogHidesEmptyButtonsAndRunsTheTappedOne() {
        val dialog = MessageDialog(activity)
        dialog.setContentView(R.layout.nng_dlg_message)
        dialog.bindViews()
        dialog.titleView.text = "Title"
        dialog.contentView.text = "Content"
        dialog.show()
        var got: Pair<DialogInterface, Int>? = null
        dialog.setButtons(null, null, "", null, " ") { d, which -> got = d to which }
        assertEquals(View.GONE, dialog.negativeButton.visibility)
        assertEquals(View.GONE, dialog.neutralButton.visibility)
        assertEquals(View.VISIBLE, dialog.positiveButton.visibility)
        assertEquals(" ", dialog.positiveButton.text.toString())

        dialog.positiveButton.performClick()
        assertEquals(dialog to 0, got)
        assertFalse(dialog.isShowing)
    }

    /**
     * The Activity and a ContextThemeWrapper around it must give the same result, while the next
     * test shows that an application context does not.
     */
    @Test
    fun styledDialogTakesTheHostWindowsSettings() {
        activity.window.addFlags(LayoutParams.FLAG_FULLSCREEN)
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        for (context in listOf(activity, ContextThemeWrapper(activity, 0))) {
            val dialog = StyledDialog(context)
            dialog.show()
            val window = dialog.window!!
            val flags = LayoutParams.FLAG_FULLSCREEN or LayoutParams.FLAG_NOT_TOUCH_MODAL or
                LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or LayoutParams.FLAG_DIM_BEHIND
            // The mask adds FLAG_NOT_FOCUSABLE but the expected value leaves it out, so this
            // checks both that the four flags are set and that NOT_FOCUSABLE is clear.
            assertEquals(flags, window.attributes.flags and (flags or LayoutParams.FLAG_NOT_FOCUSABLE))
            assertEquals(R.style.CustomDialog_Animation, window.attributes.windowAnimations)
            assertEquals(Color.TRANSPARENT, (window.decorView.background as ColorDrawable).color)
            val ui = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            // Exact equality: the decor view carries these four system UI flags and no others.
            assertEquals(ui, window.decorView.systemUiVisibility)
        }
    }

    /**
     * With only an application context there is no Activity to copy from, so neither
     * WATCH_OUTSIDE_TOUCH nor the custom animation is applied.
     */
    @Test
    fun styledDialogWithoutAnActivityKeepsTheWindowDefaults() {
        val dialog = StyledDialog(ContextThemeWrapper(activity.application, android.R.style.Theme))
        dialog.show()
        val attributes = dialog.window!!.attributes
        assertEquals(0, attributes.flags and LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        assertNotEquals(R.style.CustomDialog_Animation, attributes.windowAnimations)
    }

    /**
     * Records every presenter call in order, so tests can check that each was made exactly once.
     */
    private class Presenter : ScreenshotDetectViewModel.ScreenshotDetectPresenter {
        val written = ArrayList<ScreenshotDetectViewModel?>()
        val dismissed = ArrayList<Dialog>()
        override fun onWriteClicked(viewModel: ScreenshotDetectViewModel?) { written.add(viewModel) }
        override fun onDismissed(dialog: Dialog) { dismissed.add(dialog) }
    }

    private fun screenshotDialog(presenter: Presenter) = ScreenshotDetectDialog(activity).apply {
        this.presenter = presenter
        viewModel = ScreenshotDetectViewModel(Uri.parse("file:///shot.png"))
        show()
    }

    /**
     * Checks the 0.7 dim with FLAG_DIM_BEHIND set. Tapping the write image passes the dialog's
     * view model to onWriteClicked, closes the dialog and reaches onDismissed once.
     */
    @Test
    fun screenshotDetectDialogHandsTheWriteTapToItsPresenter() {
        val presenter = Presenter()
        val dialog = screenshotDialog(presenter)
        val attributes = dialog.window!!.attributes
        assertEquals(0.7f, attributes.dimAmount)
        assertEquals(LayoutParams.FLAG_DIM_BEHIND, attributes.flags and LayoutParams.FLAG_DIM_BEHIND)
        assertTrue(dialog.writeImageView.isShown)

        dialog.writeImageView.performClick()
        assertEquals(listOf(dialog.viewModel), presenter.written)
        assertEquals(listOf<Dialog>(dialog), presenter.dismissed)
        assertFalse(dialog.isShowing)
    }

    /**
     * A touch at (1, 1) leaves the dialog open on ACTION_DOWN. The matching ACTION_UP closes it,
     * calls onDismissed once and never calls onWriteClicked.
     */
    @Test
    fun screenshotDetectDialogClosesOnATouchThatNoViewTakes() {
        val presenter = Presenter()
        val dialog = screenshotDialog(presenter)
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(dialog.isShowing)
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertFalse(dialog.isShowing)
        assertEquals(listOf<Dialog>(dialog), presenter.dismissed)
        assertTrue(presenter.written.isEmpty())
    }
}
