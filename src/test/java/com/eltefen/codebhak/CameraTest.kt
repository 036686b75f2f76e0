/*
 * Robolectric tests for the capture flow started from MainActivity's camera button. setUp starts
 * MainActivity, clicks the button and builds CameraPreviewActivity21 from the intent that click
 * started. The tests set the camera.picture system property to the image to read, and tearDown
 * clears it. capture() presses the shutter, waits for the activity to finish and returns the text
 * in its result.
 */
package com.eltefen.codebhak

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.view.animation.TranslateAnimation
import androidx.camera.core.FlashMode
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import com.eltefen.codebhak.activities.CameraPreviewActivity21
import com.eltefen.codebhak.activities.MainActivity
import com.eltefen.codebhak.activities.TextRecognitionCaptureCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CameraTest {

    private lateinit var main: MainActivity
    private lateinit var camera: CameraPreviewActivity21

    @Before
    fun setUp() {
        Support.reset()
        Support.startServer()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.camera_button).performClick()
        camera = Robolectric.buildActivity(CameraPreviewActivity21::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Support.idleUntil { true }
    }

    @After
    fun tearDown() {
        System.clearProperty("camera.picture")
    }

    private fun capture(): String {
        camera.findViewById<View>(R.id.capture_button).performClick()
        // The scan line shows while the picture is read and is hidden by the time the activity
        // finishes.
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.scan_line).visibility)
        Support.idleUntil { camera.isFinishing }
        assertEquals(View.GONE, camera.findViewById<View>(R.id.scan_line).visibility)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        // The text comes back in the result intent's text extra; !! fails the test when it is
        // missing.
        return shadowOf(camera).resultIntent.getStringExtra("text")!!
    }

    @Test
    fun capturedTextIsShownAndTranslatedInTheTranslator() {
        System.setProperty("camera.picture", File(javaClass.getResource("/words.jpg")!!.toURI()).path)
        assertEquals("the big house", capture())
        // Delivers the camera's result to MainActivity as a return from that activity, which must
        // fill the translator field.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(camera).resultIntent)
        Support.idleUntil { true }
        assertEquals("the big house", main.findViewById<EditText>(R.id.text_edit).text.toString())
        val result = main.findViewById<TextView>(R.id.result_text)
        // The translation arrives later, so the test waits for the result view to fill.
        Support.idleUntil { result.text.isNotEmpty() }
        assertEquals("La casa grande", result.text.toString())
    }

    @Test
    fun theCapturedPictureIsReleasedOnceItsTextIsRead() {
        System.setProperty("camera.picture", File(javaClass.getResource("/words.jpg")!!.toURI()).path)
        var closed = 0
        // The callback is driven directly with an animation that moves nothing, so no shutter
        // click is needed.
        val callback = TextRecognitionCaptureCallback(camera, TranslateAnimation(0f, 0f, 0f, 0f))
        camera.imageCapture!!.takePicture(Runnable::run, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy, rotationDegrees: Int) =
                callback.onCaptureSuccess(object : ImageProxy by image { override fun close() { closed++ } }, rotationDegrees)
        })
        Support.idleUntil { closed > 0 }
        assertEquals(1, closed)
    }

    @Test
    fun aCaptureErrorReturnsEmptyText() {
        // With camera.picture unset the capture fails, and the returned text is empty.
        assertEquals("", capture())
    }

    @Test
    fun flashIconsSwapAndSetTheCapturesFlashMode() {
        assertEquals(0, camera.displayId)
        val on = camera.findViewById<View>(R.id.flash_21_on)
        val off = camera.findViewById<View>(R.id.flash_21_off)
        // Clicking the off icon turns flash on: the on icon shows and the off icon hides.
        off.performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(on.visibility, off.visibility))
        capture()
        assertEquals(FlashMode.ON, camera.imageCapture!!.flashMode)
        on.performClick()
        // Clicking the on icon clears flashEnabled and swaps the icons back.
        assertFalse(camera.flashEnabled)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(on.visibility, off.visibility))
    }
}
