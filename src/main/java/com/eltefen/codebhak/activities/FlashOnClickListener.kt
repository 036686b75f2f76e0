/*
 * Turns the camera flash on: sets the activity's flashEnabled flag and shows only the on icon, the
 * mirror of FlashOffClickListener.
 */
package com.eltefen.codebhak.activities

import android.view.View
import android.widget.ImageView
import com.eltefen.codebhak.R

internal class FlashOnClickListener(private val activity: CameraPreviewActivity21) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.flashEnabled = true
        val off = activity.findViewById<ImageView>(R.id.flash_21_off)
        // Both icons are toggled together, so exactly one of them is visible.
        off.visibility = View.GONE

        val on = activity.findViewById<ImageView>(R.id.flash_21_on)
        on.visibility = View.VISIBLE

    }

}
