package com.eltefen.codebhak.data;

/**
 * Only holds ModeLanguage; AppDataStore starts at MAIN_TO_ANOTHER.
 */
public class Mode {

    /**
     * The translation direction: English is the main language.
     */
    public enum ModeLanguage { MODE_ANOTHER_TO_MAIN, MODE_MAIN_TO_ANOTHER }
}
