/*
 * Callback pair for a translation: onFinish gets the text, onError a message.
 */
package com.eltefen.codebhak.helpers;

public interface TranslationCallback {

    void onFinish(String translatedText);

    void onError(String error);
}
