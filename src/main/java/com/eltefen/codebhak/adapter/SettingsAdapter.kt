/*
 * Builds settings rows from the settings_titles array. Each position is paired with the
 * SettingsEnum constant of the same ordinal, and that constant is what a row click passes to the
 * listener. Rows are recycled, so each call sets or resets every per-item part of the row.
 */
package com.eltefen.codebhak.adapter

import android.content.Context
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Switch
import android.widget.TextView
import com.eltefen.codebhak.R
import com.eltefen.codebhak.enums.SettingsEnum

/**
 * One row per SettingsEnum item; the font row shows the chosen size, image search is a switch.
 */
class SettingsAdapter(private val context: Context, private val listener: SettingsItemClickListener) : BaseAdapter() {

    /**
     * The row count comes from this array. It must not have more entries than SettingsEnum has
     * constants, or getItem throws an index error.
     */
    private val titles = context.resources.getStringArray(R.array.settings_titles)

    override fun getCount() = titles.size

    override fun getItem(position: Int) = SettingsEnum.values()[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        // A recycled row still carries the previous item's title, switch and listeners until they
        // are set below.
        val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.settings_item, parent, false)
        val title = row.findViewById<TextView>(R.id.settings_title)
        title.text = titles[position]
        if (item == SettingsEnum.FONT_SIZE) {
            val size = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_textSize_key), null)
            // Example: a stored "18" makes the row read "<title>: 18".
            if (size != null) title.append(": $size")
        }
        val switch = row.findViewById<Switch>(R.id.settings_switch)
        // Cleared before isChecked is set, so that reusing a row does not fire the previous row's
        // listener and write its key.
        switch.setOnCheckedChangeListener(null)
        switch.visibility = if (item == SettingsEnum.IMAGE_SEARCH) View.VISIBLE else View.GONE
        if (item == SettingsEnum.IMAGE_SEARCH) {
            // A separate preference file from the default one that holds the font size. The switch
            // reads as on until it is first changed.
            val preferences = context.getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE)
            val key = item.getKey(context)
            switch.isChecked = preferences.getBoolean(key, true)
            switch.setOnCheckedChangeListener { _, on -> preferences.edit().putBoolean(key, on).apply() }
        }
        row.setOnClickListener { listener.onClick(item) }
        return row
    }
}
