/*
 * Fills AppDataStore from resources, registers itself as the listener SettingsActivity holds, and
 * builds a drawer whose positions map to content fragments or the settings screen. On first
 * creation only, one transaction adds the toolbar, the full word list and, unless the
 * "isAdsRemoved" preference is true, the banner. After a recreation the fragment manager restores
 * them. Later content changes all go through show(). A successful camera result opens a search
 * seeded with the recognised text.
 */
package com.eltefen.codebhak.activities

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.eltefen.codebhak.AdFragment
import com.eltefen.codebhak.DataLoader.AppDataStore
import com.eltefen.codebhak.R
import com.eltefen.codebhak.fragments.DictionaryFragment
import com.eltefen.codebhak.fragments.PanelFragment
import com.eltefen.codebhak.fragments.SearchFragment
import com.eltefen.codebhak.fragments.ToolbarFragment
import com.eltefen.codebhak.listeners.FragmentsCommunicationListener

/**
 * The start: toolbar on top, the word list or another drawer entry below, the banner at the bottom.
 */
class MainActivity : AppCompatActivity(), FragmentsCommunicationListener {

    private lateinit var drawer: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Filled before any fragment is added, so the fragments' views can read these values.
        val store = AppDataStore.sharedInstance()
        store.adKeywords = getString(R.string.ad_keywords)
        store.keywordsEnabled = getString(R.string.keywords_enabled)
        store.extraKeyword = getString(R.string.extra_keyword)
        store.adUnitId = getString(R.string.ad_unit_id)
        store.anotherLanguageName = getString(R.string.another_language_name)
        store.anotherLanguageCode = getString(R.string.another_language_code)
        store.anotherFlag = ContextCompat.getDrawable(this, R.drawable.flag_another)
        store.englishFlag = ContextCompat.getDrawable(this, R.drawable.flag_english)
        // A static reference in SettingsActivity's companion; it points at the most recently
        // created MainActivity.
        SettingsActivity.fragmentsCommunicationListener = this

        drawer = findViewById(R.id.drawer_layout)
        val entries = findViewById<ListView>(R.id.drawer_list)
        // Click positions follow the order of the drawer_entries array, so the array and the when
        // below must stay in step.
        entries.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, resources.getStringArray(R.array.drawer_entries))
        entries.setOnItemClickListener { _, _, position, _ ->
            when (position) {
                // Positions 0 to 2 equal ALL, FAVORITES and HISTORY, so the position itself is
                // passed on as the list kind.
                DictionaryFragment.ALL, DictionaryFragment.FAVORITES, DictionaryFragment.HISTORY -> show(DictionaryFragment.newInstance(position))
                3 -> show(SearchFragment.newInstance(null))
                4 -> show(PanelFragment())
                else -> startActivity(Intent(this, SettingsActivity::class.java))
            }
            drawer.closeDrawers()
        }

        // Skipped on recreation because the restored fragments are already attached; adding them
        // again would stack duplicates.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
                .add(R.id.toolbar_container, ToolbarFragment())
                .add(R.id.content_container, DictionaryFragment.newInstance(DictionaryFragment.ALL))
            // Example: if the preference was never written, the default false makes the banner
            // appear.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAdsRemoved", false)) {
                transaction.add(R.id.ad_container, AdFragment())
            }
            transaction.commit()
        }
    }

    // Settings may call for the home list while this activity is stopped.
    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.content_container, fragment).commitAllowingStateLoss()
    }

    override fun openNavigationDrawer() = drawer.openDrawer(GravityCompat.START)

    override fun lockOrUnLockDrawer(lock: Boolean) =
        drawer.setDrawerLockMode(if (lock) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)

    /**
     * Resets the content to the full word list, the same list shown at first start.
     */
    override fun switchToHomeFragment() = show(DictionaryFragment.newInstance(DictionaryFragment.ALL))

    override fun startImageDetection() =
        startActivityForResult(Intent(this, CameraPreviewActivity21::class.java), IMAGE_DETECTION_REQUEST)

    /**
     * Only a RESULT_OK for the camera request is handled; a cancelled capture leaves the content
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IMAGE_DETECTION_REQUEST && resultCode == RESULT_OK) {
            // If data is null, the search fragment gets null instead of a text.
            show(SearchFragment.newInstance(data?.getStringExtra("text")))
        }
    }

    companion object {
        private const val IMAGE_DETECTION_REQUEST = 103
    }
}
