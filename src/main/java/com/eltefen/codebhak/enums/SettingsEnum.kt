package com.eltefen.codebhak.enums

import android.content.Context
import com.eltefen.codebhak.R

/**
 * The rows of the settings screen, in order.
 */
enum class SettingsEnum {
    RATE, SUPPORT, FONT_SIZE, CLEAR_HISTORY, CLEAR_FAVORITES, REMOVE_ADS, FACEBOOK_SHARE, IMAGE_SEARCH;

    /**
     * settings_keys must hold one key per constant in this order, or the lookup is off by rows or
     * out of range.
     */
    fun getKey(context: Context): String = context.resources.getStringArray(R.array.settings_keys)[ordinal]
}
