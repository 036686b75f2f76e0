package com.eltefen.codebhak.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An ad slot of the word list: shows the ad view held at an index, or stays empty.
 */
class NativeAdViewHolder(view: View, context: Context) : RecyclerView.ViewHolder(view) {
    fun load(ads: List<Any>, index: Int) {
        val slot = itemView as ViewGroup
        // Cleared first so a recycled slot never keeps the previous ad.
        slot.removeAllViews()
        // An index out of range or a non-View entry leaves the slot empty. A view can have only
        // one parent, so it is detached before being added.
        val ad = ads.getOrNull(index) as? View ?: return
        (ad.parent as? ViewGroup)?.removeView(ad)
        slot.addView(ad)
    }
}
