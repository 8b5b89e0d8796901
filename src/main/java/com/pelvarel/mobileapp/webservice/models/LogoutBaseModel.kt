package com.pelvarel.mobileapp.webservice.models

/** Body of the sign-out answer as the listener-style logout callback hands it on. */
data class LogoutBaseModel(
    val status: String? = null,
    val message: String? = null
)
