package com.eltefen.codebhak.models;

/**
 * A word of the list, or a letter header when index is set.
 */
public class Phrase {
    public long id;
    public String phrase = "";
    public String language;
    /**
     * Null for a word row. A header row holds a letter, e.g. "A".
     */
    public String index;
    public boolean isVisible = true;
}
