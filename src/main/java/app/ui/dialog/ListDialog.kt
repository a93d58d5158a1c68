/*
 * Shows a selectable list in a styled dialog. setItems wires up the close controls and the title,
 * then fills a vertical container with one view per entry. Plain and selectable items are rendered
 * the same way, bold entries become section headers, and bold entries without text become
 * dividers. onCreate logs a screen view and swaps in a list-specific window animation. Tapping any
 * item runs the caller's listener and then closes the dialog.
 */
package app.ui.dialog

import app.tracking.EventTracker
import app.tracking.TrackEvent
import app.tracking.TrackScreen
import app.ui.dialog.ListDialogData.ListItem
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.navercorp.nng.android.sdk.R

class ListDialog(context: Context) : StyledDialog(context) {

    fun setItems(
        listItems: List<ListItem>,
        title: String?,
        selectedTitle: String?,
        onClickListener: View.OnClickListener
    ) {
        // A tap on the root area closes the dialog without a tracking event, unlike the close
        // button below.
        findViewById<FrameLayout>(R.id.root_view).setOnClickListener { dismiss() }
        findViewById<View>(R.id.title_close).setOnClickListener {
            dismiss()
            EventTracker.trackEvent(TrackEvent.BOARD_LIST_CLOSE)
        }

        val titleView: TextView = findViewById(R.id.title_view)
        titleView.text = title
        // A null title and an empty title both hide the view, so no blank header row takes up
        // space.
        titleView.visibility =
            if (title == null || title.isEmpty()) View.GONE else View.VISIBLE
        // Wraps the caller's listener so the dialog closes after it runs. The tapped view is
        // passed through so the caller can tell which item was hit.
        val onClick = View.OnClickListener { v ->
            onClickListener.onClick(v)
            dismiss()
        }

        // Views are appended, never cleared, so calling setItems twice on one dialog lists the
        // entries twice.
        itemContainer = findViewById(R.id.nng_dlg_item_list)

        for (i in listItems.indices) {
            val item = listItems[i]
            when (item.type) {
                ListItem.ItemType.ITEM, ListItem.ItemType.SELECTABLE_ITEM -> {
                    val tv = createItemView()
                    tv.text = item.text
                    tv.setOnClickListener(onClick)
                    // Selection is matched by text equality, so every entry whose text equals
                    // selectedTitle is marked selected and shown in bold.
                    tv.isSelected = (item.text == selectedTitle)
                    tv.typeface =
                        if (tv.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                    itemContainer.addView(tv)
                }

                ListItem.ItemType.BOLD_TEXT -> {
                    val titleValue: String? = item.text
                    // A bold item without text becomes a divider, except at the top
                    if (!titleValue.isNullOrEmpty()) {
                        // i != 0 hides the header's own divider for the first entry. For example,
                        // entries [header A, item, header B] show a divider only above B.
                        itemContainer.addView(createBoldItemView(i != 0, titleValue))
                    } else if (i != 0) {
                        itemContainer.addView(createDividerView())
                    }
                }

                else -> {}
            }
        }
    }

    lateinit var itemContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventTracker.trackScreen(TrackScreen.BOARD_LIST)

        // Reads the window attributes, overrides only the animation style and writes them back.
        // With no window, params stays null and nothing changes.
        var params: WindowManager.LayoutParams? = null
        if (this.window != null) params = this.window!!.attributes
        if (params != null) {
            params.windowAnimations = R.style.SelectorDialog_Animation
        }
        window?.attributes = params
    }

    /**
     * Inflated without a parent, so the root's layout_ attributes from the XML are ignored and the
     * container's defaults apply.
     */
    private fun createDividerView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.common_dialog_listitem_divider_layout, null, false)
    }

    private fun createBoldItemView(showDivider: Boolean, title: String): View {
        val item = LayoutInflater.from(context)
            .inflate(R.layout.common_dialog_listitem_bold_layout, null, false)
        val divider = item.findViewById<View>(R.id.text_divider)
        divider.visibility =
            if (showDivider) View.VISIBLE else View.GONE
        val text = item.findViewById<TextView>(R.id.text)
        text.text = title
        return item
    }

    /**
     * The layout's root must be a TextView, or this cast throws ClassCastException.
     */
    private fun createItemView(): TextView {
        return LayoutInflater.from(context)
            .inflate(R.layout.common_dialog_listitem_layout, null, false) as TextView
    }
}
