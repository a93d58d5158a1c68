/*
 * Immutable feed data that list rows bind: a blocked flag, the author, and the content, which
 * carries the id, title, creation time, counts and one representative attachment with an image
 * URL, a count and a type.
 */
package com.navercorp.nng.android.sdk.api.entity.community

data class SimpleFeed(
    val isBlocked: Boolean = false,
    val user: User? = null,
    val content: Content? = null
) {
    data class User(val nickname: String? = null)

    data class Content(
        val feedId: Long = 0,
        val title: String? = null,
        /** "yyyyMMddHHmmss" */
        val createdAt: String? = null,
        val buffCount: Int = 0,
        val commentCount: Int = 0,
        val representContent: RepresentContent? = null
    )

    data class RepresentContent(
        val imageUrl: String? = null,
        val count: Int = 0,
        val type: ContentType? = null
    )

    enum class ContentType { IMAGE, VIDEO }
}
