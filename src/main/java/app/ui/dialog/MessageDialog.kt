/*
 * Presents a title, a message and up to three buttons in a styled dialog. bindViews must run once
 * the layout is in place and before setButtons, because setButtons writes to the lateinit button
 * fields and throws if they are unset. Each button that has text forwards its click to the
 * matching listener and then closes the dialog; a button without text is hidden. In onCreate the
 * dialog registers itself as its own dismiss listener, and that callback does nothing.
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.navercorp.nng.android.sdk.R

class MessageDialog(context: Context) : StyledDialog(context), DialogInterface.OnDismissListener {
    /**
     * These fields are assigned only in bindViews.
     */
    lateinit var titleView: TextView
    lateinit var contentView: TextView
    lateinit var buttonContainer: LinearLayout
    lateinit var negativeButton: TextView
    lateinit var neutralButton: TextView
    lateinit var positiveButton: TextView

    fun bindViews() {
        titleView = findViewById(R.id.titleView)
        contentView = findViewById(R.id.contentView)
        buttonContainer = findViewById(R.id.buttonContainer)
        negativeButton = findViewById(R.id.buttonDefaultNegative)
        neutralButton = findViewById(R.id.buttonDefaultNeutral)
        positiveButton = findViewById(R.id.buttonDefaultPositive)
    }

    fun setButtons(
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?,
        neutralText: String?,
        neutralListener: DialogInterface.OnClickListener?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?
    ) {
        if (!isTextEmpty(negativeText)) {
            negativeButton.text = negativeText
            negativeButton.setOnClickListener {
                // The which argument is 0 for all three buttons, so a listener shared between them
                // cannot tell them apart by it. A null listener still lets the button close the
                // dialog.
                negativeListener?.onClick(this, 0)
                dismiss()
            }
        } else {
            // GONE frees the button's space in the container, so the remaining buttons take it up.
            negativeButton.visibility = View.GONE
        }

        if (!isTextEmpty(neutralText)) {
            neutralButton.text = neutralText
            neutralButton.setOnClickListener {
                neutralListener?.onClick(this, 0)
                dismiss()
            }
        } else {
            neutralButton.visibility = View.GONE
        }

        if (!isTextEmpty(positiveText)) {
            positiveButton.text = positiveText
            positiveButton.setOnClickListener {
                positiveListener?.onClick(this, 0)
                dismiss()
            }
        } else {
            positiveButton.visibility = View.GONE
        }
    }

    private fun isTextEmpty(text: String?): Boolean {
        // Only null and "" count as empty, so whitespace-only text still shows the button.
        return text == null || "" == text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnDismissListener(this)
    }

    override fun onDismiss(dialog: DialogInterface?) {
    }
}
