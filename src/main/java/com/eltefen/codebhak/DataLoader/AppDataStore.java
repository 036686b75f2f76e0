/*
 * Holds one eagerly created instance with plain public fields that other screens read through
 * sharedInstance(). Every field except the direction starts as null and stays null until
 * MainActivity.onCreate assigns it, so readers must run after that. languagePair turns the current
 * direction and the stored language code into the source and target codes a translation request
 * takes.
 */
package com.eltefen.codebhak.DataLoader;

import android.graphics.drawable.Drawable;

import com.eltefen.codebhak.data.Mode.ModeLanguage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's settings, filled from resources by MainActivity.
 */
public class AppDataStore {

    private static final AppDataStore instance = new AppDataStore();

    public String adKeywords;
    public String keywordsEnabled;
    public String extraKeyword;
    public String adUnitId;
    public String anotherLanguageName;
    public String anotherLanguageCode;
    public Drawable anotherFlag;
    public Drawable englishFlag;
    /**
     * The only field with a default. PanelFragment's buttons change it, and WordDetailsActivity
     * reads it when it builds the language pair for a request.
     */
    public ModeLanguage modeLanguage = ModeLanguage.MODE_MAIN_TO_ANOTHER;

    public static AppDataStore sharedInstance() {
        return instance;
    }

    /**
     * The source and target language codes of a direction, as MyMemoryTranslator takes them.
     */
    public ArrayList<String> languagePair(ModeLanguage mode) {
        // Example: with code "fr", MODE_MAIN_TO_ANOTHER gives [en, fr] and the other direction
        // gives [fr, en]. Each call returns a new mutable list, and a null code goes into the list
        // as it is.
        return mode == ModeLanguage.MODE_MAIN_TO_ANOTHER
                ? new ArrayList<>(Arrays.asList("en", anotherLanguageCode))
                : new ArrayList<>(Arrays.asList(anotherLanguageCode, "en"));
    }
}
