/*
 * When recognition fails, stops the scan line and finishes the camera screen with an empty text as
 * its result.
 */
package com.eltefen.codebhak.activities

import com.google.android.gms.tasks.OnFailureListener

internal class TextRecognitionFailureListener(private val callback: TextRecognitionCaptureCallback) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback.activity.stopAnimation(callback.animation)
        callback.activity.startTranslation("")
    }
}
