/*
 * Robolectric tests for AdFragment's banner with and without a connection, and for
 * InternetConnectionMonitor's ticks. Connectivity is switched by setting the shadow
 * ConnectivityManager's active network to the one present at start or to null. Time is advanced on
 * the main looper so delayed runnables run. Each test starts from Support.reset(online = true).
 */
package com.eltefen.codebhak

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.eltefen.codebhak.activities.MainActivity
import com.eltefen.codebhak.init.InternetConnectionListener
import com.eltefen.codebhak.init.InternetConnectionMonitor
import com.google.android.gms.ads.AdListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(ConnectivityManager::class.java)!!
    private val connectivity = shadowOf(manager)
    /**
     * Captured before any test goes offline, so online(true) restores this same network.
     */
    private val network = manager.activeNetworkInfo

    @Before
    fun setUp() = Support.reset(online = true)

    private fun online(on: Boolean) = connectivity.setActiveNetworkInfo(if (on) network else null)

    @Test
    fun failedBannerHidesAndIsRequestedAgainOnceConnected() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // adView is static, so it is read after setup; !! makes a missing banner fail here.
        val banner = AdFragment.adView!!
        assertSame(controller.get().findViewById<View>(R.id.adView), banner.parent)
        var failures = 0
        val listener = banner.adListener
        // Wraps the existing listener so failures are counted while the app's own handling still
        // runs.
        banner.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                failures++
                listener.onAdFailedToLoad(errorCode)
            }
        }
        val looper = shadowOf(Looper.getMainLooper())
        // Advances 5 s of looper time per round until the first failed load is reported.
        Support.idleUntil { looper.idleFor(Duration.ofSeconds(5)); failures == 1 }
        assertEquals(1, failures)
        // A failed load leaves the banner GONE.
        assertEquals(View.GONE, banner.visibility)

        online(false)
        // Looper time and 1.5 s of real time pass offline, and the count must stay at 1, so no
        // request is made without a connection.
        looper.idleFor(Duration.ofSeconds(25))
        Thread.sleep(1500)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(1, failures)
        online(true)
        // Back online, the banner is requested again and fails again, bringing the count to 2.
        looper.idleFor(Duration.ofSeconds(10))
        Support.idleUntil { looper.idleFor(Duration.ofSeconds(5)); failures == 2 }
        assertEquals(2, failures)

        // A recreated activity gets a banner of its own, not the old activity's.
        controller.recreate()
        assertNotSame(banner, AdFragment.adView)
        // The new banner must use the recreated activity as its context and sit in that activity's
        // adView container.
        assertSame(controller.get(), AdFragment.adView!!.context)
        assertSame(controller.get().findViewById<View>(R.id.adView), AdFragment.adView!!.parent)
    }

    @Test
    fun offlineNoBannerIsRequested() {
        online(false)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Offline at start, no banner is created at all.
        assertNull(AdFragment.adView)
    }

    @Test
    fun monitorTellsWhetherConnectedOnEachTickUntilStopped() {
        val told = mutableListOf<Boolean>()
        InternetConnectionMonitor.setOnInternetConnectionListener(object : InternetConnectionListener {
            override fun onInternetConnection(connected: Boolean) { told.add(connected) }
        })
        // Ticks every 1000 ms with repeat on; the first tick falls at 1 s.
        InternetConnectionMonitor.startTimer(1000, context as Context, true)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))
        // One tick online and one offline; after stopTimer five more seconds add nothing, so
        // exactly true then false is recorded.
        online(false)
        looper.idleFor(Duration.ofSeconds(1))
        InternetConnectionMonitor.stopTimer()
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(true, false), told)
    }
}
