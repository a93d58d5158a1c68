package app.tracking

import android.util.Log

enum class TrackScreen { BOARD_LIST }

enum class TrackEvent { BOARD_LIST_CLOSE, ARTICLE_LIST_DETAIL }

/**
 * Stands in for the analytics service, which is not part of this library: each call writes one
 * line to the Android log.
 */
object EventTracker {
    private const val TAG = "EventTracker"

    fun trackScreen(screen: TrackScreen) {
        Log.i(TAG, "screen $screen")
    }

    fun trackEvent(event: TrackEvent) {
        Log.i(TAG, "event $event")
    }

    fun send(event: TrackEvent, props: Map<String, Any>) {
        Log.i(TAG, "event $event $props")
    }
}
