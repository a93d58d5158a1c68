/*
 * Robolectric tests for the feed list. They cover the adapter picking a row holder per feed, a
 * row's text, counts, thumbnail and badges, the relative creation time, and the tap that opens a
 * feed's detail. One helper builds every feed with a fixed nickname, title and counts, and a
 * creation time a given number of seconds before now. Results are read from holder views, the
 * Activity's started Intents and EventTracker log lines.
 */
package app.ui.feed.list

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ActivityHolder
import app.FeedDetailCallback
import app.lounge.LoungeRepository
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed.ContentType
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed.RepresentContent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FeedListTest {
    /**
     * Published as ActivityHolder.activity while the test is built, before any holder exists.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        .also { ActivityHolder.activity = it }

    /**
     * Creation time is formatted as yyyyMMddHHmmss from now minus secondsAgo, so a negative value
     * lies in the future. The title's bold markup reaches rows as plain "Title".
     */
    private fun feed(
        represent: RepresentContent? = null,
        secondsAgo: Long = 0,
        feedId: Long = 7,
        blocked: Boolean = false
    ) = SimpleFeed(
        blocked, SimpleFeed.User("nick"), SimpleFeed.Content(
            feedId, "<b>Title</b>",
            SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                .format(Date(System.currentTimeMillis() - secondsAgo * 1000)),
            3, 4, represent
        )
    )

    /**
     * Inflated with no parent, so a holder can be bound directly without an adapter or
     * RecyclerView.
     */
    private fun holder() = FeedItemViewHolder(
        activity,
        LayoutInflater.from(activity).inflate(R.layout.nng_frag_feed_list_item, null) as ViewGroup
    )

    /**
     * Runs every task queued on Robolectric's main looper, so layout passes and posted image
     * results land before views are checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun feedListBindsNormalAndBlockedRowsAndLoadsTheThumbnail() {
        val image = File.createTempFile("thumb", ".png").apply { deleteOnExit() }
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        var lastBound = 0
        val adapter = FeedListAdapter()
        // The first feed has a two-item VIDEO attachment made 300 seconds ago; the second is
        // blocked and last, so it gets a BlockItemViewHolder with its bottom line hidden.
        adapter.items = arrayListOf(feed(RepresentContent(image.absolutePath, 2, ContentType.VIDEO), 300), feed(blocked = true))
        adapter.listener = object : FeedListAdapter.OnLastItemListener {
            override fun onLastItemBound() { lastBound++ }
        }
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        idle()

        val row = list.findViewHolderForAdapterPosition(0) as FeedItemViewHolder
        val blocked = list.findViewHolderForAdapterPosition(1) as BlockItemViewHolder
        assertEquals("nick", row.nickName.text.toString())
        assertEquals("Title", row.titleText.text.toString())
        // 300 seconds shows as five minutes ago, after buff count 3 and comment count 4.
        assertEquals("3 4 5분 전", "${row.buffCount.text} ${row.commentCount.text} ${row.createdAt.text}")
        for (view in listOf(row.thumbImage, row.thumbOutline, row.attachVideo, row.attachCount, row.bottomLine)) {
            assertEquals(View.VISIBLE, view.visibility)
        }
        assertEquals("2", row.attachCount.text.toString())
        assertEquals(View.GONE, blocked.itemView.findViewById<View>(R.id.nng_item_line_bottom).visibility)
        assertEquals(1, lastBound)
        // Glide loads off the main thread, so this polls up to 200 times with a 20 ms sleep and an
        // idle, about four seconds in all.
        repeat(200) {
            if (row.thumbImage.drawable == null) { Thread.sleep(20); idle() }
        }
        assertNotNull(row.thumbImage.drawable)
    }

    /**
     * An empty image URL with the last-row flag hides all five views. A VIDEO bind followed by one
     * without an attachment proves that the later bind hides what the earlier one showed. A feed
     * with no content leaves the title and time empty, and its tap starts no Activity.
     */
    @Test
    fun feedRowHidesWhatItsFeedLacks() {
        val holder = holder()
        fun visibilities() = listOf(holder.thumbImage, holder.thumbOutline, holder.attachVideo, holder.attachCount, holder.bottomLine)
            .map { it.visibility }
        holder.bind(feed(RepresentContent("", 1, ContentType.IMAGE)), true)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE), visibilities())
        holder.bind(feed(RepresentContent("x", 2, ContentType.VIDEO)), false)
        holder.bind(feed(), false)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE), visibilities())
        holder.bind(feed(RepresentContent("x", 2, ContentType.VIDEO)), false)
        holder.bind(SimpleFeed(user = SimpleFeed.User("nick")), false)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE), visibilities())
        assertEquals("", "${holder.titleText.text}${holder.createdAt.text}")
        holder.itemView.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * With 30 seconds the row shows "방금". An hour shows "1시간 전", and 7260 s gives 2 hours, so the
     * extra minute is dropped. Ten days back shows MM.dd, while 400 days back and one day ahead
     * both show yyyy.MM.dd.
     */
    @Test
    fun feedRowShowsCreatedAtInTheCodesBuckets() {
        val holder = holder()
        val day = 24 * 60 * 60L
        fun shown(secondsAgo: Long): String {
            holder.bind(feed(secondsAgo = secondsAgo), false)
            return holder.createdAt.text.toString()
        }
        fun date(pattern: String, secondsAgo: Long) =
            SimpleDateFormat(pattern).format(Date(System.currentTimeMillis() - secondsAgo * 1000))
        assertEquals("방금", shown(30))
        assertEquals("1시간 전", shown(3600))
        assertEquals("2시간 전", shown(7200 + 60))
        assertEquals(date("MM.dd", 10 * day), shown(10 * day))
        assertEquals(date("yyyy.MM.dd", 400 * day), shown(400 * day))
        assertEquals(date("yyyy.MM.dd", -day), shown(-day))
    }

    /**
     * A tap starts the Intent that FeedDetailCallback builds, with the feed id and open-comments
     * false. It tracks ARTICLE_LIST_DETAIL with the lounge id from LoungeRepository and the feed
     * id.
     */
    @Test
    fun feedTapOpensTheDetailAndLogsIt() {
        LoungeRepository.instance.loungeId = "lounge"
        val holder = holder()
        holder.bind(feed(feedId = 42), false)
        holder.itemView.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FeedDetailCallback.ACTION_FEED_DETAIL, intent.action)
        assertEquals(42L, intent.getLongExtra(FeedDetailCallback.EXTRA_FEED_ID, 0))
        // Passing true as the default means the check passes only if false was actually put.
        assertFalse(intent.getBooleanExtra(FeedDetailCallback.EXTRA_OPEN_COMMENTS, true))
        val log = ShadowLog.getLogsForTag("EventTracker").last().msg
        // EventTracker.send logs the property map, so each entry shows as key=value inside the
        // line.
        assertTrue(log, log.startsWith("event ARTICLE_LIST_DETAIL") && "lounge_id=lounge" in log && "feed_id=42" in log)
    }
}
