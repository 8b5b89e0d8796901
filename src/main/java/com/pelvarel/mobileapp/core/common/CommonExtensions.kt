package com.pelvarel.mobileapp.core.common

/** True for a text that is neither null nor empty. */
fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()
