// Stand-in for Adyen Checkout (core): which Adyen environment a component talks to.
package com.adyen.checkout.core.api

class Environment private constructor(val baseUrl: String) {
    companion object {
        @JvmField val TEST = Environment("https://checkoutshopper-test.adyen.com/checkoutshopper/")
        @JvmField val EUROPE = Environment("https://checkoutshopper-live.adyen.com/checkoutshopper/")
        @JvmField val UNITED_STATES = Environment("https://checkoutshopper-live-us.adyen.com/checkoutshopper/")
    }
}
