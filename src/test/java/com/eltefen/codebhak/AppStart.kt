package com.eltefen.codebhak

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.eltefen.codebhak.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start (README): the stand-in server on loopback, then MainActivity in
 * Robolectric, the host, as a launcher starts it; the screen goes to target/main-screen.png.
 * Not one of the tests: run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // The state is reset with the network on, so the banner request is made.
        Support.reset(online = true)
        Support.startServer()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The banner request gets its answer (no ad server here: it fails and the retry waits).
        val end = System.currentTimeMillis() + 3000
        Support.idleUntil { System.currentTimeMillis() > end }
        val screen = activity.window.decorView
        // A fixed 480×800 size keeps the picture the same whatever host runs it.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        // PNG is lossless, so the quality argument of 100 has no effect on the result.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Main screen written to ${file.absolutePath}")
    }
}
