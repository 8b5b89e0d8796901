/*
 * Identifies the customer whose saved cards are requested.
 */
package com.pelvarel.mobileapp.core.domain.payment.model

data class SavedCardsUseCaseData(val customerId: String)
