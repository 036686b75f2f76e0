/*
 * Forwards a tap on a word row to the ItemClickListener, with the phrase and position captured
 * when the listener was created.
 */
package com.eltefen.codebhak.adapter

import android.view.View
import com.eltefen.codebhak.listeners.ItemClickListener
import com.eltefen.codebhak.models.Phrase

internal class WordViewClickListener(
    private val holder: WordViewHolder,
    private val itemClickListener: ItemClickListener,
    private val phrase: Phrase,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        itemClickListener.onClickWord(phrase, index)
    }
}
