/*
 * Holds one activity entry as eight non-null strings: identifiers, a date, two statuses, and a
 * product code and description.
 */
package com.pelvarel.mobileapp.webservice.models

class ActivityItemWS (val type: String,
                      val number: String,
                      val date: String,
                      val currentStatus: String,
                      val purchaseOrderNumber: String,
                      val productCode: String,
                      val productDescription: String,
                      val secondaryStatus: String)
