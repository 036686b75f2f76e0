package com.eltefen.codebhak.adapter

import android.view.View
import com.eltefen.codebhak.listeners.ItemClickListener
import com.eltefen.codebhak.models.Phrase

internal class WordViewLongClickListener(
    private val holder: WordViewHolder,
    private val itemClickListener: ItemClickListener,
    private val phrase: Phrase,
    private val index: Int
) : View.OnLongClickListener {
    /**
     * With DictionaryFragment as the listener, a long press stores the word in favourites.
     */
    override fun onLongClick(v: View): Boolean {
        itemClickListener.onLongClickWord(phrase, index)
        // Consumes the long press, so the click listener does not also fire.
        return true
    }
}
