package com.eltefen.codebhak.fragments;

import com.eltefen.codebhak.data.Mode.ModeLanguage;

/**
 * Maps each language mode to its switch case index.
 */
public final class ModeLanguageMap {

    /**
     * Indexed by enum ordinal; modes not assigned below keep the default 0.
     */
    public static final int[] modeLanguageIndex = new int[ModeLanguage.values().length];

    static {
        modeLanguageIndex[ModeLanguage.MODE_ANOTHER_TO_MAIN.ordinal()] = 1;
        modeLanguageIndex[ModeLanguage.MODE_MAIN_TO_ANOTHER.ordinal()] = 2;
    }
}
