/*
 * Lazily builds and returns the one shared BillingClientLifecycle.
 */
package com.app.radio.sharing

import android.app.Application

class BillingClientLifecycleFactory internal constructor()
{
    fun getInstance(app: Application): BillingClientLifecycle {
        return BillingClientLifecycle.instance ?: synchronized(this) {
            // Rechecked inside the lock so racing callers create just one instance.
            BillingClientLifecycle.instance ?: BillingClientLifecycle(app)
                .also { BillingClientLifecycle.instance = it }
        }
    }
}
