/*
 * Base of the feed list's row holders, each binding a possibly null feed and a last-row flag.
 */
package app.ui.feed.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed

abstract class BaseFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(feed: SimpleFeed?, isLastItem: Boolean)
}
