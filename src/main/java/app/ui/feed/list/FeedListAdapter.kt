/*
 * Supplies a RecyclerView from the public items list and picks a blocked-row or normal-row holder
 * for each entry by its isBlocked flag. Each time the last position is bound, the adapter tells an
 * optional listener. Callers replace or change items directly, and the adapter sends no change
 * notifications of its own.
 */
package app.ui.feed.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed

class FeedListAdapter : RecyclerView.Adapter<BaseFeedViewHolder>() {
    interface OnLastItemListener {
        fun onLastItemBound()
    }

    var items: ArrayList<SimpleFeed> = arrayListOf()

    var listener: OnLastItemListener? = null

    override fun getItemViewType(position: Int): Int {
        val data = items[position]
        return if (data.isBlocked) {
            ITEM_TYPE_BLOCK
        } else {
            ITEM_TYPE_NORMAL
        }
    }

    /**
     * Any viewType other than ITEM_TYPE_BLOCK, not just ITEM_TYPE_NORMAL, gets the normal feed
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFeedViewHolder {
        return if (viewType == ITEM_TYPE_BLOCK) {
            BlockItemViewHolder(
                parent.context,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.nng_frag_feed_list_block_item, null, false) as ViewGroup
            )
        } else {
            FeedItemViewHolder(
                parent.context,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.nng_frag_feed_list_item, null, false) as ViewGroup
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseFeedViewHolder, position: Int) {
        // The bounds check skips positions past the current list. The last index serves both as
        // the divider flag and as the listener trigger; with 10 items, that is position 9.
        if (position < items.size) {
            holder.bind(items[position], position == items.size - 1)
            // Every rebind of the last position, for example after scrolling away and back, calls
            // the listener again.
            if (position == items.size - 1) {
                // 마지막 아이템 로딩 시점을 감지하여 CallBack 을 호출한다.
                listener?.onLastItemBound()
            }
        }
    }

    companion object {
        const val ITEM_TYPE_NORMAL = 0
        const val ITEM_TYPE_BLOCK = -1
    }
}
