package com.app.radio.sharing

import android.app.Activity
import android.app.Application
import android.preference.PreferenceManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.eltefen.codebhak.constants.AppConstants

/**
 * This is a lifecycle-aware singleton wrapper for a [BillingClient].
 * Its function is to perform all of the interactions with Google Play Store.
 *
 *
 * This class to be included in a [Lifecycle] as an observer,  which will
 * subsequently be used to react to the lifecycle events.
 */
class BillingClientLifecycle internal constructor(private val application: Application) :LifecycleObserver,PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {

    /**
     * Two optional callbacks: AppConstants.verboseMode decides which one hears about a purchase or
     * an owned item. If the chosen one is unset, only the preference flag is written.
     */
    private var billingInterface: BillingInterface? = null
    private var billingInterfaceSettings: BillingInterfaceSettings? = null

    fun setBillingInterface(billingInterface: BillingInterface) {
        this.billingInterface = billingInterface
    }

    fun setBillingInterfaceSettings(billingInterfaceSettings: BillingInterfaceSettings) {
        this.billingInterfaceSettings = billingInterfaceSettings
    }

    /**
     * The purchase event is observable. Only one observer will be notified.
     */
    private val purchaseEvent = SingleLiveEvent<List<Purchase>>()

    /**
     * Purchases are observable. This list will be updated when the Billing Library
     * detects new or existing purchases.
     */

    private val purchases = MutableLiveData<List<Purchase>>()

    /**
     * SkuDetails for all known SKUs.
     */
    private val skuDetails =
        MutableLiveData<HashMap<String, SkuDetails>>()

    /**
     * Assigned in create(). Every other member assumes create() has already run; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Used both to launch the purchase flow and as the context for the default SharedPreferences.
     * launchBillingFlow requires it to be non-null.
     */
    var activity: Activity? = null


    /**
     * In order to make purchases, you only need the [BillingFlowParams]
     * object.
     */
    private fun launchBillingFlow(activity: Activity?, params: BillingFlowParams): Int {
        if (!billingClient.isReady) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready")
        }
        val billingResult = billingClient.launchBillingFlow(activity!!, params)
        return billingResult.responseCode
    }

    /**
     * Query Google Play Billing for existing purchases.
     */
    private fun queryPurchases() {
        if (!billingClient.isReady) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready")
        }
        // Only in-app products are queried. A null result or null list is posted as null, so
        // observers still receive an update.
        val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (result == null || result.purchasesList== null) {
            postPurchases(null)
        } else {
            postPurchases(result.purchasesList)
        }
    }

    /**
     * Send purchase SingleLiveEvent and update purchases LiveData.
     */
    private fun postPurchases(purchasesList: List<Purchase>?) {
        // postValue lets this run from billing callback threads. The event reaches one observer
        // once, while purchases keeps the latest list.
        purchaseEvent.postValue(purchasesList)
        purchases.postValue(purchasesList)

        /**
         * Acknowledge new purchases so the user receives credit for the
         * IN_APP product.
         */
        purchasesList?.let { acknowledgeNewPurchases(it) }
    }

    private fun acknowledgePurchase(purchaseToken: String) {
        val params = AcknowledgePurchaseParams.newBuilder()
        params.setPurchaseToken(purchaseToken)
        val acknowledgePurchaseParams = params.build()
        // The outcome arrives in AcknowledgeListener, which records the ad removal only on OK.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, AcknowledgeListener(this))
    }

    /**
     * Acknowledge all purchases that are not acknowledged yet.
     */
    private fun acknowledgeNewPurchases(purchasesList: List<Purchase>) {

        // Only purchases that are PURCHASED and not yet acknowledged are acknowledged here.
        // Pending purchases are left alone.
        for (purchase in purchasesList) {
            if (purchase.isAcknowledged) {
                System.out.println()
            } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val token = purchase.purchaseToken
                acknowledgePurchase(token)
            }
        }
    }

    /**
     * Query the latest SKU details of the ad-removal product.
     *
     * The result is delivered to [onSkuDetailsResponse].
     */
    private fun querySkuDetails() {

        val params = SkuDetailsParams.newBuilder()
        params.setType(BillingClient.SkuType.INAPP)
        // This is the only product queried. onSkuDetailsResponse buys the first entry returned.
        params.setSkusList(listOf("remove.ads"))
        val skuDetailsParams = params.build()
        if (skuDetailsParams != null) {
            billingClient.querySkuDetailsAsync(skuDetailsParams, this)
        }
    }


    /**
     * Create the [BillingClient] and start the connection to Google Play.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {

        val builder = BillingClient.newBuilder(application.applicationContext)
        builder.setListener(this)
        // The Billing Library refuses to build a client unless pending purchases are enabled.
        builder.enablePendingPurchases()
        val billingClient = builder.build()
        this.billingClient=billingClient
        // The connection result arrives in onBillingSetupFinished.
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    /**
     * End the BillingClient connection on destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Only a ready connection is ended.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }



    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A non-OK setup queries nothing. On OK, the SKU query leads to onSkuDetailsResponse,
        // which launches the purchase flow, so a successful connection opens the purchase screen.
        if (billingResult.responseCode == BillingResponseCode.OK) {

            // Once connected, query the product and the purchases already made.
            querySkuDetails()

            queryPurchases()
        }
    }

    /**
     * Called by the [BillingClient] when purchases are updated.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val billingResponseCode = billingResult.responseCode
        when (billingResponseCode) {
            BillingResponseCode.OK -> {
                // An OK result with a null list still posts null, so observers get the update.
                purchases?.let { postPurchases(it) }?: postPurchases(null)
            }
            // For an item already owned, ads are marked removed locally with no acknowledgement.
            // Response codes other than OK and ITEM_ALREADY_OWNED are ignored.
            BillingResponseCode.ITEM_ALREADY_OWNED -> {


                // "isAdsRemoved" is the same key AcknowledgeListener sets. The activity serves as
                // the preferences context.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(
                    "isAdsRemoved",
                    true
                ).apply()
                if (AppConstants.verboseMode) billingInterface?.alreadyOwned() else billingInterfaceSettings?.alreadyOwnedInSettings()
            }
        }
    }


    /**
     * Receives the outcome of acknowledgePurchase. On failure it only logs, so the flag stays
     * unset and no callback fires.
     */
    internal class AcknowledgeListener(private val lifecycle: BillingClientLifecycle) : AcknowledgePurchaseResponseListener {
        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
            if (billingResult.responseCode != BillingResponseCode.OK) {
                Log.e(TAG, "onAcknowledgePurchaseResponse: " + billingResult.debugMessage)
                return
            }
            PreferenceManager.getDefaultSharedPreferences(lifecycle.activity).edit().putBoolean(
                "isAdsRemoved",
                true
            ).apply()
            if (AppConstants.verboseMode) lifecycle.billingInterface?.onPurchased() else lifecycle.billingInterfaceSettings?.onPurchasedInSettings()

        }

    }


    /**
     * Called by the [BillingClient] when new SKU details are fetched.
     * Launches the purchase flow for the first SKU.
     */
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {

        // The list holds at most the single queried SKU, so entry 0 is the product. Details are
        // cached only when the flow launched with OK.
        if (skuDetailsList!!.isNotEmpty()) {
            val builder = BillingFlowParams.newBuilder()
            builder.setSkuDetails(skuDetailsList.get(0))
            val flowParams = builder.build()

            val responseCode = launchBillingFlow(activity, flowParams)
            if (responseCode == BillingResponseCode.OK) {
                val skuDetailsHashMap = HashMap<String, SkuDetails>()

                for (skuDetails in skuDetailsList) {
                    skuDetailsHashMap[skuDetails.sku] = skuDetails
                }
                skuDetails.postValue(skuDetailsHashMap)
            }
        }

    }


    override fun onBillingServiceDisconnected() {

    }

    companion object {
        /**
         * Shared factory; getInstance returns the single BillingClientLifecycle.
         */
        val factory=BillingClientLifecycleFactory()

        private const val TAG = "BillingLifecycle"

        /**
         * Singleton instance.
         */
        @Volatile
        internal var instance: BillingClientLifecycle? = null
    }
}
