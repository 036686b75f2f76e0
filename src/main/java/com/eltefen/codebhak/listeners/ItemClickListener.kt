/*
 * Receives taps and long presses on a row's phrase with its position.
 */
package com.eltefen.codebhak.listeners

import com.eltefen.codebhak.models.Phrase

interface ItemClickListener {
    fun onClickWord(phrase: Phrase, index: Int)
    fun onLongClickWord(phrase: Phrase, index: Int)
}
