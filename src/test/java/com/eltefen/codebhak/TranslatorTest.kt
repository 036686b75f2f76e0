package com.eltefen.codebhak

import android.text.Selection
import android.text.Spannable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import com.eltefen.codebhak.DataLoader.AppDataStore
import com.eltefen.codebhak.activities.BrowserActivity
import com.eltefen.codebhak.activities.CameraPreviewActivity21
import com.eltefen.codebhak.activities.MainActivity
import com.eltefen.codebhak.data.Mode.ModeLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TranslatorTest {

    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        Support.reset()
        Support.startServer()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Opens a drawer entry: 3 is the translator, 4 Wikipedia. */
    private fun open(entry: Int) {
        activity.findViewById<ListView>(R.id.drawer_list).performItemClick(null, entry, entry.toLong())
        Support.idleUntil { true }
    }

    /** A view of the content below the toolbar, whose buttons have the same ids. */
    private fun <T : View> content(id: Int): T = activity.findViewById<View>(R.id.content_container).findViewById(id)

    private fun click(id: Int) = content<View>(id).performClick()

    private fun type(text: String) = activity.findViewById<EditText>(R.id.text_edit).setText(text)

    /** Translates a text into Spanish in the translator. */
    private fun translated(text: String): TextView {
        open(3)
        val result = content<TextView>(R.id.result_text)
        type(text)
        click(R.id.first_button)
        Support.idleUntil { result.text.isNotEmpty() }
        return result
    }

    @Test
    fun buttonsTranslateBothWaysAndMarkTheDirection() {
        val result = translated("the house is big")
        assertEquals("La casa es grande", result.text.toString())
        assertTrue(content<View>(R.id.first_button).isSelected)

        type("el perro es grande")
        click(R.id.second_button)
        Support.idleUntil { result.text.toString() != "La casa es grande" }
        assertEquals("The dog is big", result.text.toString())
        assertEquals(ModeLanguage.MODE_ANOTHER_TO_MAIN, AppDataStore.sharedInstance().modeLanguage)
        assertTrue(content<View>(R.id.second_button).isSelected)
        assertFalse(content<View>(R.id.first_button).isSelected)
    }

    @Test
    fun selectedPartIsTranslatedInADialogThatEitherButtonCloses() {
        val result = translated("the house is big")
        for (button in listOf(R.id.dialog_cancel, R.id.dialog_close)) {
            Selection.setSelection(result.text as Spannable, 3, 7)
            val callback = result.customSelectionActionModeCallback
            val mode = activity.startActionMode(callback)!!
            callback.onActionItemClicked(mode, mode.menu.findItem(R.id.english))
            val dialog = ShadowDialog.getLatestDialog()
            val text = dialog.findViewById<TextView>(R.id.dialog_text)
            Support.idleUntil { text.text.isNotEmpty() }
            assertEquals("House", text.text.toString())
            dialog.findViewById<View>(button).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun emptyTextAndFailedRequestsEndInAToast() {
        open(3)
        click(R.id.first_button)
        Support.idleUntil { true }
        assertEquals("", ShadowToast.getTextOfLatestToast())
        val address = System.getProperty("mymemory.url")
        System.setProperty("mymemory.url", "http://127.0.0.1:9")
        try {
            type("house")
            click(R.id.first_button)
            Support.idleUntil { ShadowToast.getTextOfLatestToast() != "" }
            assertEquals("Application cannot download resources", ShadowToast.getTextOfLatestToast())
        } finally {
            System.setProperty("mymemory.url", address)
        }
    }

    @Test
    fun wikipediaOpensTheArticleFoundOrSaysNoneWasFound() {
        open(4)
        type("mad")
        click(R.id.second_button)
        Support.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals("https://es.wikipedia.org/wiki/Madrid", browser.getStringExtra("url"))
        type("zzz")
        click(R.id.first_button)
        Support.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No article found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cameraButtonsStartImageDetectionAndDoneHidesTheKeyboard() {
        val keyboard = activity.getSystemService(InputMethodManager::class.java)
        for (entry in listOf(3, 4)) {
            open(entry)
            click(R.id.camera_button)
            assertEquals(CameraPreviewActivity21::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            val text = activity.findViewById<EditText>(R.id.text_edit)
            keyboard.showSoftInput(text, 0)
            text.onEditorAction(EditorInfo.IME_ACTION_DONE)
            assertFalse(shadowOf(keyboard).isSoftInputVisible)
        }
    }

    @Test
    fun resultKeepsItsScrollPositionAcrossRecreation() {
        open(3)
        activity.findViewById<TextView>(R.id.result_text).text = (1..200).joinToString("\n")
        Support.idleUntil { true }
        activity.findViewById<ScrollView>(R.id.detail_scroll_view).scrollY = 300
        controller.recreate()
        Support.idleUntil { true }
        assertEquals(300, activity.findViewById<ScrollView>(R.id.detail_scroll_view).scrollY)
    }
}
