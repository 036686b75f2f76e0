/*
 * Records the view finder's display id on the activity before starting the camera.
 */
package com.eltefen.codebhak.activities

import android.view.Display

internal class ViewFinderDisplayRunnable(private val activity: CameraPreviewActivity21) : Runnable {
    override fun run() {

        val display: Display = activity.viewFinder.display

        activity.displayId = display.displayId

        // displayId is already set by the time the camera starts.
        activity.startCamera()
    }

}
