/*
 * Robolectric tests for SettingsActivity, which setUp opens from drawer entry 5 of MainActivity.
 * row() clicks a settings row by position and returns it; dialogButton() presses a button on the
 * latest AlertDialog and lets pending work run. preferences reads the default shared preferences
 * file. The tests cover the rate and support links, font size, clearing history and favourites,
 * the image search switch, sharing, ad removal through billing, back navigation and
 * SingleLiveEvent.
 */
package com.eltefen.codebhak

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.app.radio.sharing.BillingClientLifecycle
import com.app.radio.sharing.SingleLiveEvent
import com.eltefen.codebhak.activities.MainActivity
import com.eltefen.codebhak.activities.SettingsActivity
import com.eltefen.codebhak.fragments.DictionaryFragment
import com.facebook.internal.FacebookInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var main: MainActivity
    private lateinit var settings: SettingsActivity
    /**
     * A getter, so it reads through whichever settings activity is current, including the one
     * rebuilt in the back test.
     */
    private val preferences get() = settings.getSharedPreferences(settings.packageName + "_preferences", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        Support.reset()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ListView>(R.id.drawer_list).performItemClick(null, 5, 5)
        settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** Clicks the row of a SettingsEnum item, by its position. */
    private fun row(position: Int): View {
        val list = settings.findViewById<ListView>(R.id.settings_list)
        // getChildAt counts laid-out rows only, so positions index the visible rows; 7 is the
        // image search row.
        return list.getChildAt(position).also { it.performClick() }
    }

    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        Support.idleUntil { true }
    }

    @Test
    fun rateAndSupportOpenTheirPages() {
        row(0)
        // Row 0 opens the store page for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.eltefen.codebhak", shadowOf(settings).nextStartedActivity.dataString)
        row(1)
        // Row 1 is only checked for a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).nextStartedActivity.action)
    }

    @Test
    fun fontSizeIsChosenInADialogAndShownInItsRow() {
        row(2)
        val dialog = ShadowDialog.getLatestDialog()
        val group = dialog.findViewById<RadioGroup>(R.id.font_group)
        // Child 3 of the font group is the size stored as 28.
        group.check(group.getChildAt(3).id)
        dialog.findViewById<View>(R.id.font_ok).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("28", preferences.getString(settings.getString(R.string.pref_textSize_key), null))
        // The row title shows the new size once pending work has run.
        Support.idleUntil { true }
        assertEquals("Font size: 28", settings.findViewById<ListView>(R.id.settings_list).getChildAt(2).findViewById<TextView>(R.id.settings_title).text.toString())
    }

    @Test
    fun clearingAsksFirstThenEmptiesThatStore() {
        // Row 3 clears history and row 4 favourites; each store gets one entry, which the negative
        // button keeps and the positive one removes.
        for ((position, store) in listOf(3 to "history", 4 to "favorites")) {
            settings.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putString("1", "apple").commit()
            row(position)
            dialogButton(DialogInterface.BUTTON_NEGATIVE)
            assertEquals(1, settings.getSharedPreferences(store, Context.MODE_PRIVATE).all.size)
            row(position)
            dialogButton(DialogInterface.BUTTON_POSITIVE)
            assertTrue(settings.getSharedPreferences(store, Context.MODE_PRIVATE).all.isEmpty())
        }
    }

    @Test
    fun imageSearchIsASwitchSavedInPreferences() {
        val switch = settings.findViewById<ListView>(R.id.settings_list).getChildAt(7).findViewById<Switch>(R.id.settings_switch)
        // The switch starts checked, which matches the default of true read below.
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(settings.getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE).getBoolean("image_search", true))
    }

    @Test
    fun facebookShareOpensTheShareDialog() {
        // Sets up FacebookInitProvider so the share row, 6, can open FacebookActivity.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        row(6)
        assertEquals("com.facebook.FacebookActivity", shadowOf(settings).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun removeAdsStaysUnpaidHereUntilBillingReportsTheItemOwned() {
        // Row 5 starts the purchase, and the flag stays false until billing reports the item
        // owned.
        row(5)
        Support.idleUntil { true }
        assertFalse(preferences.getBoolean("isAdsRemoved", false))

        val billing = BillingClientLifecycle.factory.getInstance(settings.application)
        // ITEM_ALREADY_OWNED alone sets isAdsRemoved, and a MainActivity started afterwards leaves
        // ad_container empty.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.ITEM_ALREADY_OWNED).build(), null)
        assertTrue(preferences.getBoolean("isAdsRemoved", false))
        assertEquals("Ads are already removed", ShadowToast.getTextOfLatestToast())
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(0, next.findViewById<android.view.ViewGroup>(R.id.ad_container).childCount)
    }

    @Test
    fun purchasesAreAcknowledgedAndTheAnswerRemovesAdsOnlyWhenOk() {
        row(5)
        val billing = BillingClientLifecycle.factory.getInstance(settings.application)
        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        // Two remove.ads purchases are reported as OK, one already acknowledged and one not.
        for (acknowledged in listOf(true, false)) {
            val json = """{"productId":"remove.ads","purchaseToken":"token","purchaseState":1,"acknowledged":$acknowledged}"""
            billing.onPurchasesUpdated(ok, listOf(Purchase(json, "signature")))
        }
        // Only the unacknowledged one is sent; with no store here the answer is an error.
        assertEquals(1, ShadowLog.getLogsForTag("BillingLifecycle").count { it.type == Log.ERROR && it.msg.startsWith("onAcknowledgePurchaseResponse") })
        assertFalse(preferences.getBoolean("isAdsRemoved", false))

        // An OK acknowledgement answer, delivered directly, is what sets isAdsRemoved and shows
        // the toast.
        BillingClientLifecycle.AcknowledgeListener(billing).onAcknowledgePurchaseResponse(ok)
        assertTrue(preferences.getBoolean("isAdsRemoved", false))
        assertEquals("Ads removed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backGoesBackOrToMainActivityAndTheHomeListShows() {
        // Main's content is changed through drawer entry 3 before back is pressed; afterwards the
        // DictionaryFragment must be in the content container again.
        main.findViewById<ListView>(R.id.drawer_list).performItemClick(null, 3, 3)
        settings.findViewById<View>(R.id.back_button).performClick()
        Support.idleUntil { true }
        assertTrue(settings.isFinishing)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_container) is DictionaryFragment)

        // Opened with FromDetailsActivity, back starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
        val fromDetails = Intent(main, SettingsActivity::class.java).putExtra("switchToHomeKey", "FromDetailsActivity")
        settings = Robolectric.buildActivity(SettingsActivity::class.java, fromDetails).setup().get()
        settings.findViewById<View>(R.id.back_button).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun singleLiveEventTellsOneObserverOncePerValue() {
        val told = mutableListOf<String>()
        val event = SingleLiveEvent<String>()
        // Two observers on one owner and two values give two calls in all, one per value; only the
        // text after the first space is compared, so which observer got each value is not checked.
        event.observe(settings, Observer { told.add("first $it") })
        event.observe(settings, Observer { told.add("second $it") })
        event.value = "a"
        event.value = "b"
        assertEquals(2, told.size)
        assertEquals(listOf("a", "b"), told.map { it.substringAfter(' ') })
    }
}
