package app.ui.dialog

object ListDialogData {
    /** A row of ListDialog; a BOLD_TEXT without text is a divider. */
    class ListItem(val type: ItemType, val text: String? = null) {
        enum class ItemType { ITEM, SELECTABLE_ITEM, BOLD_TEXT }
    }
}
