/*
 * Converts dp to pixels as dp times densityDpi over DENSITY_DEFAULT, so 10 dp at 320 dpi gives 20.
 */
package com.eltefen.codebhak.utils

import android.content.Context
import android.util.DisplayMetrics

object DisplayUtils {
    fun convertDpToPixel(dp: Float, context: Context): Float =
        dp * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT
}
