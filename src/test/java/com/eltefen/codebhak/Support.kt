package com.eltefen.codebhak

import android.Manifest
import android.net.ConnectivityManager
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.eltefen.codebhak.DataLoader.AppDataStore
import com.eltefen.codebhak.constants.AppConstants
import com.eltefen.codebhak.data.Mode
import com.eltefen.codebhak.init.InternetConnectionMonitor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * What the tests share: the stand-in server, waiting for background work, and the app's static
 * state put back between tests (Robolectric keeps the classes of one SDK loaded).
 */
object Support {

    fun startServer() {
        if (System.getProperty("mymemory.url") == null) {
            val port = StandInServer.start(0).address.port
            System.setProperty("mymemory.url", "http://127.0.0.1:$port")
            System.setProperty("wikipedia.url", "http://127.0.0.1:$port/%s")
        }
    }

    /**
     * Also grants INTERNET, as a device does at install. Offline, MainActivity requests no banner:
     * the ads SDK keeps a request that a test left unanswered, and answers no later one.
     */
    fun reset(online: Boolean = false) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        if (!online) shadowOf(connectivity).setActiveNetworkInfo(null)
        AdFragment.adView = null
        AppConstants.debugMode = false
        AppDataStore.sharedInstance().modeLanguage = Mode.ModeLanguage.MODE_MAIN_TO_ANOTHER
        InternetConnectionMonitor.stopTimer()
    }

    /** Runs the main looper until the condition holds, for at most 20 s of real time. */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition() || System.currentTimeMillis() > end) return
            Thread.sleep(50)
        }
    }

    fun words(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull {
        list.getChildAt(it).findViewById<TextView?>(R.id.nameTextView)?.text?.toString()
    }
}
