/*
 * Shows one banner ad held in the companion's adView field, so every instance of this fragment
 * works with the same AdView. The banner is built and first requested when the activity is
 * created, and it starts hidden; AdLoadListener then shows it when an ad loads or hides it when a
 * load fails. Each resume moves the banner into this fragment's adView container, and pause and
 * resume are passed on to it. Destroying the view destroys the banner and clears the field, so the
 * next activity creation builds a fresh one.
 */
package com.eltefen.codebhak

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.eltefen.codebhak.DataLoader.AppDataStore
import com.eltefen.codebhak.init.InternetConnectionMonitor
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdFragment : Fragment() {

    private var adKeyword: String? = null

    // Requests a banner when online; otherwise the shared view is dropped.
    internal fun loadAd() {

        if (activity == null) {
            adView = null
            return
        }
        if (!InternetConnectionMonitor.isConnected(activity)) {
            adView = null
            return
        }


        val builder = AdRequest.Builder()
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")

        builder.addKeyword(adKeyword)

        val adRequest = builder.build()

        adView!!.loadAd(adRequest)


    }

    override fun onActivityCreated( savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adKeyword = AppDataStore.sharedInstance().adKeywords
        val keywordsEnabled = AppDataStore.sharedInstance().keywordsEnabled
        val extraKeyword = AppDataStore.sharedInstance().extraKeyword


        // Keywords apply only when the flag is exactly "yes" and a keyword string exists;
        // otherwise the keyword starts empty.
        if (keywordsEnabled == null || adKeyword == null || keywordsEnabled != "yes") {
            adKeyword = ""
        }

        // For example, keywords "music" plus extra "news" give "music news"; with keywords off the
        // result is " news", with a leading space.
        if (extraKeyword != null && extraKeyword.isNotEmpty()) {
            adKeyword = "$adKeyword $extraKeyword"
        }
        // A banner left by another instance is reused as it stands, and no new request is made for
        // it.
        if (adView == null) {
            adView = AdView(activity)
            adView!!.adSize = AdSize.BANNER
            adView!!.adUnitId = AppDataStore.sharedInstance().adUnitId
            adView!!.visibility = View.GONE

            adView!!.adListener =AdLoadListener(this)

            loadAd()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_ad, container, false)
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // The banner holds this activity; the next view makes a new one with its own activity.
        adView?.destroy()
        adView = null

    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        adView?.let {

            it.resume()
            // The banner is added again on each resume; detach it from its container first.
            try {
                if (it.parent != null && it.parent is RelativeLayout) {
                    (it.parent as RelativeLayout).removeView(it)
                }
            } catch (ex: RuntimeException) {
                ex.printStackTrace()
            }

            // This needs the fragment's view, which exists between onCreateView and onDestroyView.
            view!!.findViewById<ViewGroup>(R.id.adView).addView(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }


    companion object {

        var adView: AdView? = null


    }


}
