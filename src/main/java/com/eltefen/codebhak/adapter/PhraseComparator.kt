package com.eltefen.codebhak.adapter

import com.eltefen.codebhak.models.Phrase
import java.util.Comparator

internal object PhraseComparator : Comparator<Phrase> {
    override fun compare(obj1: Phrase, obj2: Phrase): Int {
        // Plain case-sensitive String order: "Zebra" sorts before "apple".
        return obj1.phrase.compareTo(obj2.phrase)
    }
}
