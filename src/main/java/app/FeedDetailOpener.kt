package app

import android.app.Activity
import app.detail.state.DetailState
import kotlin.jvm.internal.Ref

/** Records the request to open a feed's detail, then calls back. */
class FeedDetailOpener(
    private val ref: Ref.ObjectRef<DetailState>,
    private val feedId: Long,
    activity: Activity,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        ref.element.feedId = feedId
        callback()
    }
}
