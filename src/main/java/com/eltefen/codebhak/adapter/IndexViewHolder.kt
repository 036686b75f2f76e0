/*
 * Shows a section header from the word_items_index layout: init finds its text view once, and
 * bindIndex writes the phrase text in upper case and disables the view.
 */
package com.eltefen.codebhak.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltefen.codebhak.R
import com.eltefen.codebhak.models.Phrase
import java.util.Locale

class IndexViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.word_items_index, parent, false)) {
    private val indexText: TextView?
    fun bindIndex(phrase: Phrase) {
        // For example, a header phrase "b" is shown as "B".
        indexText!!.text = phrase.phrase.uppercase(Locale.getDefault())
        indexText.isEnabled = false
    }

    init {
        indexText = itemView.findViewById(R.id.indexWord)
    }
}
