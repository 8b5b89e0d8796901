/*
 * Carries a status code together with a customer email, both non-null.
 */
package com.pelvarel.mobileapp.webservice.models

class StatusWS (val code: String,
                val customerEmail: String)
