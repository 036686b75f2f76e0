package com.eltefen.codebhak.util.language;

import android.content.Context;

import com.eltefen.codebhak.R;

import java.util.Arrays;

public class LanguageUtils {

    /**
     * Whether the language of that name is written in the Latin script.
     */
    public static boolean isLanguageLatin(String name, Context context) {
        // The match is exact and case-sensitive against the latin_languages array, which is read
        // again on every call.
        return Arrays.asList(context.getResources().getStringArray(R.array.latin_languages)).contains(name);
    }
}
