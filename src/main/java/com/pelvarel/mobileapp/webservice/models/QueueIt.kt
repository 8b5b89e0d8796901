package com.pelvarel.mobileapp.webservice.models

/**
 * A Queue-it waiting room pass from the server: the queue event, the token that lets the customer
 * through, and the target (page or request) it is for.
 */
class QueueIt(val event: String?, val token: String?, val target: String?)
