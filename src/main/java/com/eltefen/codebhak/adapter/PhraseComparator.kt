package com.eltefen.codebhak.adapter

import com.eltefen.codebhak.models.Phrase
import java.util.Comparator

internal object PhraseComparator : Comparator<Phrase> {
    override fun compare(first: Phrase, second: Phrase): Int {
        // Case is ignored, so the lower-case index headers sort before their letter's words.
        return first.phrase.compareTo(second.phrase, ignoreCase = true)
    }
}
