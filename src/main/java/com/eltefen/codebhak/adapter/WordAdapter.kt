/*
 * Binds a list of phrases to rows. Each row gets its phrase, its position and the shared click
 * listener through WordViewHolder.bindWord.
 */
package com.eltefen.codebhak.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltefen.codebhak.listeners.ItemClickListener
import com.eltefen.codebhak.models.Phrase

/**
 * The favourite or history words, one WordViewHolder row each.
 */
class WordAdapter(private val phrases: List<Phrase>, private val itemClickListener: ItemClickListener) : RecyclerView.Adapter<WordViewHolder>() {

    /**
     * The list is kept as it was passed in; the adapter itself never adds or removes items.
     */
    override fun getItemCount() = phrases.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WordViewHolder(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        holder.bindWord(holder.itemView.context, phrases[position], position, itemClickListener)
    }
}
