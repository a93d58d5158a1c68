/*
 * Binds one SimpleFeed to a list row, filling in the nickname, counts, title, a relative date, a
 * thumbnail, a video marker and an attachment count, and hides the bottom divider on the last row.
 * bind stores the feed id in the root view's tag, and the row's click handler reads it back to
 * open the detail screen and send a tracking event. Holders are recycled, so each branch of bind
 * sets the visibility of every optional view, and nothing shown for an earlier feed stays on
 * screen.
 */
package app.ui.feed.list

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ActivityHolder
import app.FeedDetailCallback
import app.FeedDetailOpener
import app.detail.state.DetailState
import app.lounge.LoungeRepository
import app.tracking.EventTracker
import app.tracking.TrackEvent
import com.navercorp.nng.android.glideadapter.GlideAdapter
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

class FeedItemViewHolder(context: Context, itemView: ViewGroup) : BaseFeedViewHolder(itemView) {
    lateinit var context: Context
    lateinit var rootView: ViewGroup
    lateinit var titleText: TextView
    lateinit var nickName: TextView
    lateinit var createdAt: TextView
    lateinit var buffCount: TextView
    lateinit var commentCount: TextView
    lateinit var thumbImage: ImageView
    lateinit var thumbOutline: View
    lateinit var attachCount: TextView
    lateinit var attachVideo: View
    lateinit var bottomLine: View

    /**
     * Child views are looked up once here, so bind only assigns values. The click listener does
     * not capture a feed; it reads whatever tag the latest bind left.
     */
    init {
        this.context = context
        rootView = itemView
        titleText = itemView.findViewById(R.id.nng_title_text)
        nickName = itemView.findViewById(R.id.nng_nick_name)
        createdAt = itemView.findViewById(R.id.nng_create_at)
        buffCount = itemView.findViewById(R.id.nng_buff_count)
        commentCount = itemView.findViewById(R.id.nng_comment_count)
        thumbImage = itemView.findViewById(R.id.nng_image_thumb)
        thumbOutline = itemView.findViewById(R.id.nng_thumb_outline)
        attachCount = itemView.findViewById(R.id.nng_attach_count)
        attachVideo = itemView.findViewById(R.id.nng_attach_video)
        bottomLine = itemView.findViewById(R.id.nng_item_line_bottom)

        rootView.setOnClickListener {
            onFeedClick(it)
        }
    }

    override fun bind(feed: SimpleFeed?, isLastItem: Boolean) {
        if (feed == null) return
        nickName.text = Html.fromHtml(feed.user?.nickname)
        buffCount.text = feed.content?.buffCount.toString()
        commentCount.text = feed.content?.commentCount.toString()
        // isLastItem comes from the adapter, so only the final row loses its divider.
        bottomLine.visibility = if (isLastItem) {
            View.GONE
        } else {
            View.VISIBLE
        }
        feed.content?.let {
            // The tag is the only link between this row and onFeedClick. The content-less branch
            // clears it, so a click on such a row does nothing.
            rootView.tag = it.feedId
            titleText.text = Html.fromHtml(it.title)
            createdAt.text = formatDate(it.createdAt)
            if (it.representContent != null) {
                // Represent content with a null or empty image URL still hides both the thumbnail
                // and its outline.
                if (it.representContent?.imageUrl.isNullOrEmpty()) {
                    thumbImage.visibility = View.GONE
                    thumbOutline.visibility = View.GONE
                } else {
                    thumbImage.visibility = View.VISIBLE
                    thumbOutline.visibility = View.VISIBLE
                    GlideAdapter.loadImage(
                        ActivityHolder.activity,
                        it.representContent?.imageUrl,
                        thumbImage,
                        false
                    )
                }
                // 두 번째 타입(ordinal 1)일 때만 동영상 표시를 보여준다.
                when (it.representContent?.type?.ordinal) {
                    0 -> {
                        attachVideo.visibility = View.GONE
                    }
                    1 -> {
                        attachVideo.visibility = View.VISIBLE
                    }
                    else -> {
                        attachVideo.visibility = View.GONE
                    }
                }
                // The badge shows only for more than one attachment. For example, a count of 3
                // shows "3", while a count of 1 hides the badge.
                if (it.representContent?.count!! > 1) {
                    attachCount.text = it.representContent?.count.toString()
                    attachCount.visibility = View.VISIBLE
                } else {
                    attachCount.visibility = View.GONE
                }
            } else {
                thumbImage.visibility = View.GONE
                attachCount.visibility = View.GONE
                attachVideo.visibility = View.GONE
                thumbOutline.visibility = View.GONE
            }
        } ?: run {
            // Without content, clear what a recycled holder still shows of the previous feed.
            rootView.tag = null
            titleText.text = ""
            createdAt.text = ""
            thumbImage.visibility = View.GONE
            attachCount.visibility = View.GONE
            attachVideo.visibility = View.GONE
            thumbOutline.visibility = View.GONE
        }
    }

    /**
     * The timestamp is parsed as yyyyMMddHHmmss in the default locale, and its age becomes a
     * label: "just now" under a minute, whole minutes under an hour, whole hours under a day,
     * month.day under a year, and year.month.day beyond that. A null timestamp gives an empty
     * string.
     */
    private fun formatDate(timeStamp: String?): String {
        val strDate = StringBuffer()
        val date = timeStamp?.let { SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(it) }

        try {
            val currentTime = Calendar.getInstance().timeInMillis
            date?.let {
                // dif is the age in seconds. For example, 150 gives 2 in the minute label and 5400
                // gives 1 in the hour label. A negative dif, from a future timestamp, fails every
                // range check because each range starts at 0, so it falls through to the full
                // year.month.day form.
                val dif = (currentTime - it.time) / 1000
                if (dif in 0 until 60) { // 60초 미만
                    strDate.append("방금")
                } else if (dif in 0 until 60 * 60) { // 60분 미만
                    strDate.append("${dif / 60}분 전")
                } else if (dif in 0 until 60 * 60 * 24) { // 24시간 미만
                    strDate.append("${dif / (60 * 60)}시간 전")
                } else if (dif in 0 until 60 * 60 * 24 * 365) { // 1년 미만
                    val fmt = SimpleDateFormat("MM.dd")
                    strDate.append(fmt.format(it))
                } else {
                    val fmt = SimpleDateFormat("yyyy.MM.dd")
                    strDate.append(fmt.format(it))
                }
            }
        } catch (e: Exception) {

        }
        return strDate.toString()
    }

    private fun onFeedClick(view: View) {
        // A missing tag, or one that is not a Long, returns early and skips both navigation and
        // tracking.
        val feedId: Long = view.tag as? Long ?: return
        ActivityHolder.activity?.let { activity ->
            val requestRef = Ref.ObjectRef<DetailState>()
            requestRef.element = DetailState()
            val callback = FeedDetailCallback(requestRef, activity, feedId, false)
            FeedDetailOpener(requestRef, feedId, activity, callback).invoke()
        }

        // 상세로 이동
        val props = hashMapOf<String, Any>()
        props["lounge_id"] = LoungeRepository.instance.loungeId
        props["feed_id"] = feedId
        EventTracker.send(TrackEvent.ARTICLE_LIST_DETAIL, props)
    }
}
