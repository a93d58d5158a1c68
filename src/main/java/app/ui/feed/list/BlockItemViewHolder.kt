package app.ui.feed.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed

/**
 * A blocked feed's row: a fixed text from the layout, and the bottom line hidden on the last row.
 */
class BlockItemViewHolder(context: Context, itemView: ViewGroup) : BaseFeedViewHolder(itemView) {
    private val bottomLine: View = itemView.findViewById(R.id.nng_item_line_bottom)

    override fun bind(feed: SimpleFeed?, isLastItem: Boolean) {
        bottomLine.visibility = if (isLastItem) View.GONE else View.VISIBLE
    }
}
