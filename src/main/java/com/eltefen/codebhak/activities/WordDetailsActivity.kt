/*
 * Shows a word from the "word" extra, records it in the "history" preferences, and asks
 * MyMemoryTranslator for its translation. The direction is the one currently set in AppDataStore.
 * Both outcomes go through runOnUiThread, so the thread that runs the callback does not matter.
 * The translation's font size is read from preferences at creation and again when the settings
 * request returns.
 */
package com.eltefen.codebhak.activities

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.eltefen.codebhak.DataLoader.AppDataStore
import com.eltefen.codebhak.R
import com.eltefen.codebhak.constants.AppConstants
import com.eltefen.codebhak.helpers.MyMemoryTranslator
import com.eltefen.codebhak.helpers.TranslationCallback

/**
 * A word and its translation; the word goes into the history.
 */
class WordDetailsActivity : AppCompatActivity() {

    /**
     * Null when the intent carries no "word" extra.
     */
    var word: String? = null
    private lateinit var translationText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_details)
        word = intent.getStringExtra("word")
        findViewById<TextView>(R.id.word_text).text = word
        translationText = findViewById(R.id.translation_text)
        // Must come after translationText is assigned, because it writes that view.
        applyFontSize()
        findViewById<View>(R.id.web_search_button).setOnClickListener(WebSearchClickListener(this))
        findViewById<View>(R.id.settings_button).setOnClickListener(SettingsNavClickListener(this))

        // Words of the list are kept under their id, typed words under themselves.
        val id = intent.getLongExtra("id", -1)
        // Example: id 42 is stored under the key "42". A missing id gives -1, and then the word
        // itself is the key. Writing an existing key overwrites it, so a word appears once in the
        // history.
        getSharedPreferences("history", MODE_PRIVATE).edit().putString(if (id >= 0) id.toString() else word, word).apply()

        val store = AppDataStore.sharedInstance()
        // The pair is built at this moment, so a direction change during the request does not
        // affect it.
        MyMemoryTranslator.sharedInstance().translateText(word, store.languagePair(store.modeLanguage), object : TranslationCallback {
            override fun onFinish(translatedText: String) = runOnUiThread { translationText.text = translatedText }
            override fun onError(error: String) = runOnUiThread { translationText.text = error }
        })
    }

    private fun applyFontSize() {
        // The size is stored as a string. Null means no choice yet, and the layout's own size
        // stays.
        val size = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.pref_textSize_key), null)
        // Example: "18" sets 18 scaled pixels, the unit that setTextSize(float) uses.
        if (size != null) translationText.textSize = size.toFloat()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The size is reapplied on any result code for the settings request.
        if (requestCode == AppConstants.Settings_CONFIGURATION_REQUSET) applyFontSize()
    }
}
