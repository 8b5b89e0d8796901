// Stand-in for Adyen Checkout (components): an error a component reports to its observeErrors observers.
package com.adyen.checkout.components

class ComponentError(val errorMessage: String)
