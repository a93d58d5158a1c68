package app

import android.app.Activity
import android.content.Intent
import app.detail.state.DetailState
import kotlin.jvm.internal.Ref

/**
 * Starts the feed's detail, a screen of the host app, with an Intent carrying the feed id.
 */
class FeedDetailCallback(
    private val ref: Ref.ObjectRef<DetailState>,
    private val activity: Activity,
    private val feedId: Long,
    private val openComments: Boolean
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(ACTION_FEED_DETAIL)
                .putExtra(EXTRA_FEED_ID, feedId)
                .putExtra(EXTRA_OPEN_COMMENTS, openComments)
        )
        ref.element.opened = true
    }

    companion object {
        const val ACTION_FEED_DETAIL = "app.action.FEED_DETAIL"
        const val EXTRA_FEED_ID = "feed_id"
        const val EXTRA_OPEN_COMMENTS = "open_comments"
    }
}
