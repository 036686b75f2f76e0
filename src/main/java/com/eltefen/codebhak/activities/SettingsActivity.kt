package com.eltefen.codebhak.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.app.radio.sharing.BillingClientLifecycle
import com.app.radio.sharing.BillingInterfaceSettings
import com.eltefen.codebhak.R
import com.eltefen.codebhak.adapter.SettingsAdapter
import com.eltefen.codebhak.enums.SettingsEnum
import com.eltefen.codebhak.listeners.FragmentsCommunicationListener

/**
 * Lists the settings rows through SettingsAdapter and sends row clicks to
 * SettingsItemClickHandler. It offers public helpers for row actions: rating the app, a font size
 * dialog and clearing history or favorites. It registers itself with the billing client so that
 * purchase outcomes appear as toasts. Its companion holds the listener MainActivity sets.
 */
class SettingsActivity : AppCompatActivity(), BillingInterfaceSettings {

    /**
     * Index of the checked font option, reloaded from preferences each time the dialog opens. The
     * default 1 is the second option.
     */
    var selectedPosition = 0
    var adapter: SettingsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        adapter = SettingsAdapter(this, SettingsItemClickHandler(this))
        findViewById<ListView>(R.id.settings_list).adapter = adapter
        findViewById<View>(R.id.back_button).setOnClickListener(BackButtonClickListener(this))
        // Registered on each creation, so the billing client reports to the newest settings
        // screen.
        BillingClientLifecycle.factory.getInstance(application).setBillingInterfaceSettings(this)
    }

    /**
     * Example: with the third button checked this returns 2. With nothing checked, the id is -1,
     * findViewById returns null and indexOfChild gives -1.
     */
    fun getRadioButtonPosition(radioGroup: RadioGroup): Int =
        radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.checkedRadioButtonId))

    fun rateApp() {
        // Opens the store listing built from this app's own package name.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }

    fun showFontSizeDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_font_size, null)
        val radioGroup = view.findViewById<RadioGroup>(R.id.font_group)
        val options = resources.getStringArray(R.array.font_sizes)
        // Buttons are added in array order, so each button's child index equals the index of its
        // option label.
        for (option in options) {
            radioGroup.addView(RadioButton(this).apply { text = option })
        }
        selectedPosition = PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.radio_button_Key), 1)
        radioGroup.check(radioGroup.getChildAt(selectedPosition).id)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<View>(R.id.font_ok).setOnClickListener(RadioOkClickListener(this, radioGroup, options, dialog))
        dialog.show()
    }

    fun showClearAlert(item: SettingsEnum) {
        // Only CLEAR_HISTORY selects "history"; every other item clears "favorites". These are the
        // same preference files that WordDetailsActivity and DictionaryFragment write.
        val store = if (item == SettingsEnum.CLEAR_HISTORY) "history" else "favorites"
        AlertDialog.Builder(this)
            .setMessage(if (item == SettingsEnum.CLEAR_HISTORY) R.string.clear_history else R.string.clear_favorites)
            .setPositiveButton(R.string.yes) { _, _ -> getSharedPreferences(store, MODE_PRIVATE).edit().clear().apply() }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    override fun alreadyOwnedInSettings() {
        Toast.makeText(this, R.string.ads_already_removed, Toast.LENGTH_SHORT).show()
    }

    override fun onPurchasedInSettings() {
        Toast.makeText(this, R.string.ads_removed, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Set by MainActivity.onCreate and null before that, so users of it must handle null.
         */
        var fragmentsCommunicationListener: FragmentsCommunicationListener? = null
    }
}
