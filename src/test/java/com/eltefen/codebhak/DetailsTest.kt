/*
 * Robolectric tests for WordDetailsActivity, which setUp opens by tapping a row of MainActivity's
 * word list. browser() presses web search, checks the URL carried in the url extra and builds
 * BrowserActivity from that intent. The tests cover link handling and closing in the browser,
 * closing in debug mode, and the settings round trip that applies a new font size.
 */
package com.eltefen.codebhak

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltefen.codebhak.activities.BrowserActivity
import com.eltefen.codebhak.activities.MainActivity
import com.eltefen.codebhak.activities.SettingsActivity
import com.eltefen.codebhak.activities.WordDetailsActivity
import com.eltefen.codebhak.constants.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailsTest {

    private lateinit var details: WordDetailsActivity

    @Before
    fun setUp() {
        Support.reset()
        Support.startServer()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Position 0 is an ad slot, as in DictionaryTest's adapter check, so positions 1 to 4 are
        // agua, amigo, amor and apple.
        main.findViewById<RecyclerView>(R.id.word_list).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        details = Robolectric.buildActivity(WordDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun browser(): BrowserActivity {
        details.findViewById<View>(R.id.web_search_button).performClick()
        val intent = shadowOf(details).nextStartedActivity
        // The word goes into the search query, so apple gives q=apple.
        assertEquals("https://www.google.com/search?q=apple", intent.getStringExtra("url"))
        return Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
    }

    @Test
    fun webSearchOpensTheBrowserWhichKeepsLinksAndAsksBeforeClosing() {
        val browser = browser()
        val title = browser.findViewById<TextView>(R.id.titleTextView)
        assertEquals("Google", title.text)
        val web = shadowOf(browser.findViewById<WebView>(R.id.web_view))
        assertEquals("https://www.google.com/search?q=apple", web.lastLoadedUrl)
        // Returning true while lastLoadedUrl shows the link means the browser loads links in its
        // own WebView.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(browser.findViewById(R.id.web_view), "https://example.org/"))
        assertEquals("https://example.org/", web.lastLoadedUrl)

        // The first close disables the title and asks in a dialog instead of finishing; only the
        // positive button finishes.
        browser.findViewById<View>(R.id.close_button).performClick()
        assertFalse(title.isEnabled)
        assertFalse(browser.isFinishing)
        browser.exitDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Support.idleUntil { true }
        assertTrue(browser.isFinishing)
    }

    @Test
    fun inDebugModeTheBrowserClosesAtOnce() {
        // With debugMode set, close finishes at once with no dialog, yet the title is still
        // disabled.
        AppConstants.debugMode = true
        val browser = browser()
        browser.findViewById<View>(R.id.close_button).performClick()
        assertTrue(browser.isFinishing)
        assertFalse(browser.findViewById<TextView>(R.id.titleTextView).isEnabled)
    }

    @Test
    fun settingsOpenFromDetailsAndANewFontSizeAppliesOnReturn() {
        details.findViewById<View>(R.id.settings_button).performClick()
        // Settings is opened for a result, which the test later returns by hand.
        val intent = shadowOf(details).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, intent.intent.component!!.className)
        // The switchToHomeKey extra tells settings it was opened from details.
        assertEquals("FromDetailsActivity", intent.intent.getStringExtra("switchToHomeKey"))
        assertEquals(R.anim.enter, shadowOf(details).pendingTransitionEnterAnimationResourceId)

        // Writes into the default shared preferences file (package name plus _preferences), where
        // the text size key is read.
        details.getSharedPreferences(details.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString(details.getString(R.string.pref_textSize_key), "22").commit()
        // Returning RESULT_OK makes details apply the stored size, 22, to translation_text.
        shadowOf(details).receiveResult(intent.intent, Activity.RESULT_OK, null)
        assertEquals(22f, details.findViewById<TextView>(R.id.translation_text).textSize)
    }
}
