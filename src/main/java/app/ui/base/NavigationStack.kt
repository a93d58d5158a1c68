package app.ui.base

/**
 * The dialogs now showing, most recent last.
 */
object NavigationStack {
    class StackRecord(val dialog: LifecycleDialog)

    private val records = ArrayList<StackRecord>()

    /** Returns the depth of the stack after the push. */
    fun push(record: StackRecord): Int {
        records.add(record)
        return records.size
    }

    /** Returns the depth of the stack after the pop. */
    fun pop(record: StackRecord): Int {
        records.remove(record)
        return records.size
    }
}
