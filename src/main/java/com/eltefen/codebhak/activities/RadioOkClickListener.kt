/*
 * Runs when OK is pressed in the font size dialog and saves the chosen option and its position to
 * default shared preferences. It then refreshes the settings list and dismisses the dialog.
 */
package com.eltefen.codebhak.activities

import android.preference.PreferenceManager
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.eltefen.codebhak.R

internal class RadioOkClickListener(private val activity: SettingsActivity,
                                    private val radioGroup: RadioGroup,
                                    private val options: Array<String>,
                                    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val editor = preferences.edit()
        val fontKey = activity.getString(R.string.pref_textSize_key)
        val radioButtonKey = activity.getString(R.string.radio_button_Key)
        // The position is stored on the activity first because both saved values and the adapter
        // refresh depend on it.
        activity.selectedPosition = activity.getRadioButtonPosition(radioGroup)
        // The position indexes options directly; for example, position 2 saves options[2] under
        // the text size key and 2 under the radio key.
        editor.putString(fontKey, options[activity.selectedPosition]).apply()
        editor.putInt(radioButtonKey, activity.selectedPosition).apply()
        // adapter must be set before this, or the !! throws.
        activity.adapter!!.notifyDataSetChanged()
        dialog.dismiss()

    }

}
