package com.eltefen.codebhak.adapter

import com.eltefen.codebhak.models.Phrase
import java.util.Comparator

internal object PhraseComparator : Comparator<Phrase> {
    override fun compare(obj1: Phrase, obj2: Phrase): Int {
        // Case is ignored, so the lower-case index headers sort before their letter's words.
        return obj1.phrase.compareTo(obj2.phrase, ignoreCase = true)
    }
}
