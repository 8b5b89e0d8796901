/*
 * Names the saved payment to delete by its payment identifier.
 */
package com.pelvarel.mobileapp.core.domain.payment.model

data class DeleteSavedCardUseCaseData(val paymentId: String)
