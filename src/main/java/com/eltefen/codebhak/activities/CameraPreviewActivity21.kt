/*
 * Runs one capture flow. The viewfinder posts a runnable for after layout, and the capture button
 * takes a picture with the current flash choice. A scan line sweeps the preview until a listener
 * of TextRecognitionCaptureCallback stops it and calls startTranslation. That call returns the
 * text with RESULT_OK and finishes the activity.
 */
package com.eltefen.codebhak.activities

import android.content.Intent
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.FlashMode
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import com.eltefen.codebhak.R

/**
 * Takes a picture and returns the text recognised in it as the result extra "text".
 */
class CameraPreviewActivity21 : AppCompatActivity() {

    lateinit var viewFinder: TextureView
    // A field: Context already has a getDisplayId().
    @JvmField
    var displayId = -1
    /**
     * Read only when a picture is taken: true sets FlashMode.ON, false sets FlashMode.OFF.
     */
    var flashEnabled = false
    /**
     * Null until startCamera runs. Until then, capture() returns at once and the button does
     * nothing.
     */
    internal var imageCapture: ImageCapture? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        viewFinder = findViewById(R.id.view_finder)
        // Posting defers the work until the view is attached and has been laid out.
        viewFinder.post(ViewFinderDisplayRunnable(this))
        findViewById<View>(R.id.flash_21_off).setOnClickListener(FlashOnClickListener(this))
        findViewById<View>(R.id.flash_21_on).setOnClickListener(FlashOffClickListener(this))
        findViewById<View>(R.id.capture_button).setOnClickListener { capture() }
    }

    fun startCamera() {
        imageCapture = ImageCapture()
    }

    private fun capture() {
        val capture = imageCapture ?: return
        capture.flashMode = if (flashEnabled) FlashMode.ON else FlashMode.OFF
        // Moves the line down by the viewfinder's full height. With REVERSE and INFINITE it goes
        // down in 1000 ms and back up in 1000 ms, a 2-second cycle, until stopAnimation cancels
        // it.
        val animation = TranslateAnimation(0f, 0f, 0f, viewFinder.height.toFloat())
        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        val scanLine = findViewById<View>(R.id.scan_line)
        scanLine.visibility = View.VISIBLE
        scanLine.startAnimation(animation)
        // The main executor delivers the capture callback on the UI thread, so it can touch views
        // directly.
        capture.takePicture(ContextCompat.getMainExecutor(this), TextRecognitionCaptureCallback(this, animation))
    }

    fun stopAnimation(animation: TranslateAnimation) {
        animation.cancel()
        // GONE also removes the line from layout, undoing the VISIBLE set in capture().
        findViewById<View>(R.id.scan_line).visibility = View.GONE
    }

    fun startTranslation(text: String) {
        // The failure path passes an empty string, so the caller sees RESULT_OK whether
        // recognition worked or not.
        setResult(RESULT_OK, Intent().putExtra("text", text))
        finish()
    }
}
