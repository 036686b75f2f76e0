/*
 * The callback through which a settings row reports its SettingsEnum item when clicked.
 */
package com.eltefen.codebhak.adapter

import com.eltefen.codebhak.enums.SettingsEnum

interface SettingsItemClickListener {
    fun onClick(item: SettingsEnum?)
}
