/*
 * When recognition succeeds, stops the scan line and returns all the recognised text as one string
 * as the camera screen's result.
 */
package com.eltefen.codebhak.activities

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.ml.vision.text.FirebaseVisionText

internal class TextRecognitionSuccessListener(private val callback: TextRecognitionCaptureCallback) : OnSuccessListener<FirebaseVisionText> {
    override fun onSuccess(result: FirebaseVisionText) {
        callback.activity.stopAnimation(callback.animation)
        callback.activity.startTranslation(result.text)
    }
}
