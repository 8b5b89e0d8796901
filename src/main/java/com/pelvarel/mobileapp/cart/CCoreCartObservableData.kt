/*
 * Holds a mutable cart quantity that starts at zero unless given.
 */
package com.pelvarel.mobileapp.cart

class CCoreCartObservableData(var quantity: Int = 0)
