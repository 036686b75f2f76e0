package com.eltefen.codebhak.activities

import android.view.animation.TranslateAnimation
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata

/**
 * Callback class for image capture in text recognition mode.
 *
 * @param activity The parent activity containing the camera preview.
 */
class TextRecognitionCaptureCallback(internal val activity: CameraPreviewActivity21, internal val animation: TranslateAnimation) :
    ImageCapture.OnImageCapturedCallback() {

    /**
     * Converts a rotation in degrees to the corresponding integer constant.
     *
     * @param degrees The rotation in degrees.
     * @return An integer constant representing the rotation.
     */
    @Throws(Exception::class)
    private fun degreesToRotation(degrees: Int): Int = when (degrees) {
        // Only the four right angles map to a metadata constant, so any other capture rotation
        // makes this function throw.
        0 -> FirebaseVisionImageMetadata.ROTATION_0
        90 -> FirebaseVisionImageMetadata.ROTATION_90
        180 -> FirebaseVisionImageMetadata.ROTATION_180
        270 -> FirebaseVisionImageMetadata.ROTATION_270
        else -> throw Exception("Rotation must be 0, 90, 180, or 270.")
    }

    /**
     * Callback method invoked when an image is successfully captured.
     *
     * @param image            The captured image.
     * @param rotationDegrees The rotation of the captured image in degrees.
     */
    override fun onCaptureSuccess(image: ImageProxy, rotationDegrees: Int) {
        val mediaImage = image.image
        // The rotation is converted before the null check, so an unsupported angle throws even
        // when the image is null.
        val rotation: Int = degreesToRotation(rotationDegrees)
        // When the image is null nothing is processed, and neither recognition listener is ever
        // called.
        if (mediaImage != null) {
            val visionImage = FirebaseVisionImage.fromMediaImage(mediaImage, rotation)

            val detector = FirebaseVision.getInstance()
                .onDeviceTextRecognizer

            // Recognition runs asynchronously. Each listener is handed this callback, not the
            // activity, so it can reach back through it.
            detector.processImage(visionImage)
                .addOnSuccessListener(TextRecognitionSuccessListener(this))
                .addOnFailureListener(TextRecognitionFailureListener(this))
                // The camera's buffer is released once recognition is done with the picture.
                .addOnCompleteListener { image.close() }
        } else {
            image.close()
        }

    }

    /**
     * Callback method invoked when an error occurs during image capture.
     *
     * @param imageCaptureError The type of image capture error.
     * @param message           The error message.
     * @param cause             The cause of the error.
     */
    override fun onError(imageCaptureError: ImageCapture.ImageCaptureError, message: String, cause: Throwable?) {
        // A capture error stops the scanning animation and still calls startTranslation, passing
        // no recognized text.
        activity.stopAnimation(animation)
        activity.startTranslation("")
    }
}
