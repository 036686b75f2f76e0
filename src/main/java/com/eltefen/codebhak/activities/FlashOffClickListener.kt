/*
 * Turns the camera flash off: clears the activity's flashEnabled flag and shows only the off icon,
 * the mirror of FlashOnClickListener.
 */
package com.eltefen.codebhak.activities

import android.view.View
import android.widget.ImageView
import com.eltefen.codebhak.R

internal class FlashOffClickListener(private val activity: CameraPreviewActivity21) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.flashEnabled = false
        val off = activity.findViewById<ImageView>(R.id.flash_21_off)
        // Both icons are toggled together, so exactly one of them is visible.
        off.visibility = View.VISIBLE

        val on = activity.findViewById<ImageView>(R.id.flash_21_on)
        on.visibility = View.GONE
    }

}
