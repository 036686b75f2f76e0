/*
 * Robolectric tests for MainActivity's home word list, its filter, the drawer, row taps and long
 * presses, row images and the toolbar. Each test begins with Support.reset() and
 * Support.startServer(). start() builds a set-up MainActivity. Some tests write preferences before
 * building, so the activity reads them while it sets up.
 */
package com.eltefen.codebhak

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.eltefen.codebhak.activities.CameraPreviewActivity21
import com.eltefen.codebhak.activities.ImageGridActivity
import com.eltefen.codebhak.activities.MainActivity
import com.eltefen.codebhak.activities.WordDetailsActivity
import com.eltefen.codebhak.adapter.PhraseAdapter
import com.eltefen.codebhak.constants.AppConstants
import com.eltefen.codebhak.listeners.ItemClickListener
import com.eltefen.codebhak.models.Phrase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DictionaryTest {

    private lateinit var activity: MainActivity
    /**
     * A getter rather than a stored value, so it follows activity after start() replaces it.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.word_list)

    @Before
    fun setUp() {
        Support.reset()
        Support.startServer()
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Only laid-out children are searched, and first throws when no visible row shows the word;
     * rows without a name view are passed over.
     */
    private fun row(word: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView?>(R.id.nameTextView)?.text == word }

    @Test
    fun homeListShowsTheShippedWordsAndTheFilterShowsThemFromTheTypedText() {
        start()
        // take(5) checks only the first five words, in alphabetical order.
        assertEquals(listOf("agua", "amigo", "amor", "apple", "bird"), Support.words(list).take(5))
        val filter = activity.findViewById<EditText>(R.id.filter_edit)
        // Ca also finds lowercase words such as calle, so the match ignores case.
        filter.setText("Ca")
        Support.idleUntil { true }
        assertEquals(listOf("calle", "cama", "camino", "car", "casa"), Support.words(list).take(5))
        // An empty filter brings back the full list from agua.
        filter.setText("")
        Support.idleUntil { true }
        assertEquals("agua", Support.words(list).first())
    }

    @Test
    fun filterFocusLocksTheDrawer() {
        start()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val filter = activity.findViewById<EditText>(R.id.filter_edit)
        // Focus on the filter locks the start drawer closed; clearing focus unlocks it.
        filter.requestFocus()
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START))
        filter.clearFocus()
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START))
    }

    @Test
    fun everyWordHasAPositionBesideTheAdSlots() {
        val phrases = (1..11).map { Phrase().apply { phrase = "w$it" } }
        // The activity is only built, not set up; the adapter gets it together with the list and a
        // listener that does nothing.
        val adapter = PhraseAdapter(Robolectric.buildActivity(MainActivity::class.java).get(), phrases, object : ItemClickListener {
            override fun onClickWord(phrase: Phrase, index: Int) {}
            override fun onLongClickWord(phrase: Phrase, index: Int) {}
        })
        // 11 words give 14 items: type-2 ad slots at 0, 6 and 12, each before a run of up to five
        // words, so words fill 1 to 5, 7 to 11 and 13.
        assertEquals(14, adapter.itemCount)
        assertEquals(listOf(2, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 2, 1), (0 until 14).map { adapter.getItemViewType(it) })
    }

    @Test
    fun debugModeListsLetterHeaders() {
        // With debugMode on, child 0 is the letter header A, while the first word is still agua.
        AppConstants.debugMode = true
        start()
        assertEquals("A", list.getChildAt(0).findViewById<TextView>(R.id.indexWord).text)
        assertEquals("agua", Support.words(list).first())
    }

    @Test
    fun tappedWordOpensItsDetailsWithTranslationInTheChosenSizeAndGoesIntoHistory() {
        start()
        // The size is written before the tap, so details shows 28 when it starts.
        activity.getSharedPreferences(activity.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString(activity.getString(R.string.pref_textSize_key), "28").commit()
        row("apple").performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val details = Robolectric.buildActivity(WordDetailsActivity::class.java, intent).setup().get()
        val translation = details.findViewById<TextView>(R.id.translation_text)
        // The translation arrives later, so the test waits for it.
        Support.idleUntil { translation.text.isNotEmpty() }
        assertEquals("apple", details.findViewById<TextView>(R.id.word_text).text)
        assertEquals("Manzana", translation.text)
        assertEquals(28f, translation.textSize)
        // History holds exactly one entry, keyed by the word's id as a string and mapping to the
        // word.
        assertEquals(mapOf(intent.getLongExtra("id", -1).toString() to "apple"), details.getSharedPreferences("history", Context.MODE_PRIVATE).all)
    }

    @Test
    fun longPressAddsToFavouritesWhichTheDrawerLists() {
        start()
        // A long press adds the word to favourites and confirms with a toast.
        row("apple").performLongClick()
        assertEquals("apple added to favourites", ShadowToast.getTextOfLatestToast())
        val entries = activity.findViewById<ListView>(R.id.drawer_list)
        // Drawer entry 1 must switch the list to favourites, which now hold only apple.
        entries.performItemClick(null, 1, 1)
        Support.idleUntil { true }
        assertEquals(listOf("apple"), Support.words(list))
        row("apple").performClick()
        // A row in the favourites list still opens details with the word extra.
        assertEquals("apple", shadowOf(activity).nextStartedActivity.getStringExtra("word"))
    }

    @Test
    fun rowsShowTheirFlagAndTheirImageOnlyWhileImageSearchIsOn() {
        // Built without setup so the image preference is written before any activity reads it; the
        // next build sets up.
        activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val image = "android.resource://com.eltefen.codebhak/" + R.drawable.forward_grey_1x
        // Stores a drawable resource URI of the app under key 1 in the IMAGE_KEY store.
        activity.getSharedPreferences(ImageGridActivity.IMAGE_KEY, Context.MODE_PRIVATE).edit().putString("1", image).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val apple = row("apple")
        // Both images load later, so each is awaited before its check.
        Support.idleUntil { apple.findViewById<ImageView>(R.id.explanationImageView).drawable != null }
        assertNotNull(apple.findViewById<ImageView>(R.id.explanationImageView).drawable)
        Support.idleUntil { apple.findViewById<ImageView>(R.id.languageImageView).drawable != null }
        assertNotNull(apple.findViewById<ImageView>(R.id.languageImageView).drawable)

        // With image_search false, a new activity leaves apple's explanation image empty.
        activity.getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE).edit().putBoolean("image_search", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(row("apple").findViewById<ImageView>(R.id.explanationImageView).drawable)
    }

    @Test
    fun toolbarOpensTheDrawerHidesTheKeyboardOpensTheTypedWordAndStartsTheCamera() {
        start()
        activity.findViewById<android.view.View>(R.id.navigation_button).performClick()
        // The drawer slides in as the screen is drawn.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            activity.window.decorView.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
        }
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))

        val word = activity.findViewById<EditText>(R.id.word_edit)
        val keyboard = activity.getSystemService(InputMethodManager::class.java)
        keyboard.showSoftInput(word, 0)
        // Done on the word field must hide the keyboard.
        word.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(false, shadowOf(keyboard).isSoftInputVisible)

        word.setText("house")
        // The second toolbar button opens details for the typed word.
        activity.findViewById<android.view.View>(R.id.second_button).performClick()
        assertEquals("house", shadowOf(activity).nextStartedActivity.getStringExtra("word"))
        // The camera button starts CameraPreviewActivity21.
        activity.findViewById<android.view.View>(R.id.camera_button).performClick()
        assertEquals(CameraPreviewActivity21::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
