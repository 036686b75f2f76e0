/*
 * Feeds a RecyclerView from a phrase list in one of two layouts, chosen by AppConstants.debugMode.
 * In debug mode the list gains one-letter header phrases, and each position is a list index.
 * Otherwise the list is used as given, and every sixth position from 0 is a native-ad slot, so a
 * phrase's index is its position minus the ad slots up to it. getItemViewType returns 0 for
 * phrases with an index, 1 for the rest and 2 for ad slots, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it or collapses hidden rows and unloaded ads to zero size.
 */
package com.eltefen.codebhak.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout.LayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.eltefen.codebhak.R
import com.eltefen.codebhak.ads.NativeAdViewHolder
import com.eltefen.codebhak.constants.AppConstants
import com.eltefen.codebhak.listeners.ItemClickListener
import com.eltefen.codebhak.models.Phrase
import com.eltefen.codebhak.utils.DisplayUtils
import java.util.HashSet
import java.util.Locale

class PhraseAdapter(private val context: Context, phrases: List<Phrase>, private var itemClickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in init: in debug mode it is the input plus header phrases, otherwise the input list
     * itself.
     */
    var phrases: List<Phrase>
    /**
     * Subtracted from an ad slot's position before deciding whether to load it; at 0, the slot at
     * position 0 stays collapsed.
     */
    var goingItems = 0
    private var visibleItems: ArrayList<Any> = ArrayList()
    /**
     * A lower-cased first letter is recorded wherever the next phrase starts differently or the
     * list ends (the "#" marker), and the HashSet drops repeats. For example, apple, avocado,
     * banana record a at avocado and b at banana, and the case-insensitive sort yields a, apple,
     * avocado, b, banana. Each phrase needs at least one character, because the current phrase's
     * first character is read outside the try.
     */
    private fun withIndexHeaders(phrases: List<Phrase>): List<Phrase> {
        val newList: MutableList<Phrase> = ArrayList(phrases)
        val headers: MutableSet<String> = HashSet()
        var i = 0
        val len = newList.size
        while (i < len) {
            val letter = phrases[i].phrase[0].toString().lowercase(Locale.getDefault())
            val nextLetter: String = try {
                phrases[i + 1].phrase[0].toString().lowercase(Locale.getDefault())
            } catch (e: IndexOutOfBoundsException) {
                "#"
            }
            if (!letter.equals(nextLetter, ignoreCase = true)) headers.add(letter)
            i++
        }
        for (letter in headers) {
            val header = Phrase()
            header.index = letter
            header.phrase = letter
            newList.add(header)
        }
        newList.sortWith(PhraseComparator)
        return newList
    }

    override fun getItemCount(): Int {
        // Outside debug mode, one ad slot precedes every five phrases, plus one more; e.g. 10
        // phrases give 10 + 2 + 1 = 13 positions, with ads at 0, 6 and 12.
        return if (AppConstants.debugMode) phrases.size else phrases.size + phrases.size / 5 + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (AppConstants.debugMode) {
            return if (phrases[position].index == null) 1 else 0
        }
        return when {
            position % 6 == 0 -> {
                2
            }
            // A non-ad position p maps to index p - p/6 - 1; e.g. position 7 follows ad slots 0
            // and 6 and maps to index 5.
            phrases[position - position / 6 - 1].index == null -> {
                1
            }
            else -> {
                0
            }
        }
    }

    // Binds the phrases
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Hidden rows keep their slot but get zero-size params; visible rows get full width with
        // 10 dp side margins.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val paramsRemove = LayoutParams(0, 0)
        params.setMargins(
            DisplayUtils.convertDpToPixel(10f, context).toInt(),
            0,
            DisplayUtils.convertDpToPixel(10f, context).toInt(),
            0
        )
        if (!AppConstants.debugMode) {
            when (holder.itemViewType) {
                0 -> {
                    // Get phrase from position
                    val currentPhrase = phrases[position - position / 6 - 1]

                    // Bind phrase
                    val indexViewHolder = holder as IndexViewHolder

                    // Check if phrase is visible
                    if (!currentPhrase.isVisible) {
                        indexViewHolder.itemView.layoutParams = paramsRemove
                    } else {
                        indexViewHolder.itemView.layoutParams = params
                        indexViewHolder.bindIndex(currentPhrase)
                    }
                }
                1 -> {
                    val phrase = phrases[position - position / 6 - 1]

                    // Bind phrase
                    val wordViewHolder = holder as FavoriteWordViewHolder
                    if (phrase.isVisible) {
                        wordViewHolder.itemView.layoutParams = params
                        // The adapter position is passed as the index, so it counts the ad slots
                        // before the phrase rather than being the list index.
                        wordViewHolder.bindWord(context, phrase, position, itemClickListener)
                    } else {
                        wordViewHolder.itemView.layoutParams = paramsRemove
                    }
                }
                2 -> {
                    val adViewHolder = holder as NativeAdViewHolder
                    // With goingItems at 0, positions 6 and 12 load ads 0 and 1 via position / 6 -
                    // 1, while position 0 fails the >= 6 test and collapses.
                    if (position - goingItems >= 6 && (position - goingItems) % 6 == 0) {
                        adViewHolder.load(visibleItems, position / 6 - 1)
                        adViewHolder.itemView.layoutParams = params
                        // 0x000000 has zero alpha, so the background is transparent.
                        adViewHolder.itemView.setBackgroundColor(0x000000)
                    } else {
                        adViewHolder.itemView.layoutParams = paramsRemove
                    }
                }
            }
        } else {
            // Debug mode has no ad slots, so positions index phrases directly and visibility is
            // not checked.
            when (getItemViewType(position)) {
                0 -> {
                    val currentPhrase = phrases[position]

                    // Bind phrase
                    val indexViewHolder = holder as IndexViewHolder
                    indexViewHolder.bindIndex(currentPhrase)
                }
                1 -> {
                    val phrase = phrases[position]

                    // Bind phrase
                    val wordViewHolder = holder as FavoriteWordViewHolder
                    wordViewHolder.bindWord(context, phrase, position, itemClickListener)
                }
            }
        }
    }

    // Inflates the appropriate layout according to the ViewType.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        if (AppConstants.debugMode) {
            v = when (viewType) {
                0 -> {
                    IndexViewHolder(
                        inflater,
                        parent
                    )
                }
                else -> {
                    FavoriteWordViewHolder(
                        inflater,
                        parent
                    )
                }
            }
        } else {
            v = when (viewType) {
                0 -> {
                    IndexViewHolder(
                        inflater,
                        parent
                    )
                }
                2 -> {
                    val view =
                        LayoutInflater.from(context).inflate(R.layout.item_native_ad, parent, false)
                    NativeAdViewHolder(view, context)
                }
                else -> {
                    FavoriteWordViewHolder(
                        inflater,
                        parent
                    )
                }
            }
        }
        return v
    }

    init {
        // Headers are only added in debug mode; outside it, type-0 rows come only from phrases
        // that already carry an index.
        if (AppConstants.debugMode) this.phrases = withIndexHeaders(phrases) else this.phrases = phrases
    }
}
