/*
 * Loads an image URL into an ImageView through Glide, scoped to the given Activity or, when that
 * is null, the view's own context.
 */
package com.navercorp.nng.android.glideadapter

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideAdapter {
    fun loadImage(activity: Activity?, url: String?, imageView: ImageView, skipMemoryCache: Boolean) {
        Glide.with(activity ?: imageView.context)
            .load(url)
            .skipMemoryCache(skipMemoryCache)
            .into(imageView)
    }
}
