/*
 * Pairs an order code with a customer number, both non-null strings.
 */
package com.pelvarel.mobileapp.webservice.models

class CustomerOrderWS(val code: String,
                      val customerNumber: String)
